/*
 * Forwards a FragmentManager and Lifecycle to the parent pager adapter and exposes add, which
 * passes each page on to the parent's addFragment.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.conversation.model.ConversationTab
import instructor.InstructorFragmentAdapter

/** The instructor's messages pages, one per conversation tab, as added (pages get no arguments). */
class MainInstructorFragmentsAdapter(manager: FragmentManager, lifecycle: Lifecycle, val tabs: List<ConversationTab>) :
    InstructorFragmentAdapter(manager, lifecycle, 0) {

    /**
     * Nothing here ties tabs to the added pages, so callers keep the two in step.
     */
    fun add(fragment: Fragment) = addFragment(fragment)
}
