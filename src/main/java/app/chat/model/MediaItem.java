package app.chat.model;

import android.net.Uri;

/**
 * Only isUploading gets the false initializer. isDeleted stays null under the no-arg constructor
 * and is set to false by the others. caption starts equal to name.
 */
public class MediaItem {
    public String id, name, mimeType, caption;
    public Uri uri;
    public Boolean isSelected = false;
    public Boolean isDeleted, isUploading  = false;
    public int position = -1;


    public MediaItem(){

    }

    public MediaItem(String type, String id, String name){
        this.id = id;
        this.name = name;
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

    public MediaItem(String senderId, String name, String type, String url){
        this.name = name;
        this.id = senderId;
        this.mimeType = type;
        this.isSelected = false;
        this.isDeleted = false;
        this.caption = name;
    }

}
