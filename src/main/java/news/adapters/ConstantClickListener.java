/*
 * Click listener that does nothing on a tap; the constructor ignores its argument, so FIRST and
 * SECOND behave identically.
 */
package news.adapters;

import android.view.View;

public final class ConstantClickListener implements View.OnClickListener {
    public static final ConstantClickListener FIRST = new ConstantClickListener(0);
    public static final ConstantClickListener SECOND = new ConstantClickListener(1);

    public ConstantClickListener(int i) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
