/*
 * Sets grid cell widths for the owner menu: items whose adapter view type is 2 span two columns,
 * every other type spans one.
 */
package app.owner;

import androidx.recyclerview.widget.GridLayoutManager;

public class OwnerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final OwnerMainFragment owner;

    public OwnerSpanSizeLookup(OwnerMainFragment owner){
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeader = owner.menuAdapter.getItemViewType(position) != 2;
        return isHeader ? 1 : 2;
    }
}
