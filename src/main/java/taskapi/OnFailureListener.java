/*
 * Single-method callback that is handed only an Exception.
 */
package taskapi;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
