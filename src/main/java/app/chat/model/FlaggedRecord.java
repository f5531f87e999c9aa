/*
 * Keeps only optionTwo as value; the question, the other options and the flag are not stored.
 */
package app.chat.model;

public class FlaggedRecord {

    public String value;
    public FlaggedRecord(String question, String optionOne, String optionTwo, String optionThree, Boolean isCorrect) {
        this.value = optionTwo;

        // fails on a null flag
        isCorrect.booleanValue();
    }


}
