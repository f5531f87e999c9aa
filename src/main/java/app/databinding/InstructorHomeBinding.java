/*
 * Binds the instructor home screen. The public constructor maps a view tree into 28 slots from the
 * include table and the id table built in the static blocks, and the private constructor casts
 * each slot and passes it to ShimmerMainBindingBase. After registering the six included bindings
 * as children and tagging the root, it marks everything dirty. The binding evaluates no
 * expressions of its own, so a binding pass, a pending check and an invalidation each act on
 * dirtyFlags and then forward to all six includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrarix.platforms.R;

@SuppressWarnings("all")
public class InstructorHomeBinding extends ShimmerMainBindingBase {

    /**
     * Sized to the 28 binding slots; each setIncludes call gives a parent slot, the layouts
     * included under it, the slots their bindings land in, and their layout resources.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(28);

    public static final SparseIntArray viewsWithIds;

    static {
        // The toolbar include inside the view at slot 1 lands at slot 8, which the constructor
        // casts to DialogHeaderBinding.
        includes.setIncludes(1, new String[]{"layout_instructor_toolbar",}, new int[]{8,}, new int[]{R.layout.layout_instructor_toolbar,});
        // Slot 3 holds two includes: theme_main at slot 6, cast to CardItemBinding, and the banner
        // at slot 7, cast to HomeBindingBase.
        includes.setIncludes(3, new String[]{"theme_main", "banner_layout_main_modern",}, new int[]{6, 7,}, new int[]{R.layout.theme_main, R.layout.banner_layout_main_modern,});
        // The three includes inside slot 4 fill slots 9, 10 and 11, which become the shimmer list,
        // connection failure and no-data bindings.
        includes.setIncludes(4, new String[]{"student_main_holder", "connection_failure", "no_data",}, new int[]{9, 10, 11,}, new int[]{R.layout.student_main_holder, R.layout.connection_failure, R.layout.no_data,});
    }

    static {
        // Slots 0 to 4 and 6 to 11 are not listed: the first group are located by their tags, and
        // the second group come from the include table.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.line_top, 5);
        viewsWithIds.put(R.id.mSwipeRefreshLayout, 12);
        viewsWithIds.put(R.id.nested_scrool, 13);
        viewsWithIds.put(R.id.relative_last_notf, 14);
        viewsWithIds.put(R.id.title_last_notf, 15);
        viewsWithIds.put(R.id.recycler_news, 16);
        viewsWithIds.put(R.id.title_main, 17);
        viewsWithIds.put(R.id.rv_main_item, 18);
        viewsWithIds.put(R.id.other_shortcut, 19);
        viewsWithIds.put(R.id.rv_other_shortcut, 20);
        viewsWithIds.put(R.id.app_bar, 21);
        viewsWithIds.put(R.id.collapsingToolbarLayout, 22);
        viewsWithIds.put(R.id.view_toolbar, 23);
        viewsWithIds.put(R.id.root_msg_bar, 24);
        viewsWithIds.put(R.id.root_msg_bar_relative, 25);
        viewsWithIds.put(R.id.title_msg_bar, 26);
        viewsWithIds.put(R.id.darkness_float, 27);
    }
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work before the first invalidateAll().
     */
    public long dirtyFlags = -1L;

    /**
     * Builds the binding for an already inflated root; mapBindings returns a 28-element array with
     * the root view at index 0.
     */
    public InstructorHomeBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 28, includes, viewsWithIds));
    }

    // Views are mapped once and handed to the base constructor
    private InstructorHomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        // With six local fields, invalidateAll() marks the bit just above them: 1L << 6 is 64.
        super(component, root, 6,(AppBarLayout) bindings[21],(HomeBindingBase) bindings[7],(CollapsingToolbarLayout) bindings[22],(ConnectionFailureBase) bindings[10],(View) bindings[27],(View) bindings[5],(ShimmerListBindingBase) bindings[9],(SwipeRefreshLayout) bindings[12],(NestedScrollView) bindings[13],(AbstractNoDataBinding) bindings[11],(TextView) bindings[19],(CardItemBinding) bindings[6],(RecyclerView) bindings[16],(RelativeLayout) bindings[14],(RelativeLayout) bindings[1],(ShimmerFrameLayout) bindings[24],(RelativeLayout) bindings[25],(RecyclerView) bindings[18],(RecyclerView) bindings[20],(TextView) bindings[15],(TextView) bindings[17],(TextView) bindings[26],(DialogHeaderBinding) bindings[8],(ViewFlipper) bindings[4],(View) bindings[23]);
        // Registering each include as a child routes its rebind requests through this binding; the
        // null checks skip any include that mapBindings left empty.
        ViewDataBinding includedToolbar = this.includedToolbar;
        if (includedToolbar != null) {
            setContainedBinding(includedToolbar);
        }
        ViewDataBinding includedLayout = this.includedLayout;
        if (includedLayout != null) {
            setContainedBinding(includedLayout);
        }
        ViewDataBinding includedBanner = this.includedBanner;
        if (includedBanner != null) {
            setContainedBinding(includedBanner);
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        ViewDataBinding includedFailure = this.includedFailure;
        if (includedFailure != null) {
            setContainedBinding(includedFailure);
        }
        ViewDataBinding includedNoData = this.includedNoData;
        if (includedNoData != null) {
            setContainedBinding(includedNoData);
        }
        // The tag on each tag-located view served only to place it in a slot, so it is cleared
        // once the view is held in a field.
        this.relativeMain.setTag(null);
        ViewDataBinding includedBottom = this.includedBottom;
        if (includedBottom != null) {
            setContainedBinding(includedBottom);
        }
        this.viewFlipper.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets
        // DataBindingUtil.getBinding(root) return it later.
        root.setTag(R.id.dataBinding, this);
        // Must follow all field assignment, because invalidateAll() calls into each include without a null
        // check.
        invalidateAll();
    }

    /**
     * Clears the flags under the lock before the includes run, so an invalidateAll() arriving
     * during the loop sets 64 again and is kept for the next pass instead of being wiped.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.includedNoData);
        executeBindingsOn(this.includedToolbar);
        executeBindingsOn(this.includedBottom);
        executeBindingsOn(this.includedBanner);
        executeBindingsOn(this.includedLayout);
        executeBindingsOn(this.includedFailure);
    }

    /**
     * Returns true at the first source of pending work: its own flags, then each include in this
     * order; every include is dereferenced directly, so all six must be non-null.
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
        if (this.includedToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.includedBottom.hasPendingBindings()) {
            return true;
        }
        if (this.includedBanner.hasPendingBindings()) {
            return true;
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        if (this.includedFailure.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites rather than ORs the flags, so the initial -1 becomes 64; each include is then
     * invalidated before requestRebind() schedules the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
        }
        this.includedNoData.invalidateAll();
        this.includedToolbar.invalidateAll();
        this.includedBottom.invalidateAll();
        this.includedBanner.invalidateAll();
        this.includedLayout.invalidateAll();
        this.includedFailure.invalidateAll();
        requestRebind();
    }
}
