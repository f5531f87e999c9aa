/*
 * Binds a screen with a spinner and lists. The public constructor maps the root into 12 slots from
 * the include and id tables, and the private constructor casts each slot for
 * SpinnerScreenBindingBase. After registering the toolbar, connection failure and no-data includes
 * as children and tagging the root, it marks all work dirty. Binding passes, pending checks and
 * invalidation each act on dirtyFlags and then forward to those three includes.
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

@SuppressWarnings("all")
public class SectionsSpinnerBinding extends SpinnerScreenBindingBase {
    
    /**
     * Sized for 12 slots; slots 3, 4 and 5 are reserved for include bindings rather than plain
     * views.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
    
    public static final SparseIntArray viewsWithIds;
    static {
        // Id-located views take slot 2 and slots 6 to 11; the root at 0 and the ViewFlipper at 1
        // are not listed here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.load, 2);
        viewsWithIds.put(R.id.mSwipeRefreshLayout, 6);
        viewsWithIds.put(R.id.rv_spinner_sections, 7);
        viewsWithIds.put(R.id.spinner_sections, 8);
        viewsWithIds.put(R.id.hint_spinner, 9);
        viewsWithIds.put(R.id.subtitle, 10);
        viewsWithIds.put(R.id.recycler_actions, 11);
    }
    
    /**
     * Starts with every bit set, so the binding never reads as clean before invalidateAll() runs.
     */
    public long dirtyFlags = -1L;
    
    static {
        // The toolbar include sits directly under the root at slot 0 and lands at slot 3, which is
        // cast to ToolbarBase.
        SectionsSpinnerBinding.includes.setIncludes(0, new String[]{"toolbar_modern_white",}, new int[]{3,}, new int[]{R.layout.toolbar_modern_white,});
        // Inside the ViewFlipper at slot 1, the failure include goes to slot 4 and the no-data
        // include to slot 5.
        SectionsSpinnerBinding.includes.setIncludes(1, new String[]{"connection_failure", "no_data",}, new int[]{4, 5,}, new int[]{R.layout.connection_failure, R.layout.no_data,});
    }
    
    public SectionsSpinnerBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, includes, viewsWithIds));
    }
    
    // Views are mapped once and handed to the base constructor
    private SectionsSpinnerBinding(DataBindingComponent component, View root, Object[] bindings) {
        // With three local fields, invalidateAll() marks the bit just above them: 1L << 3 is 8.
        super(component, root, 3,(ConnectionFailureBase) bindings[4],(TextView) bindings[9],(View) bindings[2],(SwipeRefreshLayout) bindings[6],(AbstractNoDataBinding) bindings[5],(RecyclerView) bindings[11],(RelativeLayout) bindings[7],(AppCompatSpinner) bindings[8],(TextView) bindings[10],(ToolbarBase) bindings[3],(ViewFlipper) bindings[1]);
        // Each non-null include is made a child, so its rebind requests go through this binding.
        ViewDataBinding toolbar = this.toolbar;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        ViewDataBinding connectionFailure = this.connectionFailure;
        if (connectionFailure != null) {
            setContainedBinding(connectionFailure);
        }
        ViewDataBinding includedNoData = this.includedNoData;
        if (includedNoData != null) {
            setContainedBinding(includedNoData);
        }
        this.viewFlipper.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last because invalidateAll() dereferences every included binding, so all fields must be
        // assigned first.
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Each include then runs its own pending bindings: no-data first, then the toolbar, then
        // connection failure.
        executeBindingsOn(this.includedNoData);
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.connectionFailure);
    }
    
    /**
     * Checks this binding's flags under the lock, then each include in turn; all three includes
     * are dereferenced directly, so none may be null here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedNoData.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.connectionFailure.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so the initial -1 becomes 8; each include is then
            // invalidated before requestRebind() schedules the pass.
            this.dirtyFlags = 8;
        }
        this.includedNoData.invalidateAll();
        this.toolbar.invalidateAll();
        this.connectionFailure.invalidateAll();
        requestRebind();
    }
}
