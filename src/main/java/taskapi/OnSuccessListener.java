/*
 * Single-method callback that is handed a result of type TResult.
 */
package taskapi;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
