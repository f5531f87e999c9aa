/*
 * Keeps id, and the question as name; isTrue and reason are not stored.
 */
package app.chat.model;

public class SimpleRecord {

    public String  id, name;


    public SimpleRecord(String id, String question, Boolean isTrue, String reason) {
        this.id = id;
        this.name = question;


    }


}
