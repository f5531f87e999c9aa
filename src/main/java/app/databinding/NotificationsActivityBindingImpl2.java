/*
 * Builds a MainFragmentBindingBase for a notifications screen with two included layouts, using the
 * same slot layout as NotificationsActivityBindingImpl. mapBindings fills 20 slots from the id and
 * include tables, and the constructor passes them to the base class and attaches both include
 * bindings as children. Invalidation, pending checks and binding all act on this binding first and
 * then on each child, so the tree behaves as one unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class NotificationsActivityBindingImpl2 extends MainFragmentBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The binding for the connection_failure include, found under the view in slot 1, is
        // stored in slot 7. The illustration_holder_centered include under slot 3 goes to slot 8.
        sIncludes.setIncludes(
            1,
            new String[]{"connection_failure"},
            new int[]{7},
            new int[]{R.layout.connection_failure});
        sIncludes.setIncludes(
            3,
            new String[]{"illustration_holder_centered"},
            new int[]{8},
            new int[]{R.layout.illustration_holder_centered});
        // Only views outside slots 0 to 8 are located by id. The lower slots are filled from tags
        // or the include table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_connextion1_ins, 5);
        sViewsWithIds.put(R.id.loading_connextion1, 6);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.arrow_back, 10);
        sViewsWithIds.put(R.id.activity_name, 11);
        sViewsWithIds.put(R.id.student_image, 12);
        sViewsWithIds.put(R.id.top_line1, 13);
        sViewsWithIds.put(R.id.horizontal_filter, 14);
        sViewsWithIds.put(R.id.chip_group, 15);
        sViewsWithIds.put(R.id.top_line, 16);
        sViewsWithIds.put(R.id.swipe_refreshLayout, 17);
        sViewsWithIds.put(R.id.nested_scrollview_notf, 18);
        sViewsWithIds.put(R.id.recycler_notifications_instructor, 19);
    }
    
    public NotificationsActivityBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 20 entries, indices 0 to 19. sIncludes tells mapBindings to bind the two
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private NotificationsActivityBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count given to the base class. The cast types must match the
        // slot tables, so slot 7 must hold a ConnectionFailureBase and slot 8 an
        // IllustrationBindingBase.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.chip.ChipGroup) bindings[15]
            , (ConnectionFailureBase) bindings[7]
            , (IllustrationBindingBase) bindings[8]
            , (android.widget.HorizontalScrollView) bindings[14]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[13]
            , (android.widget.ViewFlipper) bindings[1]
            , (android.widget.ViewFlipper) bindings[3]
            );
        // mark the included bindings as contained by this one
        if (this.toolbarInclude != null) {
            // Attaches the included binding as a child, so its rebind requests come through this
            // binding.
            setContainedBinding(this.toolbarInclude);
        }
        if (this.illustrationInclude != null) {
            setContainedBinding(this.illustrationInclude);
        }
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.shimmerLoading.setTag(null);
        this.shimmerHeader.setTag(null);
        this.stateFlipper.setTag(null);
        this.contentFlipper.setTag(null);
        
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Stores 0x4, which is nonzero, so a pending bind is reported. Both children are
                // then invalidated before the rebind is requested.
                mDirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        illustrationInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if either child still has work, even when this binding's flags are 0.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (illustrationInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        // run the included bindings
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(illustrationInclude);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
