/*
 * Makes a tap anywhere on a section row toggle its radio button. The toggle is based on the
 * checked flag stored in the SectionItem, not on the button's own state. In single-choice mode the
 * change then reaches ConferenceCheckListener through the button's check listener.
 */
package app.adapters;

import android.view.View;

public class RootClickListener implements View.OnClickListener{
    public final SectionAdapter adapter;
    public final int position;
    public final SectionAdapter.SectionHolder holder;

    public RootClickListener(SectionAdapter adapter, int position, SectionAdapter.SectionHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        System.out.println("RootClicked ");
        if(this.adapter.sections.get(position).checked)
            this.holder.radioButton.setChecked(false);
        else
            this.holder.radioButton.setChecked(true);
    }
}
