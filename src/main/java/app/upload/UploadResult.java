/*
 * Holds the outcome and details of one file upload as plain public fields. The constructor fills
 * id, file name, path, MIME type, the uploaded flag and the token; message, the error fields,
 * responseBody, extras, cancelled and failed keep their defaults until set directly.
 */
package app.upload;

import org.json.JSONObject;

public class UploadResult {
   public boolean uploaded;
   public boolean cancelled;

   public String message;

   public String fileName;
   public String errorMessage;
   public String errorCode;
   public String responseBody;
   public String id;

   public String filePath;
   public JSONObject extras;
   public boolean failed;
   public String mimeType;
   public String token;

    public UploadResult(String id, String fileName, String filePath, String mimeType,
                 boolean uploaded,String token) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.mimeType=mimeType;
        this.uploaded = uploaded;
        this.token=token;
    }
}
