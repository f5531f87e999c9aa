package app.callbacks;

/** What a student's file row asks of the assignment screen. */
public interface AssignmentCallback {

    /** Asks whether to cancel the running upload of the row at listPosition. */
    void showCancelUploadDialog(String attachmentUrl, int listPosition);
}
