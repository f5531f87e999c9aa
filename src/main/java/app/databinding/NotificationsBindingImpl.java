package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.jalrarix.platforms.R;

/**
 * Binding for the notifications layout, with two included layouts nested inside the flippers.
 */
public class NotificationsBindingImpl extends AbstractNotificationsBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    
    public static final SparseIntArray viewIdMap;
    static {
        // 20 slots. Slot 1 contains connection_failure bound into slot 7, and slot 3 contains
        // illustration_holder_centered bound into slot 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        includedLayouts.setIncludes(1, new String[] {"connection_failure"}, new int[] {7}, new int[] { R.layout.connection_failure });
includedLayouts.setIncludes(3, new String[] {"illustration_holder_centered"}, new int[] {8}, new int[] { R.layout.illustration_holder_centered
    });
        // Slots 0 to 4 are not in this map. The constructor clears their tags after reading them.
        viewIdMap = new SparseIntArray();
viewIdMap.put(R.id.loading_connextion1, 5);
viewIdMap.put(R.id.loading_connextion11, 6);
viewIdMap.put(R.id.toolbar, 9);
viewIdMap.put(R.id.arrow_back, 10);
viewIdMap.put(R.id.activity_name, 11);
viewIdMap.put(R.id.student_image, 12);
viewIdMap.put(R.id.top_line1, 13);
viewIdMap.put(R.id.horizontal_filter, 14);
viewIdMap.put(R.id.chip_group, 15);
viewIdMap.put(R.id.top_line, 16);
viewIdMap.put(R.id.swipe_refreshLayout, 17);
viewIdMap.put(R.id.nested_scrollview_notf, 18);
viewIdMap.put(R.id.recycler_notifications, 19);
}

    /**
     * All bits set until the constructor's invalidateAll() call sets it to 4.
     */
    public long dirtyFlags = -1L;

    public NotificationsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap));
    }

    private NotificationsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // rootIndex 2. loadingConnection1 and loadingConnection11 come from slots 2 and 4, while
        // the loading_connextion ids in slots 5 and 6 go to the include parameters.
        super(bindingComponent, root, 2
        , (TextView) bindings[11], (ImageView) bindings[10], (ChipGroup) bindings[15], (ConnectionFailureBase) bindings[7], (IllustrationBindingBase) bindings[8], (HorizontalScrollView) bindings[14], (View) bindings[5], (View) bindings[6], (NestedScrollView) bindings[18], (RecyclerView) bindings[19], (ShimmerFrameLayout) bindings[2], (ShimmerFrameLayout) bindings[4], (ImageView) bindings[12], (SwipeRefreshLayout) bindings[17], (RelativeLayout) bindings[9], (View) bindings[16], (View) bindings[13], (ViewFlipper) bindings[1], (ViewFlipper) bindings[3]        );
        // register this binding as the container of the included layouts
        ViewDataBinding connectionFailure = this.connectionFailure;
        // The null checks here do not cover executeBindings(), hasPendingBindings() and invalidateAll(), which call both includes directly.
        // Slots 7 and 8 must therefore always be filled.
        if (connectionFailure != null) {
            setContainedBinding(connectionFailure);
        }
        ViewDataBinding illustrationHolder = this.illustrationHolder;
        if (illustrationHolder != null) {
            setContainedBinding(illustrationHolder);
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
// Tags on these views are cleared once they have been read into the bindings array.
this.loadingConnection1.setTag(null);
this.loadingConnection11.setTag(null);
this.flipperMain.setTag(null);
this.flipperSecondary.setTag(null);

        
        
        // Stores this binding on the root view under the dataBinding tag.
        root.setTag(R.id.dataBinding, this);
         invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0L;
        }
        // Clears this binding's flags, then calls executeBindingsOn() on each include in the same order that invalidateAll()
        // uses.
        executeBindingsOn(this.connectionFailure);
        executeBindingsOn(this.illustrationHolder);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's own flags are set or if either include's hasPendingBindings() reports
        // true. It checks its own flags first, under the lock.
        synchronized (this) {
                if (this.dirtyFlags != 0) {
                    return true;
                }
        }
        if (connectionFailure.hasPendingBindings()) { 
            return true; 
        }
         
        if (illustrationHolder.hasPendingBindings()) { 
            return true; 
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // Uses bit value 4 rather than 1. The includes' invalidateAll() calls run before requestRebind().
            this.dirtyFlags = 4L;
        }
        this.connectionFailure.invalidateAll();
        this.illustrationHolder.invalidateAll();
        requestRebind();
    }

}
