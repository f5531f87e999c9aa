/*
 * Holds typed references to the home screen's views and nested bindings: the app bar, drawer and
 * navigation view, refresh and scroll containers, RecyclerViews for news and shortcuts, caption
 * texts, a ViewFlipper, and included bindings for the banner, theme card, parent toolbar,
 * connection-failure and no-data layouts. Whoever constructs it locates each view first and passes
 * it in. The constructor keeps the references in final fields that never change afterwards.
 * Nothing is bound to variables or observables, so the class serves only as typed view access.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class HomeScreenBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    /**
     * A nested binding rather than a view: reach the included layout's own views through it.
     */
    public final HomeBindingBase bannerLayout;
    public final ConnectionFailureBase connectionFailure;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final com.google.android.material.navigation.NavigationView navView;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final AbstractNoDataBinding noData;
    public final TextView otherShortcutText;
    /**
     * Typed as CardItemBinding, so the included layout's views are exposed by that class, not
     * here.
     */
    public final CardItemBinding themeMain;
    public final androidx.recyclerview.widget.RecyclerView recyclerNews;
    public final RelativeLayout relativeLastNotf;
    public final RelativeLayout rootMsgBarRelative;
    public final androidx.recyclerview.widget.RecyclerView rvMainItem;
    public final androidx.recyclerview.widget.RecyclerView rvOtherShortcut;
    public final androidx.recyclerview.widget.RecyclerView rvSchoolShortcut;
    public final FrameLayout schoolChatLayout;
    public final TextView schoolShortcutText;
    public final View strokeView;
    public final TextView titleMain;
    /**
     * Nested binding of the included toolbar layout, typed as InstructorHeaderBase.
     */
    public final InstructorHeaderBase parentToolbar;
    public final TextView unseenDot;
    /**
     * Kept as a plain View, so without a cast callers can only use View methods on it, such as
     * visibility.
     */
    public final View loadingConnection;
    /**
     * In HomeScreenBinding this flipper is the parent of the connection-failure and no-data
     * includes.
     */
    public final android.widget.ViewFlipper viewFlipper;
    public HomeScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , HomeBindingBase bannerLayout
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
        , ConnectionFailureBase connectionFailure
        , View darknessFloat
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabMsg
        , View loadingConnection
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , com.google.android.material.navigation.NavigationView navView
        , androidx.core.widget.NestedScrollView nestedScrollView
        , AbstractNoDataBinding noData
        , TextView otherShortcutText
        , CardItemBinding themeMain
        , androidx.recyclerview.widget.RecyclerView recyclerNews
        , RelativeLayout relativeLastNotf
        , RelativeLayout rootMsgBarRelative
        , androidx.recyclerview.widget.RecyclerView rvMainItem
        , androidx.recyclerview.widget.RecyclerView rvOtherShortcut
        , androidx.recyclerview.widget.RecyclerView rvSchoolShortcut
        , FrameLayout schoolChatLayout
        , TextView schoolShortcutText
        , View strokeView
        , TextView titleLastNotf
        , TextView titleMain
        , InstructorHeaderBase parentToolbar
        , TextView unseenDot
        , android.widget.ViewFlipper viewFlipper
    ) {
        // The base sizes its table of observed fields from _localFieldCount before any field here
        // is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bannerLayout = bannerLayout;
        this.connectionFailure = connectionFailure;
        this.drawerLayout = drawerLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.navView = navView;
        this.nestedScrollView = nestedScrollView;
        this.noData = noData;
        this.otherShortcutText = otherShortcutText;
        this.themeMain = themeMain;
        this.recyclerNews = recyclerNews;
        this.relativeLastNotf = relativeLastNotf;
        this.rootMsgBarRelative = rootMsgBarRelative;
        this.rvMainItem = rvMainItem;
        this.rvOtherShortcut = rvOtherShortcut;
        this.rvSchoolShortcut = rvSchoolShortcut;
        this.schoolChatLayout = schoolChatLayout;
        this.schoolShortcutText = schoolShortcutText;
        this.strokeView = strokeView;
        this.titleMain = titleMain;
        this.parentToolbar = parentToolbar;
        this.unseenDot = unseenDot;
        this.viewFlipper = viewFlipper;
        // Every field is final, so each must be assigned exactly once in this constructor. Adding
        // a field means adding both a parameter and an assignment.
        this.loadingConnection = loadingConnection;
    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base nothing changed, so observable updates never schedule a
        // rebind.
        return false;
    }
}
