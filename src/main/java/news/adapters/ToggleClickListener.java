/*
 * Click listener whose behavior depends only on the mode passed at construction, yet neither mode
 * changes any state here.
 */
package news.adapters;

import android.view.View;

import app.home.AllMessagesFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public static final ToggleClickListener IDLE = new ToggleClickListener(0);
    public static final ToggleClickListener ACTIVE = new ToggleClickListener(1);
    public final int mode;

    public ToggleClickListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Any mode other than 0, such as ACTIVE's 1, only reads DEFAULT_INDEX into a local
                // and returns.
                int i = AllMessagesFragment.DEFAULT_INDEX;
                return;
        }
    }
}
