/*
 * Abstract base for a binding whose layout mixes plain views with nested bindings. A subclass
 * passes every view and included binding to the constructor, which keeps twenty-two public final
 * fields. Six of those fields hold other binding types (HomeBindingBase, ConnectionFailureBase, a
 * plain ViewDataBinding, AbstractNoDataBinding, CardItemBinding and NavCoverBaseBinding), so
 * callers reach into the included layouts through them. It answers the binding callbacks as a
 * layout with no variables and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class MainActivityBase extends ViewDataBinding {

   public final AppBarLayout appBar;
   /**
    * Included layouts are held by their binding base types, so any binding of the matching layout
    * type can fill these fields.
    */
   public final HomeBindingBase bannerLayout;
   public final ConnectionFailureBase connectionFailure;
   public final CoordinatorLayout coordinatorLayout;
   public final View lineTop;
   /**
    * Typed only as ViewDataBinding, so callers get just the base binding API through it.
    */
   public final ViewDataBinding studentHolder;
   public final SwipeRefreshLayout swipeRefresh;
   public final AbstractNoDataBinding noDataLayout;
   public final TextView otherShortcutTitle;
   public final CardItemBinding themeMainLayout;
   public final RecyclerView newsRecycler;
   public final RelativeLayout lastNotificationLayout;
   public final RelativeLayout newsHeaderLayout;
   /**
    * This is the ShimmerFrameLayout passed as rootMsgBar, not the rootMsgBarRelative layout.
    */
   public final ShimmerFrameLayout messageBar;
   public final RecyclerView mainItemRecycler;
   public final RecyclerView otherShortcutRecycler;
   public final RecyclerView schoolShortcutRecycler;
   public final TextView schoolShortcutTitle;
   public final TextView mainTitle;
   public final TextView messageBarTitle;
   public final NavCoverBaseBinding navCoverLayout;
   public final ViewFlipper viewFlipper;

   /**
    * Field names differ from parameter names: rootBottomBar is stored as newsHeaderLayout,
    * viewPagerAds as viewFlipper, relativeLastNotf as lastNotificationLayout, and
    * mSwipeRefreshLayout as swipeRefresh. A subclass must therefore match arguments by position,
    * not by name.
    */
   public MainActivityBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar,
                              HomeBindingBase bannerLayout, CollapsingToolbarLayout collapsingToolbarLayout,
                              ConnectionFailureBase connectionFailure, View darknessFloat, CoordinatorLayout coordinatorLayout,
                              View lineTop, ViewDataBinding studentHolder, SwipeRefreshLayout mSwipeRefreshLayout,
                              AbstractNoDataBinding noDataLayout, TextView otherShortcutTitle, CardItemBinding themeMainLayout,
                              RecyclerView recyclerNews, RelativeLayout relativeLastNotf, RelativeLayout rootBottomBar,
                              ShimmerFrameLayout rootMsgBar, RelativeLayout rootMsgBarRelative, RecyclerView rvMainItem,
                              RecyclerView rvOtherShortcut, RecyclerView rvSchoolShortcut, TextView schoolShortcut,
                              TextView titleMain, TextView titleMsgBar, NavCoverBaseBinding navCoverLayout,
                              ViewFlipper viewPagerAds, View viewToolbar) {
      // localFieldCount goes straight to ViewDataBinding as the number of local fields it can
      // observe. MainActivityBinding2 passes 6.
      super(bindingComponent, root, localFieldCount);
      this.appBar = appBar;
      this.bannerLayout = bannerLayout;
      this.connectionFailure = connectionFailure;
      this.coordinatorLayout = coordinatorLayout;
      this.lineTop = lineTop;
      this.studentHolder = studentHolder;
      this.swipeRefresh = mSwipeRefreshLayout;
      this.noDataLayout = noDataLayout;
      this.otherShortcutTitle = otherShortcutTitle;
      this.themeMainLayout = themeMainLayout;
      this.newsRecycler = recyclerNews;
      this.lastNotificationLayout = relativeLastNotf;
      this.newsHeaderLayout = rootBottomBar;
      this.messageBar = rootMsgBar;
      this.mainItemRecycler = rvMainItem;
      this.otherShortcutRecycler = rvOtherShortcut;
      this.schoolShortcutRecycler = rvSchoolShortcut;
      this.schoolShortcutTitle = schoolShortcut;
      this.mainTitle = titleMain;
      this.messageBarTitle = titleMsgBar;
      this.navCoverLayout = navCoverLayout;
      this.viewFlipper = viewPagerAds;
   }

   public static final int DEFAULT_VALUE = 0;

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
