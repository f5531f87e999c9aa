/*
 * Holds the views and nested bindings of a drawer-based main screen as public final fields. A
 * subclass finds each one in its mapped slot array and passes it up. The constructor forwards the
 * binding component, root view and local field count to ViewDataBinding, then assigns the views
 * and nested bindings to the fields. setVariable accepts every id and onFieldChange never reports
 * a change, so subclasses rebind only when invalidated.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

public abstract class DrawerMainBindingBase extends ViewDataBinding {
  public final AppBarLayout appBar;

  /**
   * A nested binding for an included layout rather than a view. The subclass registers it with
   * setContainedBinding so its rebinds run through the parent binding.
   */
  public final ConnectionFailureBase connectionFailure;

  public final DrawerLayout drawerLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final ShimmerFrameLayout rootMsgBar;

  public final RecyclerView rvMainItem;

  public final RecyclerView recyclerNews;

  /**
   * Another included-layout binding. Like connectionFailure, shimmerLoad and navCover, it is
   * invalidated, checked and executed by the subclass along with its own flag.
   */
  public final AbstractNoDataBinding noData;

  public final NavigationView navView;

  public final ShimmerHeaderBindingBase shimmerLoad;

  public final NavHeaderBindingBase navCover;

  public final TextView titleMain;

  public final TextView titleMsgBar;

  public final TextView titleLastNotf;

  public final ViewFlipper viewFlipper;

  public final RelativeLayout contentContainer;

  public final RelativeLayout relativeLastNotf;

  /**
   * Parameter order differs from field order. Each argument must be the slot whose type and
   * position match, for example drawerLayout before shimmerLoad and titleLastNotf before
   * titleMain.
   */
  public DrawerMainBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout,
      ConnectionFailureBase connectionFailure, DrawerLayout drawerLayout,
      ShimmerHeaderBindingBase shimmerLoad, SwipeRefreshLayout swipeRefreshLayout,
      NavHeaderBindingBase navCover, NavigationView navView, AbstractNoDataBinding noData,
      RecyclerView recyclerNews, RelativeLayout relativeLastNotf, RelativeLayout contentContainer,
      ShimmerFrameLayout rootMsgBar, RelativeLayout rootMsgBarRelative, RecyclerView rvMainItem,
      TextView titleLastNotf, TextView titleMain, TextView titleMsgBar, ViewFlipper viewFlipper) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields;
    // DrawerMainInstructorBinding passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.connectionFailure = connectionFailure;
    this.drawerLayout = drawerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rootMsgBar = rootMsgBar;
    this.rvMainItem = rvMainItem;
    this.recyclerNews = recyclerNews;
    this.noData = noData;
    this.navView = navView;
    this.shimmerLoad = shimmerLoad;
    this.navCover = navCover;
    this.titleMain = titleMain;
    this.titleMsgBar = titleMsgBar;
    this.titleLastNotf = titleLastNotf;
    this.viewFlipper = viewFlipper;
    this.contentContainer = contentContainer;
    this.relativeLastNotf = relativeLastNotf;
  }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
