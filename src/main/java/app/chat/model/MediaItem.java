/*
 * Describes one attachment, created from a name and a remote link, from a sender id, name and
 * local Uri, or from a name, link, date and MIME type. Each constructor with arguments sets
 * isDeleted false and caption to the name. The two link forms use the name as id and copy the link
 * into fileUrl, url and path.
 */
package app.chat.model;

import android.net.Uri;

public class MediaItem {
    public String id, name, mimeType, caption;
    public Uri uri;
    public Boolean isSelected = false;
    /** A file picked on the device that is still to be uploaded. */
    public boolean isLocal;

    /**
     * The initializer belongs to isUploading alone, so isDeleted stays null until a constructor
     * with arguments sets it.
     */
    public Boolean isDeleted, isUploading  = false;
    public int position = -1;
    // An attachment's link and its state in the download list; timestamp -1 means no date.
    public String fileUrl, url, path, date;
    public int timestamp = -1;
    public Boolean downloaded = false, downloading = false;


    public MediaItem(){

    }

    public MediaItem(String type, String name, String fileUrl){
        this.id = name;
        this.name = name;
        this.fileUrl = fileUrl;
        this.url = fileUrl;
        this.path = fileUrl;
        this.isDeleted = false;
        this.caption = name;

    }

    public MediaItem(String senderId, String name, Uri uri){
        this.name = name;
        this.id = senderId;
        this.uri = uri;
        this.isDeleted = false;
        this.caption = name;

    }

    public MediaItem(String name, String url, String date, String type){
        this.name = name;
        this.id = name;
        this.url = url;
        this.path = url;
        this.fileUrl = url;
        this.date = date;
        this.mimeType = type;
        this.isSelected = false;
        this.isDeleted = false;
        this.caption = name;
    }

}
