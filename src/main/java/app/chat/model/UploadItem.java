package app.chat.model;

import android.graphics.drawable.Drawable;

import okhttp3.OkHttpClient;

/**
 * defaultLabel and isDefault are static. The constructors that set isDefault to false reset it for
 * every UploadItem, not just the new one.
 */
public class UploadItem {

    public static String defaultLabel;
    public String id, owner, fileName, mimeType, kind = "FILE", filePath, origin, token, title, label, tag, group, progress, parentId, description, folder, ownerId;
    public Boolean isSynced, isPrivate, isFinal,isFailed, isCancelled;
    public OkHttpClient client;
    public static Boolean isDefault;
    public boolean isHidden, isAnonymous = false;

    /**
     * thumbnail is stored in token, place in description and date in folder. kind is replaced by
     * "none" and progress starts at "0".
     */
    public UploadItem(String id, String name, String filePath, String type, String thumbnail,
                      String place, String date, Boolean isPrivate, Boolean isFinal) {
        this.id = id;
        this.fileName = name;
        this.filePath = filePath;
        this.mimeType = type;
        this.token = thumbnail;
        this.description = place;
        this.folder = date;
        this.isPrivate = isPrivate;
        this.isFailed = false;
        this.isCancelled = false;
        this.kind = "none";
        this.progress = "0";
        this.isDefault = false;
    }

    public UploadItem(String id, String name, String filePath, String type, String thumbnail,
                      String place, String date, Boolean isPrivate, Boolean isFinal, String group, boolean isHidden) {
        this.id = id;
        this.fileName = name;
        this.filePath = filePath;
        this.mimeType = type;
        this.token = thumbnail;
        this.description = place;
        this.folder = date;
        this.isPrivate = isPrivate;
        this.isFailed = false;
        this.isCancelled = false;
        this.kind = "none";
        this.progress = "0";
        this.isDefault = false;
        this.group = group;
        this.isHidden = isHidden;
    }

    /**
     * This form keeps the "FILE" default for kind, and its Boolean flags stay null.
     */
    public UploadItem(String id, String title, String type) {
        this.mimeType = type;
        this.id = id;
        this.fileName = title;

    }

    /**
     * uploadToken is stored in title and the progress argument in parentId. The progress field
     * itself restarts at "0", and kind marks the item as "upload_progress".
     */
    public UploadItem(String id, String filename, String desc, String ownerId, String owner, String uploadToken, String kind, String progress, Boolean isPrivate, Boolean isFinal, Drawable placeHolder, OkHttpClient client) {
        this.fileName = filename;
        this.description = desc;
        this.ownerId = ownerId;
        this.owner = owner;
        this.isPrivate = isPrivate;
        this.isFinal = isFinal;

        this.id = id;
        this.title = uploadToken;
        this.parentId = progress;
        this.progress = "0";
        this.client = client;
        this.kind = "upload_progress";


    }
}
