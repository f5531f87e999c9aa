/*
 * Binds a shimmer header layout with no includes or variables. Construction maps five slots, gives
 * the shimmer root and the two title views to the base class, clears the mapping tags and ends
 * with invalidateAll(). The mDirtyFlags field, read and written under the instance lock, is set by
 * invalidateAll(), cleared by executeBindings() and reported by hasPendingBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrarix.platforms.R;

public class HeaderTitlesBinding extends ShimmerHeaderBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The two titles are found by id in slots 3 and 4, and slots 1 and 2 are untagged
        // LinearLayouts cleared in the constructor.
        sViewsWithIds.put(R.id.title_last_notf, 3);
        sViewsWithIds.put(R.id.title_main, 4);
    }

    public long mDirtyFlags = -1L;

    public HeaderTitlesBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        // Five slots in total, with null includes because nothing is embedded.
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 5, null, sViewsWithIds));
    }

    private HeaderTitlesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShimmerFrameLayout) bindings[0], (View) bindings[3], (View) bindings[4]
            );
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.shimmerLayout.setTag(null);
        // Makes the binding retrievable from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, since nothing is bound.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no includes, invalidateAll() sets only the lowest bit, 0x1.
            this.mDirtyFlags = 0x1L;
        }
        // Requests a pass, which then sets the flags back to 0.
        requestRebind();
    }
}
