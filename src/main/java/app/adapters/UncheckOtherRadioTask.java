/*
 * Delayed task posted by ConferenceCheckListener. It unchecks the radio button at index in the
 * adapter's radioButtons unless that button's view id equals the checked button's id;
 * onBindViewHolder sets these ids from the section ids.
 */
package app.adapters;

import com.google.android.material.radiobutton.MaterialRadioButton;

public class UncheckOtherRadioTask implements Runnable {
    public final SectionAdapter adapter;
    public final MaterialRadioButton button;
    public final int index;

    public UncheckOtherRadioTask(SectionAdapter adapter, MaterialRadioButton button, int index) {
        this.adapter = adapter;
        this.button = button;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.button.getId() != this.adapter.radioButtons.get(index).getId())
            this.adapter.radioButtons.get(index).setChecked(false);
    }
}
