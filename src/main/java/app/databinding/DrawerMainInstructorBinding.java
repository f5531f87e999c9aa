/*
 * Binds an instructor drawer screen by mapping a nineteen-slot view tree, including four included
 * layouts, into the fields of DrawerMainBindingBase. The child bindings for the nav cover, shimmer
 * placeholder, connection-failure and no-data layouts are registered as contained bindings.
 * Invalidation, pending checks and rebinds each pass from this binding to all four children in a
 * fixed order. This binding's own state is one dirty flag, and with nothing bound directly, a
 * rebind clears it and then runs each child's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.jalrarix.platforms.R;

public class DrawerMainInstructorBinding extends DrawerMainBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the same 19 slots that mapBindings fills. Each setIncludes call names a container
    // slot and the slots its included bindings occupy.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // Slot 1, the content container, holds the nav_cover_main_instructor include, whose binding
    // fills slot 3.
    sIncludes.setIncludes(1, new String[] {"nav_cover_main_instructor"}, new int[] {3}, new int[] {R.layout.nav_cover_main_instructor});
    // Slot 2, the ViewFlipper, holds three includes that land in slots 4, 5 and 6. The constructor
    // casts these to the shimmer, connection-failure and no-data binding types.
    sIncludes.setIncludes(2, new String[] {"shimmerload_mainstd", "connection_failure", "no_data"}, new int[] {4, 5, 6}, new int[] {R.layout.shimmerload_mainstd, R.layout.connection_failure, R.layout.no_data});
    // Slots 7 to 18 are found by view id. Slots 0 to 2 are absent here, so mapBindings finds them
    // by their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mSwipeRefreshLayout, 7);
    sViewsWithIds.put(R.id.title_main, 8);
    sViewsWithIds.put(R.id.rv_main_item, 9);
    sViewsWithIds.put(R.id.app_bar, 10);
    sViewsWithIds.put(R.id.collapsingToolbarLayout, 11);
    sViewsWithIds.put(R.id.relative_last_notf, 12);
    sViewsWithIds.put(R.id.title_last_notf, 13);
    sViewsWithIds.put(R.id.recycler_news, 14);
    sViewsWithIds.put(R.id.root_msg_bar, 15);
    sViewsWithIds.put(R.id.root_msg_bar_relative, 16);
    sViewsWithIds.put(R.id.title_msg_bar, 17);
    sViewsWithIds.put(R.id.nav_view, 18);
  }

  public long mDirtyFlags = -1;

  public DrawerMainInstructorBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private DrawerMainInstructorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 passed here is the local field count. Slot 0 is the DrawerLayout, slot 1 the content
    // container, slot 2 the ViewFlipper, and slots 3 to 6 are the included bindings.
    super(bindingComponent, root, 4, (AppBarLayout) bindings[10], (CollapsingToolbarLayout) bindings[11],
        (ConnectionFailureBase) bindings[5], (DrawerLayout) bindings[0],
        (ShimmerHeaderBindingBase) bindings[4], (SwipeRefreshLayout) bindings[7],
        (NavHeaderBindingBase) bindings[3], (NavigationView) bindings[18],
        (AbstractNoDataBinding) bindings[6], (RecyclerView) bindings[14], (RelativeLayout) bindings[12],
        (RelativeLayout) bindings[1], (ShimmerFrameLayout) bindings[15], (RelativeLayout) bindings[16],
        (RecyclerView) bindings[9], (TextView) bindings[13], (TextView) bindings[8], (TextView) bindings[17],
        (ViewFlipper) bindings[2]);
    // After setContainedBinding, the child sends its rebind requests through this binding instead
    // of scheduling its own.
    setContainedBinding(this.connectionFailure);
    // Tags on slots 0, 1 and 2 were only needed for mapping, so they are cleared now that the
    // views are held.
    this.drawerLayout.setTag(null);
    setContainedBinding(this.shimmerLoad);
    setContainedBinding(this.navCover);
    setContainedBinding(this.noData);
    this.contentContainer.setTag(null);
    this.viewFlipper.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is bit 4, one place above the four slots counted by the local field count of 4.
        mDirtyFlags = 0x10L;
    }
    // Children are invalidated before requestRebind, so the pass it schedules finds their bindings
    // pending as well.
    this.navCover.invalidateAll();
    this.shimmerLoad.invalidateAll();
    this.connectionFailure.invalidateAll();
    this.noData.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The own flag is checked first, then the nav cover, shimmer, connection-failure and no-data
    // bindings; the first pending one ends the check with true.
    if (navCover.hasPendingBindings()) {
      return true;
    }
    if (shimmerLoad.hasPendingBindings()) {
      return true;
    }
    if (connectionFailure.hasPendingBindings()) {
      return true;
    }
    if (noData.hasPendingBindings()) {
      return true;
    }
    return false;
  }


  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only the own flag is reset here. Each child keeps its own flags until executeBindingsOn
      // runs it.
      mDirtyFlags = 0;
    }
    // executeBindingsOn makes each child bind now, inside this pass, rather than in a separately
    // scheduled one.
    executeBindingsOn(navCover);
    executeBindingsOn(shimmerLoad);
    executeBindingsOn(connectionFailure);
    executeBindingsOn(noData);
  }
}
