/*
 * Swaps tab icons between normal and selected drawables as the host's tab layout changes
 * selection. On selection it hides the tab's unseen dot, puts an indicator background behind the
 * icon on Lollipop and later, and sets the selected drawable. On unselection it clears that
 * background and restores the normal drawable. Both callbacks look up views inside each tab's
 * custom view, so a tab without one is left unchanged.
 */
package app.http

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs
import com.jalrarix.platforms.R

 class TabIconListener(val tabs:MainActivityInstructorTabs):TabLayout.OnTabSelectedListener {

    /**
     * Reselecting changes nothing, so the tab keeps its selected look.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val icon = tab?.customView?.findViewById<View>(R.id.icon) as ImageView?
        icon?.background = null
        // Only positions 0, 1, 4 and 5 get a drawable here, and other positions keep whatever icon
        // they already show.
        when (tab?.position) {
            0 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.home_tab_icon
            )
            1 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.messages_tab_icon
            )
            4 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.notification_tab_icon
            )
            5 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.navigation_tab_icon
            )
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Below Lollipop the icon gets no indicator background, only the selected drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val icon = tab?.customView?.findViewById<View>(R.id.icon) as ImageView?
            icon?.background = tabs.resources.getDrawable(
                R.drawable.students_tab_indicator
            )
        }
        // Selecting a tab hides its unseen dot, and nothing in this listener shows the dot again.
        val unseenDot = tab?.customView?.findViewById<View>(R.id.unseen_dot) as TextView?
        unseenDot?.visibility = View.GONE
        when (tab?.position) {
            0 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.selected_home_tab_icon
            )
            1 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.selected_messages_tab_icon
            )
            4 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.selected_notification_tab_icon
            )
            5 -> tab?.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                R.drawable.selected_navigation_tab_icon
            )
        }
    }
}
