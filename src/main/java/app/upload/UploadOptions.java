package app.upload;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.ExoPlayer;

import okhttp3.RequestBody;

/**
 * One chat message as the chat screen and its adapter keep it: id is the server's id, name the
 * sender, title the body, tag the time, hidden whether the user sent it, category the message type,
 * priority the send state (0 sending, 1 sent, 3 failed), caption the sender's picture, link a video
 * thumbnail, icon a local thumbnail, notes a local file, sequence the local id, active a local item,
 * flagged removed, starred highlighted, locked shown with its sender, featured a voice recording.
 * icon, link, image, caption and notes (except in the notes constructor) are never set here and
 * stay null. pinned and featured stay false.
 */
public class UploadOptions {

    public String id;
    public String title;
    public String caption;
    public String category;
    public String tag;
    public String notes;
    public boolean hidden;
    public boolean featured;
    public boolean pinned;
    public String status;
    public String sequence;
    public Boolean starred;
    public Boolean flagged;
    public Boolean locked;
    public int priority;

    public Bitmap icon;
    public String link;
    public Boolean active;
    public RequestBody image;
    public String name;
    /** The chat's player for an audio or voice message, the upload-in-progress mark of a retry. */
    public ExoPlayer player;
    public boolean isUploading;

    public UploadOptions(String id, String name, String title, String tag, Boolean hidden, String category, int priority){
        this.id = id;
        this.name = name;
        // hidden is passed as a Boolean and stored as boolean, so a null argument throws
        // NullPointerException.
        this.hidden=hidden;
        this.category=category;
        this.tag=tag;
        this.priority = priority;
        this.title = title;
        // Defaults shared by the constructors: status "none", not active, sequence "0", and not
        // locked, starred or flagged.
        this.status = "none";
        this.active = false;
        this.sequence = "0";
        this.locked = false;
        this.starred = false;
        this.flagged = false;
    }
    public UploadOptions(String id, String name, String title, String tag, Boolean hidden, String category){
        this.id = id;
        this.name = name;
        this.hidden=hidden;
        this.category=category;
        this.tag=tag;
        // Priority is 1 when none is given.
        this.priority = 1;
        this.title = title;
        this.status = "none";
        this.active = false;
        this.sequence = "0";
        this.locked = false;
        this.starred = false;
        this.flagged = false;
    }
    public UploadOptions(String id, String name, String title, String tag, Boolean hidden, String category, int priority, String notes){
        this.id = id;
        this.name = name;
        this.hidden=hidden;
        this.category=category;
        this.tag=tag;
        this.priority = priority;
        this.notes = notes;
        this.title = title;
        // This constructor stores notes as the status as well, instead of "none".
        this.status = notes;
        this.active = false;
        this.sequence = "0";
        this.locked = false;
        this.starred = false;
        this.flagged = false;
    }
    public UploadOptions(String id, String name, String title, String tag, Boolean hidden, String category, int priority, Boolean locked, Boolean starred){
        this.id = id;
        this.name = name;
        this.hidden=hidden;
        this.category=category;
        this.tag=tag;
        this.priority = priority;
        this.title = title;
        this.status = "none";
        this.active = false;
        this.sequence = "0";
        // locked and starred are boxed, so null arguments are stored as null.
        this.locked = locked;
        this.starred = starred;
        this.flagged = false;
    }



}
