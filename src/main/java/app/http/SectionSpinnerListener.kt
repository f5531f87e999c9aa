/*
 * Handles selections in the section spinner of a quick-action screen. Once the first callback has
 * been counted, choosing a real section hides the spinner hint, enables the adapter, asks it to
 * redraw and hands it the chosen section object.
 */
package app.http

import android.view.View
import android.widget.AdapterView
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainQuickAction

class SectionSpinnerListener(val quickAction:MainQuickAction):AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The first callback is only counted, later ones select a section.
        if (quickAction.unusedCounter == 0) {
            quickAction.unusedCounter +=1
        } else {
            // Selections are ignored while no sections are loaded.
            if (quickAction.arraySections.size > 0) {
                // Spinner positions are shifted down by one, so position 0 maps to -1 and selects
                // nothing, while position 3 selects arraySections[2].
                val pos = position - 1
                if (pos == -1) {
                } else {
                    quickAction.binding.hintSpinner.visibility =
                        View.GONE
                    quickAction.adapter.enabled =
                        true
                    quickAction.adapter.notifyDataSetChanged()
                    quickAction.adapter.selectedObject =
                        quickAction.arraySections[pos]
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
