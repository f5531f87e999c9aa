/*
 * Pages are served from a list that addFragment fills before the pager asks for them. The count
 * and each page come straight from that list, so page positions follow the order of the adds.
 */
package instructor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pager pages of the instructor's screens: the fragments added, in that order (mode is kept, unused). */
open class InstructorFragmentAdapter(manager: FragmentManager, lifecycle: Lifecycle, val mode: Int) :
    FragmentStateAdapter(manager, lifecycle) {

    val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount() = fragments.size

    /**
     * Returns the stored instance itself, so a position yields the fragment added at that index
     * rather than a new one.
     */
    override fun createFragment(position: Int) = fragments[position]
}
