package app.chat.model;

public class SimpleRecord {

    public String  name;


    /**
     * name holds the question argument.
     */
    public SimpleRecord(String id, String question, Boolean isTrue, String reason) {
        this.name = question;


    }


}
