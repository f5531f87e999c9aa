/*
 * Plain holder for one messages tab; id, type and title are strings set once by the constructor.
 */
package app.conversation.model;

/** One tab of the messages page: its id, kind and title. */
public class ConversationTab {
    public String id, type, title;

    public ConversationTab(String id, String type, String title) {
        this.id = id;
        this.type = type;
        this.title = title;
    }
}
