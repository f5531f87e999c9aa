/*
 * Binds a 29-slot layout whose root is a DrawerLayout, handing HomeScreenBaseBinding the app bar,
 * toolbar, lists, shortcut views, floating action button, navigation drawer and five included
 * bindings. The public constructor maps the view tree. The private one casts each slot into the
 * base constructor's parameter order, adopts the includes, clears tags on the tagged views and
 * invalidates. executeBindings, hasPendingBindings and invalidateAll share dirtyFlags under the
 * lock on this, then visit themeMain, bannerLayout, parentToolbar, connectionFailure and noData in
 * that order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class MainScreenBinding extends HomeScreenBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The include table is keyed by parent slot. Slot 1 holds the parent toolbar include in
        // slot 7, slot 2 holds the theme and banner includes in slots 5 and 6, and slot 3 holds
        // the failure and no-data includes in slots 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, new String[] {"layout_parent_toolbar"}, new int[] {7}, new int[] {com.jalrarix.platforms.R.layout.layout_parent_toolbar});
        sIncludes.setIncludes(2, new String[] {"theme_main", "banner_layout_main_modern"}, new int[] {5, 6}, new int[] {com.jalrarix.platforms.R.layout.theme_main, com.jalrarix.platforms.R.layout.banner_layout_main_modern});
        sIncludes.setIncludes(3, new String[] {"connection_failure", "no_data"}, new int[] {8, 9}, new int[] {com.jalrarix.platforms.R.layout.connection_failure, com.jalrarix.platforms.R.layout.no_data});
        // Views found by id fill slots 4 and 10 to 28. Slots 0 to 3 are the root and the tagged
        // views, and slots 5 to 9 are includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jalrarix.platforms.R.id.loading_connextion1, 4);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.mSwipeRefreshLayout, 10);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.nested_scrool, 11);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.relative_last_notf, 12);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.title_last_notf, 13);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.recycler_news, 14);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.title_main, 15);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.rv_main_item, 16);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.other_shortcut, 17);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.rv_other_shortcut, 18);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.school_shortcut, 19);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.rv_school_shortcut, 20);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.app_bar, 21);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.collapsingToolbarLayout, 22);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.school_chat, 23);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.fab_msg, 24);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.unseen_dot, 25);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.stroke, 26);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.darkness_float, 27);
        sViewsWithIds.put(com.jalrarix.platforms.R.id.nav_view, 28);
    }

    public long dirtyFlags;

    public MainScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    // Views and included bindings are resolved once and handed to the base class
    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several parameters share a type, such as the RecyclerViews from slots 14, 16, 18 and 20,
        // so a swapped cast still compiles. The slot-to-parameter order must match the base
        // constructor exactly. The 5 is the local observable field count.
        super(bindingComponent, root, 5, (AppBarLayout) bindings[21], (HomeBindingBase) bindings[6],
                (CollapsingToolbarLayout) bindings[22], (ConnectionFailureBase) bindings[8], (View) bindings[27],
                (DrawerLayout) bindings[0], (FloatingActionButton) bindings[24], (View) bindings[4],
                (SwipeRefreshLayout) bindings[10], (NavigationView) bindings[28], (NestedScrollView) bindings[11],
                (AbstractNoDataBinding) bindings[9], (TextView) bindings[17], (CardItemBinding) bindings[5],
                (RecyclerView) bindings[14], (RelativeLayout) bindings[12], (RelativeLayout) bindings[1],
                (RecyclerView) bindings[16], (RecyclerView) bindings[18], (RecyclerView) bindings[20],
                (FrameLayout) bindings[23], (TextView) bindings[19], (View) bindings[26], (TextView) bindings[13],
                (TextView) bindings[15], (InstructorHeaderBase) bindings[7], (TextView) bindings[25],
                (ViewFlipper) bindings[3]);
        this.dirtyFlags = -1L;
        // Each include that resolved is adopted, so its own rebind requests run through this
        // binding.
        ViewDataBinding bannerLayout = this.bannerLayout;
        if (bannerLayout != null) {
            setContainedBinding(bannerLayout);
        }
        ViewDataBinding connectionFailure = this.connectionFailure;
        if (connectionFailure != null) {
            setContainedBinding(connectionFailure);
        }
        this.drawerLayout.setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        ViewDataBinding noData = this.noData;
        if (noData != null) {
            setContainedBinding(noData);
        }
        ViewDataBinding themeMain = this.themeMain;
        if (themeMain != null) {
            setContainedBinding(themeMain);
        }
        this.rootMsgBarRelative.setTag(null);
        ViewDataBinding parentToolbar = this.parentToolbar;
        if (parentToolbar != null) {
            setContainedBinding(parentToolbar);
        }
        this.viewFlipper.setTag(null);
        root.setTag(com.jalrarix.platforms.R.id.dataBinding, this);
        // Called last because it calls invalidateAll on each include field, which super has just
        // set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
       synchronized(this) {
          // Cleared before any include runs, so changes raised during the includes' passes leave a
          // fresh flag.
          this.dirtyFlags = 0L;
       }

       executeBindingsOn(this.themeMain);
       executeBindingsOn(this.bannerLayout);
       executeBindingsOn(this.parentToolbar);
       executeBindingsOn(this.connectionFailure);
       executeBindingsOn(this.noData);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
           if (this.dirtyFlags != 0L) {
              return true;
           }
        }

       // Polled in the same order that executeBindings runs them; the first include that reports
       // work ends the check.
       if(this.themeMain.hasPendingBindings()) {
          return true;
       } else if(this.bannerLayout.hasPendingBindings()) {
          return true;
       } else if(this.parentToolbar.hasPendingBindings()) {
          return true;
       } else if(this.connectionFailure.hasPendingBindings()) {
          return true;
       } else {
          return this.noData.hasPendingBindings();
       }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
           // Sets the mask rather than ORing into it, discarding earlier bits. The value is
           // nonzero, so the binding reads as pending until the next pass.
           this.dirtyFlags = 32L;
        }

       this.themeMain.invalidateAll();
       this.bannerLayout.invalidateAll();
       this.parentToolbar.invalidateAll();
       this.connectionFailure.invalidateAll();
       this.noData.invalidateAll();
       // The rebind is scheduled only after all five includes are invalidated.
       this.requestRebind();
    }
 }
