/*
 * Holds one payment and implements Serializable so it can be written with Java serialization, for
 * example into a Bundle. Every field is a String or a Boolean, and done is boxed, so it may be
 * null.
 */
package app.chat.model;

/** One payment: its title, date or description, amount, whether it is paid, and the student. */
public class PaymentItem implements java.io.Serializable {
    public String title, description, amount;
    public Boolean done;
    public String student;

    public PaymentItem(String title, String description, String amount, Boolean done, String student) {
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.done = done;
        this.student = student;
    }
}
