/*
 * Plain holder for one child entry in the chat switch list; all four fields are public strings set
 * by the constructor.
 */
package app.chat.model;

/** One of the account's children that a chat can switch to: its id (key), name, picture and type. */
public class SectionItem2 {
    public String key;
    public String name;
    public String image;
    public String type;

    public SectionItem2(String key, String name, String image, String type) {
        this.key = key;
        this.name = name;
        this.image = image;
        this.type = type;
    }
}
