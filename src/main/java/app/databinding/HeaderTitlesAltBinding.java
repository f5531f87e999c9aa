/*
 * Binds a shimmer header layout that has no includes and no variables. The constructor maps five
 * slots, passes the shimmer root and the two title views to the base class, clears the mapping
 * tags, registers itself on the root and calls invalidateAll(). The mDirtyFlags field is the only
 * state: invalidateAll() sets it, executeBindings() clears it, and hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrarix.platforms.R;

public class HeaderTitlesAltBinding extends ShimmerHeaderBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by id, and slots 1 and 2 are LinearLayouts found by their
        // mapping tags.
        sViewsWithIds.put(R.id.title_last_notf, 3);
        sViewsWithIds.put(R.id.title_main, 4);
    }

    public long mDirtyFlags = -1L;

    public HeaderTitlesAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        // Passes null for includes because the layout embeds no other layouts.
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 5, null, sViewsWithIds));
    }

    private HeaderTitlesAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the ShimmerFrameLayout root, and 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (ShimmerFrameLayout) bindings[0], (View) bindings[3], (View) bindings[4]
            );
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.shimmerLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is no binding work, so a pass only clears the dirty state.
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
            // With no includes, invalidateAll() sets only bit 0x1.
            this.mDirtyFlags = 0x1L;
        }
        // Schedules a pass, and that pass only resets the flags.
        requestRebind();
    }
}
