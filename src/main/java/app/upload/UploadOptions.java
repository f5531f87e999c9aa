package app.upload;

import android.graphics.Bitmap;

import okhttp3.RequestBody;

/**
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

    public UploadOptions(String id, String name, String title, String category, String tag, Boolean hidden, int priority){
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
    public UploadOptions(String id, String name, String title, String category, String tag, Boolean hidden){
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
    public UploadOptions(String id, String name, String title, String category, String tag, Boolean hidden, int priority, String notes){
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
    public UploadOptions(String id, String name, String title, String category, String tag, Boolean hidden, int priority, Boolean locked, Boolean starred){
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
