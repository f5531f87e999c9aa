/*
 * Builds the concrete binding for a drawer screen with a news list. Include and id tables place
 * the root, two parent views, four included layouts and the remaining ids into a 19-slot array,
 * and the constructor casts those slots into the drawer base class's fields. It then attaches the
 * four nested bindings, clears mapping tags, registers itself on the root and invalidates.
 * invalidateAll, executeBindings and hasPendingBindings each cascade to the navigation cover,
 * shimmer, connection-failure and no-data bindings, so this binding counts as pending while any
 * child is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class NewsMainBinding extends DrawerMainBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // The include inside slot 1 goes to slot 3 and is cast to NavHeaderBindingBase. Slot 2,
        // the ViewFlipper, holds three includes in slots 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(
            1
            , new String[] {"nav_cover_main_instructor"}
            , new int[] {3}
            , new int[] {R.layout.nav_cover_main_instructor});
        sIncludes.setIncludes(
            2
            , new String[] {"shimmerload_mainstd", "connection_failure", "no_data"}
            , new int[] {4, 5, 6}
            , new int[] {R.layout.shimmerload_mainstd, R.layout.connection_failure
                , R.layout.no_data});
        // Id slots start at 7 because slots 0 to 6 are taken by the root, the include parents and
        // the include targets.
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

    public NewsMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private NewsMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 4 equals the number of included bindings. Slot 0 is the root and
        // is cast to DrawerLayout, so the layout's outermost element has to be a DrawerLayout or
        // this cast throws.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[11]
            , (ConnectionFailureBase) bindings[5]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (ShimmerHeaderBindingBase) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (NavHeaderBindingBase) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[18]
            , (AbstractNoDataBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[15]
            , (RelativeLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[17]
            , (android.widget.ViewFlipper) bindings[2]
            );
        // Registered as contained, so each child's rebind requests go through this binding.
        if (this.connectionFailure != null) {
            setContainedBinding(this.connectionFailure);
        }
        this.drawerLayout.setTag(null);
        if (this.shimmerLoad != null) {
            setContainedBinding(this.shimmerLoad);
        }
        if (this.navCover != null) {
            setContainedBinding(this.navCover);
        }
        if (this.noData != null) {
            setContainedBinding(this.noData);
        }
        this.contentContainer.setTag(null);
        this.viewFlipper.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called after the children are attached because it calls invalidateAll on each of them.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Children run in the order navigation cover, shimmer, connection failure, no data, each
        // after this binding's flag is cleared.
        executeBindingsOn(navCover);
        executeBindingsOn(shimmerLoad);
        executeBindingsOn(connectionFailure);
        executeBindingsOn(noData);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero marks this binding pending. The four children are then invalidated
                // before one rebind is requested.
                mDirtyFlags = 0x10L;
        }
        navCover.invalidateAll();
        shimmerLoad.invalidateAll();
        connectionFailure.invalidateAll();
        noData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag and in order, returning at the first child that
        // still has work.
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

}
