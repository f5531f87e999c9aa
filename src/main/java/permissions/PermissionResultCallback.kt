/*
 * Receives a map from each requested permission to whether it was granted. Only when every entry
 * is granted is the preview posted onto the view finder. Any denial cancels and finishes the
 * scanner.
 */
package permissions

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import com.jalrarix.platforms.functions.googleScanner.GoogleScanner
import scanner.PreviewRunnable

/** The camera permission's answer: the scanner starts when it is granted and ends when it is not. */
class PermissionResultCallback(val activity: GoogleScanner) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // An empty map matches neither branch and changes nothing.
        if (result.isNotEmpty() && result.values.all { it }) {
            // Posting to the view finder defers camera binding until after the view's pending
            // layout.
            activity.binding.viewFinder.post(PreviewRunnable(activity, GoogleScanner.INITIAL_MODE))
        } else if (result.isNotEmpty()) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
