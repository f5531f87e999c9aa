/*
 * Watches the fragment's bottom sheet. On collapse it turns a locked sheet into a hidden one,
 * hides stubView and turns swipe-to-refresh on after 100 ms; on hide it turns it on at once. It
 * uses the fragment's public binding and behavior, so it must be registered only after
 * onCreateView sets both.
 */
package app.home

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetStateCallback(private val fragment: AllMessagesFragment) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // onResult sets isHideable false, so a collapse of that locked sheet becomes a full
            // hide here.
            if (!fragment.behavior.isHideable) {
                fragment.behavior.isHideable = true
                fragment.behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            fragment.binding.stubView.visibility = View.GONE
            fragment.binding.stubView.animate().alpha(0f)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(Runnable {
                fragment.binding.swipeRefreshLayout.isEnabled = true
            }, 100)

        }
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.binding.swipeRefreshLayout.isEnabled = true
        }
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            println("STATE_EXPANDED")
        }

    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
