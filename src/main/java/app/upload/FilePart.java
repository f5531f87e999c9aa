/*
 * Holds one multipart part: a form field name, an optional file name and the OkHttp body to send.
 */
package app.upload;

import okhttp3.RequestBody;

public class FilePart {
    public String name;
    public String filename;
    public RequestBody body;

    public FilePart(String name,String filename,RequestBody body){
        this.name=name;
        this.filename=filename;
        this.body=body;
    }

}
