/*
 * Binds the student home screen on the same slot layout as its base, ShimmerMainBindingBase. The
 * root is mapped into 28 slots: the static include table fills six of them with included bindings,
 * and the static id table locates seventeen views by id. The private constructor casts the slots,
 * registers the includes as children, clears the placement tags, tags the root and invalidates.
 * From then on, dirtyFlags plus the six includes decide whether work is pending, and each binding
 * pass resets the flags and then drives every include.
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
public class StudentHomeBinding extends ShimmerMainBindingBase {

    /**
     * One slot per mapped view or include, 28 in all; setIncludes records, per parent slot, which
     * layouts it includes and which slots their bindings take.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(28);

    public static final SparseIntArray viewsWithIds;

    static {
        // The toolbar layout included under slot 1 is bound at slot 8 and handed on as a
        // DialogHeaderBinding.
        includes.setIncludes(1, new String[]{"layout_instructor_toolbar",}, new int[]{8,}, new int[]{R.layout.layout_instructor_toolbar,});
        // Under slot 3, theme_main binds at slot 6 as a CardItemBinding and the banner binds at
        // slot 7 as a HomeBindingBase.
        includes.setIncludes(3, new String[]{"theme_main", "banner_layout_main_modern",}, new int[]{6, 7,}, new int[]{R.layout.theme_main, R.layout.banner_layout_main_modern,});
        // Slot 4 is the parent of three includes, bound at 9, 10 and 11 as the shimmer list,
        // failure and no-data bindings.
        includes.setIncludes(4, new String[]{"student_main_holder", "connection_failure", "no_data",}, new int[]{9, 10, 11,}, new int[]{R.layout.student_main_holder, R.layout.connection_failure, R.layout.no_data,});
    }

    static {
        // Only views found by id are listed; the root, slots 1 to 4 and the include slots 6 to 11
        // are placed by tag or by the include table.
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
     * Every bit is set initially, so nothing reads as clean until invalidateAll() has run.
     */
    public long dirtyFlags = -1L;

    /**
     * Maps an inflated root once; the resulting array has the root at index 0 and the 27 other
     * slots described by the static tables.
     */
    public StudentHomeBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 28, includes, viewsWithIds));
    }

    // Views are mapped once and handed to the base constructor
    private StudentHomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        // With six local fields, invalidateAll() sets the next bit up: 1L << 6 is 64.
        super(component, root, 6,(AppBarLayout) bindings[21],(HomeBindingBase) bindings[7],(CollapsingToolbarLayout) bindings[22],(ConnectionFailureBase) bindings[10],(View) bindings[27],(View) bindings[5],(ShimmerListBindingBase) bindings[9],(SwipeRefreshLayout) bindings[12],(NestedScrollView) bindings[13],(AbstractNoDataBinding) bindings[11],(TextView) bindings[19],(CardItemBinding) bindings[6],(RecyclerView) bindings[16],(RelativeLayout) bindings[14],(RelativeLayout) bindings[1],(ShimmerFrameLayout) bindings[24],(RelativeLayout) bindings[25],(RecyclerView) bindings[18],(RecyclerView) bindings[20],(TextView) bindings[15],(TextView) bindings[17],(TextView) bindings[26],(DialogHeaderBinding) bindings[8],(ViewFlipper) bindings[4],(View) bindings[23]);
        // Making each present include a child lets it hand its rebind requests up to this binding;
        // an include that mapBindings did not fill is skipped.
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
        // Views located by tag had tags used only for slot placement, so those tags are reset to
        // null once the fields hold the views.
        this.relativeMain.setTag(null);
        ViewDataBinding includedBottom = this.includedBottom;
        if (includedBottom != null) {
            setContainedBinding(includedBottom);
        }
        this.viewFlipper.setTag(null);
        // Keeping this binding on the root under R.id.dataBinding is what
        // DataBindingUtil.getBinding(root) reads.
        root.setTag(R.id.dataBinding, this);
        // Comes after every field is assigned, because invalidateAll() reaches into each include unguarded.
        invalidateAll();
    }

    /**
     * The reset happens under the lock and before the includes run, so a concurrent
     * invalidateAll() that sets 64 meanwhile survives to the next pass.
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
     * The first pending source wins: own flags, then no-data, toolbar, bottom, banner, layout and
     * failure; each include is used without a null check, so every one must exist.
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
     * Assigns 64 outright, so the starting -1 turns into 64; the six includes are invalidated
     * next, and requestRebind() then schedules executeBindings().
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
