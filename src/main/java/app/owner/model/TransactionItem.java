/*
 * Holds one transaction row as strings, plus four label strings and a flag for expanded display.
 */
package app.owner.model;

/** One income or outcome transaction, with the labels the server sends for its fields. */
public class TransactionItem {
    public String id, title, note, amount, dueDate, date, attachment, source, type;
    public String titleLabel, sourceLabel, noteLabel, typeLabel;
    /** Whether the row's details are shown. */
    public boolean expanded;

    /**
     * Takes thirteen strings by position, so argument order matters: paidOn is stored as date,
     * files as attachment and target as source. expanded starts false, so details begin hidden.
     */
    public TransactionItem(String id, String title, String note, String amount, String dueDate, String paidOn, String files,
                           String target, String type, String titleLabel, String sourceLabel, String noteLabel, String typeLabel) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.amount = amount;
        this.dueDate = dueDate;
        this.date = paidOn;
        this.attachment = files;
        this.source = target;
        this.type = type;
        this.titleLabel = titleLabel;
        this.sourceLabel = sourceLabel;
        this.noteLabel = noteLabel;
        this.typeLabel = typeLabel;
    }
}
