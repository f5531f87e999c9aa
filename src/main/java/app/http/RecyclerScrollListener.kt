/*
 * Toggles the host activity's pull-to-refresh while its list scrolls: dragging sets the activity's
 * refresh-disabled flag and disables the swipe-refresh layout, and reaching idle clears the flag
 * and re-enables the layout.
 */
package app.http

import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity

class RecyclerScrollListener(val activity:InstructorMainActivity):RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.isRefreshDisabled = true
            activity.binding.swipeRefreshLayout.isEnabled=false
        }
        // The settling state matches neither branch, so refresh stays disabled until the list
        // fully stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.isRefreshDisabled = false
            activity.binding.swipeRefreshLayout.isEnabled=true
        }
    }
}
