/*
 * Runs one of the parent home's view updates, chosen by kind.
 */
package app.parents

import android.view.View
import com.jalrarix.platforms.Parents.Views.MainActivityParents

/**
 * Delayed steps of the parent home: 0 ends the pull-to-refresh after a home page reply, 1 hides
 * and 2 shows the unread-messages dot, 3 shows it again when the page is scrolled back to the top
 * and 4 hides it while the page is scrolled.
 */
class MainActivityTask(val activity: MainActivityParents, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.binding.swipeRefreshLayout.isRefreshing = false
            // Only 2 and 3 show the dot. Kinds 1 and 4, and any other kind except 0, hide it, and
            // kind 0 leaves the dot alone.
            2, 3 -> activity.binding.unseenDot.visibility = View.VISIBLE
            else -> activity.binding.unseenDot.visibility = View.GONE
        }
    }
}
