package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Any adapter span size other than 2, including larger values, counts as one column.
 */
public class InstituteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final InstituteFragment owner;

    public InstituteSpanSizeLookup(InstituteFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // Items whose span size is 2 take two columns, all others one
        return (owner.itemAdapter.spanSize(position) == 2) ? 2 : 1;
    }
}
