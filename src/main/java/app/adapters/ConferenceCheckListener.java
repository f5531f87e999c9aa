/*
 * Handles a section row's radio button changing state. The new state is stored on the row's
 * SectionItem and passed, with the item id, to the adapter's listener cast to
 * EdubaGroupConference. If the button is now checked, one UncheckOtherRadioTask is posted for each
 * entry in the adapter's radioButtons list.
 */
package app.adapters;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalrarix.platforms.school.EdubaGroupConference;

public class ConferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SectionAdapter adapter;
    public final SectionAdapter.SectionHolder holder;

    public ConferenceCheckListener(SectionAdapter adapter, SectionAdapter.SectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The position is read when the event fires, not at bind time, so it follows rows that
        // have moved since binding.
        int position = holder.getAdapterPosition();

        this.adapter.sections.get(position).checked = isChecked;

        if (this.adapter.listener != null)
            ((EdubaGroupConference) this.adapter.listener).setSectionSelected(this.adapter.sections.get(position).id, this.adapter.sections.get(position).checked);

        MaterialRadioButton holderButton = holder.radioButton;

        for (int index = 0; index < this.adapter.radioButtons.size(); index++) {

            if (holderButton.isChecked()) {

                // Each task runs on the main looper 100 ms later, after this callback has
                // returned, and unchecks its entry only if that entry's id differs from this
                // button's id.
                new Handler(Looper.getMainLooper()).postDelayed(new UncheckOtherRadioTask(this.adapter, holderButton, index), 100);

            }

        }

    }
}
