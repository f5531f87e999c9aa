/*
 * Holds one file or upload entry as public fields, filled differently by four constructors. The
 * nine- and eleven-argument constructors put name in fileName, thumbnail in token, place in
 * description and date in folder. They also set isFailed and isCancelled false, kind "none" and
 * progress "0"; the eleven-argument one adds group and isHidden. The three-argument constructor
 * fills a category entry by copying id into categoryId and title into fileName. defaultLabel,
 * isDefault, courseId and dragMode are static and so are shared by every instance.
 */
package app.chat.model;

import android.graphics.drawable.Drawable;

import okhttp3.OkHttpClient;

public class UploadItem {

    public static String defaultLabel;
    /**
     * kind starts as "FILE", and only the three-argument constructor keeps that value; the others
     * overwrite it with "none" or "upload_progress".
     */
    public String id, owner, fileName, mimeType, kind = "FILE", filePath, origin, token, title, label, tag, group, progress, parentId, description, folder, ownerId;
    public Boolean isSynced, isPrivate, isFinal,isFailed, isCancelled;
    public OkHttpClient client;
    public static Boolean isDefault;
    public boolean isHidden, isAnonymous = false;
    public boolean isLoading;
    // A classroom library row: its kind ("0" folder, "4" video, "5" audio, "6" YouTube, others files),
    // link, date, flags and upload state ("1" running, "0" failed). courseId and dragMode are the
    // screen's, shared by every row.
    public static String courseId;
    public static boolean dragMode;
    public String type = "", path = "", dateAdded = "", iconUrl, image, uri, categoryId, fromFolderId, sectionTitle, unseenCount, uploadState = "1";
    public boolean checked, downloaded, downloading, unseen, canDownload, isProtected, withNotification, allowedToSend;

    public UploadItem(String id, String name, String filePath, String type, String thumbnail,
                      String place, String date, Boolean isPrivate, Boolean isFinal) {
        this.isFinal = isFinal;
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
        // isDefault is static, so this write resets it for every UploadItem, not only the one
        // being built.
        this.isDefault = false;
    }

    public UploadItem(String id, String name, String filePath, String type, String thumbnail,
                      String place, String date, Boolean isPrivate, Boolean isFinal, String group, boolean isHidden) {
        this.isFinal = isFinal;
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

    public UploadItem(String id, String title, String iconUrl) {
        this.iconUrl = iconUrl;
        this.id = id;
        this.categoryId = id;
        this.fileName = title;
        this.title = title;

    }

    /**
     * A running upload: the progress argument is kept in parentId, the progress field itself
     * restarts at "0", and kind marks the item as "upload_progress".
     */
    public UploadItem(String id, String filename, String desc, String uri, String filePath, String folderId, String origin, String progress, Boolean isFolder, Boolean withNotification, Drawable placeHolder, OkHttpClient client) {
        this.fileName = filename;
        this.title = filename;
        this.description = desc;
        this.uri = uri;
        this.filePath = filePath;
        this.fromFolderId = folderId;
        this.origin = origin;
        // isFolder is stored in isPrivate, and withNotification goes into both isFinal and
        // withNotification; placeHolder is not stored.
        this.isPrivate = isFolder;
        this.isFinal = withNotification;
        this.withNotification = withNotification;

        this.id = id;
        this.parentId = progress;
        this.progress = "0";
        this.client = client;
        this.kind = "upload_progress";


    }
}
