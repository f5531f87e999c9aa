/*
 * Keeps the course-settings switches and the fragment flags in step. Mode 0 records its state in
 * owner.sectionsLoaded and, when owner.hasMore is true, switching it off also switches off the
 * voice switch and clears showAll. Any other mode acts only while hasMore is true: it copies its
 * state into showAll and, when switched on, checks sendAllowedSwitch.
 */
package app.home;

import android.widget.CompoundButton;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final AllMessagesFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            default: {
                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;
                if (owner.hasMore) {

                    owner.showAll = isChecked;

                    if (isChecked) {
                        owner.getBinding().courseSettings.sendAllowedSwitch.setChecked(owner.showAll);

                    }
                }
                return;
            }
            case 0: {
                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;


                owner.sectionsLoaded = isChecked;
                if (owner.hasMore && !isChecked) {
                    owner.getBinding().courseSettings.sendVoiceSwitch.setChecked(isChecked);
                    owner.showAll = isChecked;
                }
            }
        }
    }

    public ToggleListener(AllMessagesFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
