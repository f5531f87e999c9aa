/*
 * Builds the concrete home-screen binding. A static include table and an id table tell mapBindings
 * where each view and each included layout lands in a 29-slot array, and the constructor casts
 * those slots into the base class's fields. It then attaches the five included bindings as
 * children, clears mapping tags, registers itself on the root and invalidates. Rebinding cascades:
 * invalidateAll marks this binding and every child dirty, executeBindings clears the flag and runs
 * each child, and hasPendingBindings reports true while this binding or any child still has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class HomeScreenBinding extends HomeScreenBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Sized to the same 29 slots as the binding array. Each setIncludes call names the parent
        // slot, the include tags, the target slots and the layout ids. Example: the include inside
        // slot 1 is placed in slot 7, which the constructor casts to InstructorHeaderBase as
        // parentToolbar; the two includes inside slot 3 land in 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(
            1
            , new String[] {"layout_parent_toolbar"}
            , new int[] {7}
            , new int[] {R.layout.layout_parent_toolbar});
        sIncludes.setIncludes(
            2
            , new String[] {"theme_main", "banner_layout_main_modern"}
            , new int[] {5, 6}
            , new int[] {R.layout.theme_main, R.layout.banner_layout_main_modern});
        sIncludes.setIncludes(
            3
            , new String[] {"connection_failure", "no_data"}
            , new int[] {8, 9}
            , new int[] {R.layout.connection_failure, R.layout.no_data});
        // Slot 4 is the only id slot below the include targets 5 to 9, and ids resume at 10. Slots
        // 0 to 3 are the root and the three include parents.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_connextion1, 4);
        sViewsWithIds.put(R.id.mSwipeRefreshLayout, 10);
        sViewsWithIds.put(R.id.nested_scrool, 11);
        sViewsWithIds.put(R.id.relative_last_notf, 12);
        sViewsWithIds.put(R.id.title_last_notf, 13);
        sViewsWithIds.put(R.id.recycler_news, 14);
        sViewsWithIds.put(R.id.title_main, 15);
        sViewsWithIds.put(R.id.rv_main_item, 16);
        sViewsWithIds.put(R.id.other_shortcut, 17);
        sViewsWithIds.put(R.id.rv_other_shortcut, 18);
        sViewsWithIds.put(R.id.school_shortcut, 19);
        sViewsWithIds.put(R.id.rv_school_shortcut, 20);
        sViewsWithIds.put(R.id.app_bar, 21);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 22);
        sViewsWithIds.put(R.id.school_chat, 23);
        sViewsWithIds.put(R.id.fab_msg, 24);
        sViewsWithIds.put(R.id.unseen_dot, 25);
        sViewsWithIds.put(R.id.stroke, 26);
        sViewsWithIds.put(R.id.darkness_float, 27);
        sViewsWithIds.put(R.id.nav_view, 28);
    }

    public HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 5 equals the number of included bindings. Each slot index cast
        // here must stay in step with both tables above, or the wrong view is passed or the cast
        // throws ClassCastException.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[21]
            , (HomeBindingBase) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[22]
            , (ConnectionFailureBase) bindings[8]
            , (View) bindings[27]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
            , (View) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (com.google.android.material.navigation.NavigationView) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (AbstractNoDataBinding) bindings[9]
            , (TextView) bindings[17]
            , (CardItemBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (FrameLayout) bindings[23]
            , (TextView) bindings[19]
            , (View) bindings[26]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (InstructorHeaderBase) bindings[7]
            , (TextView) bindings[25]
            , (android.widget.ViewFlipper) bindings[3]
            );
        // Registers the child as contained, so a rebind the child requests is forwarded to this
        // binding instead of being scheduled on its own.
        if (this.bannerLayout != null) {
            setContainedBinding(this.bannerLayout);
        }
        if (this.connectionFailure != null) {
            setContainedBinding(this.connectionFailure);
        }
        // Clears the mapping tags on the root drawer and on the include parents in slots 1 to 3;
        // the slot 2 LinearLayout is reached only through the bindings array.
        this.drawerLayout.setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        if (this.noData != null) {
            setContainedBinding(this.noData);
        }
        if (this.themeMain != null) {
            setContainedBinding(this.themeMain);
        }
        this.rootMsgBarRelative.setTag(null);
        if (this.parentToolbar != null) {
            setContainedBinding(this.parentToolbar);
        }
        this.viewFlipper.setTag(null);
        // Stored under R.id.dataBinding so the binding can be fetched later from the root view.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after every child is attached, because invalidateAll calls into each child
        // binding.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // executeBindingsOn runs each nested binding's own pass from inside this one, after this
        // binding's flag is cleared.
        executeBindingsOn(themeMain);
        executeBindingsOn(bannerLayout);
        executeBindingsOn(parentToolbar);
        executeBindingsOn(connectionFailure);
        executeBindingsOn(noData);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // resets it.
                mDirtyFlags = 0x20L;
        }
        themeMain.invalidateAll();
        bannerLayout.invalidateAll();
        parentToolbar.invalidateAll();
        connectionFailure.invalidateAll();
        noData.invalidateAll();
        // Requested once after all five children are marked, so a single pass covers this binding
        // and its children.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in order, returning at the first child with work. False comes back only when
        // this binding and all five children are clean.
        if (themeMain.hasPendingBindings()) {
            return true;
        }
        if (bannerLayout.hasPendingBindings()) {
            return true;
        }
        if (parentToolbar.hasPendingBindings()) {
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
