/*
 * Handles a section's check box changing state. The row's current adapter position selects the
 * SectionItem and its checked flag is updated. When a listener is set, the item id and the new
 * state are passed to it after casting it to EdubaGroupConference.
 */
package app.adapters;

import android.widget.CompoundButton;

import com.jalrarix.platforms.school.EdubaGroupConference;

public class SectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SectionAdapter adapter;
    public final SectionAdapter.SectionHolder holder;

    public SectionCheckListener(SectionAdapter mockSectionAdapter, SectionAdapter.SectionHolder holder) {
        this.adapter = mockSectionAdapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int position = this.holder.getAdapterPosition();

        this.adapter.sections.get(position).checked = isChecked;

        if(this.adapter.listener != null)

            ((EdubaGroupConference)this.adapter.listener).setSectionSelected(this.adapter.sections.get(position).id, this.adapter.sections.get(position).checked);

    }
}
