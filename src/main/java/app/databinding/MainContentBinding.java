/*
 * Binds a screen with a collapsing app bar, swipe refresh, several RecyclerViews and a
 * ViewFlipper, all under a CoordinatorLayout, into the fields of MainActivityBase from a
 * twenty-eight-slot view tree. Six layouts are included: nav_cover_main, theme_main,
 * banner_layout_main_modern, a shimmer placeholder, connection_failure and no_data. Each included
 * layout becomes a contained binding. invalidateAll, hasPendingBindings and executeBindings treat
 * this binding and its six children as one unit, visiting them in the same order. The layout binds
 * no expressions of its own, so its single dirty flag only marks that a pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrarix.platforms.R;

public class MainContentBinding extends MainActivityBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the 28 slots that mapBindings fills. Three container slots hold includes, and each
    // included binding gets a slot of its own.
    sIncludes = new ViewDataBinding.IncludedLayouts(28);
    // Slot 1, a RelativeLayout, holds nav_cover_main, whose binding fills slot 8.
    sIncludes.setIncludes(1, new String[] {"nav_cover_main"}, new int[] {8}, new int[] {R.layout.nav_cover_main});
    // Slot 3, a LinearLayout, holds theme_main and banner_layout_main_modern at slots 6 and 7.
    sIncludes.setIncludes(3, new String[] {"theme_main", "banner_layout_main_modern"}, new int[] {6, 7}, new int[] {R.layout.theme_main, R.layout.banner_layout_main_modern});
    // Slot 4, the ViewFlipper, holds the shimmer, connection-failure and no-data layouts at slots
    // 9, 10 and 11.
    sIncludes.setIncludes(4, new String[] {"shimmerload_mainstd", "connection_failure", "no_data"}, new int[] {9, 10, 11}, new int[] {R.layout.shimmerload_mainstd, R.layout.connection_failure, R.layout.no_data});
    // Slot 5 and slots 12 to 27 are found by view id, slots 0 to 4 by their tags, and slots 6 to
    // 11 through the includes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line_top, 5);
    sViewsWithIds.put(R.id.mSwipeRefreshLayout, 12);
    sViewsWithIds.put(R.id.relative_last_notf, 13);
    sViewsWithIds.put(R.id.recycler_news, 14);
    sViewsWithIds.put(R.id.title_main, 15);
    sViewsWithIds.put(R.id.rv_main_item, 16);
    sViewsWithIds.put(R.id.other_shortcut, 17);
    sViewsWithIds.put(R.id.rv_other_shortcut, 18);
    sViewsWithIds.put(R.id.school_shortcut, 19);
    sViewsWithIds.put(R.id.rv_school_shortcut, 20);
    sViewsWithIds.put(R.id.app_bar, 21);
    sViewsWithIds.put(R.id.collapsingToolbarLayout, 22);
    sViewsWithIds.put(R.id.view_toolbar, 23);
    sViewsWithIds.put(R.id.root_msg_bar, 24);
    sViewsWithIds.put(R.id.root_msg_bar_relative, 25);
    sViewsWithIds.put(R.id.title_msg_bar, 26);
    sViewsWithIds.put(R.id.darkness_float, 27);
  }

  public long mDirtyFlags = -1;

  public MainContentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private MainContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 6 as the local field count. Slot 9 is passed as a plain ViewDataBinding, while the
    // other included slots are cast to their specific binding types.
    super(bindingComponent, root, 6, (AppBarLayout) bindings[21], (HomeBindingBase) bindings[7],
        (CollapsingToolbarLayout) bindings[22], (ConnectionFailureBase) bindings[10], (View) bindings[27],
        (CoordinatorLayout) bindings[0], (View) bindings[5], (ViewDataBinding) bindings[9],
        (SwipeRefreshLayout) bindings[12], (AbstractNoDataBinding) bindings[11], (TextView) bindings[17],
        (CardItemBinding) bindings[6], (RecyclerView) bindings[14], (RelativeLayout) bindings[13],
        (RelativeLayout) bindings[1], (ShimmerFrameLayout) bindings[24], (RelativeLayout) bindings[25],
        (RecyclerView) bindings[16], (RecyclerView) bindings[18], (RecyclerView) bindings[20],
        (TextView) bindings[19], (TextView) bindings[15], (TextView) bindings[26],
        (NavCoverBaseBinding) bindings[8], (ViewFlipper) bindings[4], (View) bindings[23]);
    // Each of the six included bindings is registered here, so its rebind requests go through this
    // binding.
    setContainedBinding(this.bannerLayout);
    setContainedBinding(this.connectionFailure);
    // Every container found by tag is untagged once mapBindings has read it. This includes the two
    // LinearLayouts at slots 2 and 3, which are cleared straight from the array.
    this.coordinatorLayout.setTag(null);
    setContainedBinding(this.studentHolder);
    ((LinearLayout) bindings[2]).setTag(null);
    ((LinearLayout) bindings[3]).setTag(null);
    setContainedBinding(this.noDataLayout);
    setContainedBinding(this.themeMainLayout);
    this.newsHeaderLayout.setTag(null);
    setContainedBinding(this.navCoverLayout);
    this.viewFlipper.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Invalidates this binding and all six children, so the first pass binds everything.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is bit 6, just above the six slots counted by the local field count of 6.
        mDirtyFlags = 0x40L;
    }
    // Children are marked dirty in the same order that hasPendingBindings and executeBindings
    // visit them.
    this.themeMainLayout.invalidateAll();
    this.bannerLayout.invalidateAll();
    this.navCoverLayout.invalidateAll();
    this.studentHolder.invalidateAll();
    this.connectionFailure.invalidateAll();
    this.noDataLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when the own flag is clear. Each child is asked in turn, and the first pending
    // child returns true.
    if (themeMainLayout.hasPendingBindings()) {
      return true;
    }
    if (bannerLayout.hasPendingBindings()) {
      return true;
    }
    if (navCoverLayout.hasPendingBindings()) {
      return true;
    }
    if (studentHolder.hasPendingBindings()) {
      return true;
    }
    if (connectionFailure.hasPendingBindings()) {
      return true;
    }
    if (noDataLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }


  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing in this layout binds directly, so resetting the flag is the whole of its own work
      // before the children run.
      mDirtyFlags = 0;
    }
    // Runs each included binding's pending work inside this pass.
    executeBindingsOn(themeMainLayout);
    executeBindingsOn(bannerLayout);
    executeBindingsOn(navCoverLayout);
    executeBindingsOn(studentHolder);
    executeBindingsOn(connectionFailure);
    executeBindingsOn(noDataLayout);
  }
}
