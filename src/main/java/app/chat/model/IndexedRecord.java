/*
 * Stores only value; key is accepted but not kept.
 */
package app.chat.model;

public class IndexedRecord {

    public String value;

    public IndexedRecord(String value, int key) {

        this.value = value;



    }

}
