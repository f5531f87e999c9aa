/*
 * Click listener with an empty onClick; its int constructor argument is discarded, so the FIRST
 * and SECOND instances cannot be told apart by behavior.
 */
package news.adapters;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    public static final PlaceholderClickListener FIRST = new PlaceholderClickListener(0);
    public static final PlaceholderClickListener SECOND = new PlaceholderClickListener(1);

    public PlaceholderClickListener(int i) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
