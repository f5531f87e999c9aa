package app.upload;

import app.content.ContentBody;

/**
 * Holds one multipart part: the form field name, the file name sent with it, and its content.
 */
public class FilePart {
    public String name;
    public String filename;
    public ContentBody body;

    public FilePart(String name,String filename,ContentBody body){
        this.name=name;
        this.filename=filename;
        this.body=body;
    }

}
