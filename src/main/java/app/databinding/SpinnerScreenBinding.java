/*
 * Binds a 12-slot layout rooted at a RelativeLayout in slot 0, which directly holds the toolbar
 * include; the failure and no-data includes sit inside the ViewFlipper in slot 1. All of these are
 * passed to SpinnerScreenBindingBase. The private constructor unpacks the mapped slots, adopts the
 * three includes and invalidates. The other overrides then keep dirtyFlags under the lock on this
 * and forward to toolbar, connectionFailure and includedNoData in that order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

public class SpinnerScreenBinding extends SpinnerScreenBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Parent slot 0, the root, holds the toolbar include bound into slot 3. Parent slot 1
        // holds the failure and no-data includes in slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"toolbar_modern_white"}, new int[] {3}, new int[] {R.layout.toolbar_modern_white});
        sIncludes.setIncludes(1, new String[] {"connection_failure", "no_data"}, new int[] {4, 5}, new int[] {R.layout.connection_failure, R.layout.no_data});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.load, 2);
        sViewsWithIds.put(R.id.mSwipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.rv_spinner_sections, 7);
        sViewsWithIds.put(R.id.spinner_sections, 8);
        sViewsWithIds.put(R.id.hint_spinner, 9);
        sViewsWithIds.put(R.id.subtitle, 10);
        sViewsWithIds.put(R.id.recycler_actions, 11);
    }

    public long dirtyFlags;

    public SpinnerScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    // Views and included bindings are resolved once and handed to the base class
    private SpinnerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local observable field count. The casts follow the base parameter order,
        // with the spinner from slot 8 and the list from slot 11.
        super(bindingComponent, root, 3, (ConnectionFailureBase) bindings[4], (TextView) bindings[9],
                (View) bindings[2], (SwipeRefreshLayout) bindings[6], (AbstractNoDataBinding) bindings[5],
                (RecyclerView) bindings[11], (RelativeLayout) bindings[7], (AppCompatSpinner) bindings[8],
                (TextView) bindings[10], (ToolbarBase) bindings[3], (ViewFlipper) bindings[1]);
        this.dirtyFlags = -1L;
        ViewDataBinding connectionFailure = this.connectionFailure;
        if (connectionFailure != null) {
            setContainedBinding(connectionFailure);
        }
        ((RelativeLayout) bindings[0]).setTag((Object)null);
        ViewDataBinding includedNoData = this.includedNoData;
        if (includedNoData != null) {
            setContainedBinding(includedNoData);
        }
        ViewDataBinding toolbar = this.toolbar;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        this.viewFlipper.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        // Runs last because it calls invalidateAll on the include fields set by super.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Reset before the includes run, so a change raised during their passes still leaves a
            // flag.
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.connectionFailure);
        executeBindingsOn(this.includedNoData);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Stops at the first include with pending work, checking in the same order as
        // executeBindings.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else if (this.connectionFailure.hasPendingBindings()) {
            return true;
        } else {
            return this.includedNoData.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask with a nonzero value, so the binding reads as pending until the
            // next pass.
            this.dirtyFlags = 8L;
        }

        this.toolbar.invalidateAll();
        this.connectionFailure.invalidateAll();
        this.includedNoData.invalidateAll();
        this.requestRebind();
    }
}
