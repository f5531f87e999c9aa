/*
 * Abstract binding whose inflate loads fragment_home_instructor. It holds an app bar, a
 * swipe-to-refresh container, a shimmer loading frame, news and shortcut lists, a ViewFlipper and
 * several included bindings as final public fields. A subclass resolves the views and calls the
 * constructor, while inflate gives callers a ready binding from a LayoutInflater. No variables or
 * observable fields are bound, so the two hooks at the end return fixed answers.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ShimmerMainBindingBase extends ViewDataBinding {

    public static final int defaultFlag = 0;

    /**
     * All fields are final and set once in the constructor; several names differ from the
     * parameter that fills them.
     */
    public final AppBarLayout appBar;
    public final View darknessFloat;
    public final DialogHeaderBinding includedBottom;
    public final ShimmerListBindingBase includedBanner;
    public final AbstractNoDataBinding includedFailure;
    public final ConnectionFailureBase includedLayout;
    public final HomeBindingBase includedToolbar;
    public final CardItemBinding includedNoData;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView titleLastNotf;
    public final RecyclerView recyclerNews;
    public final RelativeLayout relativeLastNotf;
    public final RelativeLayout relativeMain;
    public final ShimmerFrameLayout loadingConnection;
    public final RecyclerView rvMainItem;
    public final RecyclerView rvOtherShortcut;
    public final TextView titleMain;
    public final TextView otherShortcut;
    public final ViewFlipper viewFlipper;

    /**
     * Arguments are positional and some share a type, such as the RecyclerViews and TextViews, so
     * order alone decides which view lands in which field.
     */
    public ShimmerMainBindingBase(Object bindingComponent, View root, int localFieldCount,
                                     AppBarLayout appBar,
                                     HomeBindingBase parentToolbar,
                                     CollapsingToolbarLayout collapsingToolbar,
                                     ConnectionFailureBase connectionFailure,
                                     View darkness,
                                     View darknessFloat,
                                     ShimmerListBindingBase includedLayout,
                                     SwipeRefreshLayout swipeRefreshLayout,
                                     NestedScrollView nestedScrolls,
                                     AbstractNoDataBinding noData,
                                     TextView otherShortcut,
                                     CardItemBinding tableNewsLayout,
                                     RecyclerView recyclerNews,
                                     RelativeLayout relativeLastNotf,
                                     RelativeLayout rootShimmerRelative,
                                     ShimmerFrameLayout schoolFrameShimmer,
                                     RelativeLayout schoolToolbar,
                                     RecyclerView rvSchoolShortcut,
                                     RecyclerView rvOtherShortcut,
                                     TextView schoolShortcut,
                                     TextView titleLastNotf,
                                     TextView titleMain,
                                     DialogHeaderBinding bottomSheet,
                                     ViewFlipper viewFlipper,
                                     View trailingView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.includedToolbar = parentToolbar;
        // Fields are filled from differently named parameters. The ConnectionFailureBase parameter
        // goes into includedLayout, the ShimmerListBindingBase into includedBanner, the
        // AbstractNoDataBinding into includedFailure and the CardItemBinding into includedNoData.
        // Match by type when changing this.
        this.includedLayout = connectionFailure;
        this.darknessFloat = darknessFloat;
        this.includedBanner = includedLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.includedFailure = noData;
        this.otherShortcut = otherShortcut;
        this.includedNoData = tableNewsLayout;
        this.recyclerNews = recyclerNews;
        this.relativeLastNotf = relativeLastNotf;
        // Likewise, rootShimmerRelative fills relativeMain, schoolFrameShimmer fills
        // loadingConnection, and rvSchoolShortcut fills rvMainItem.
        this.relativeMain = rootShimmerRelative;
        this.loadingConnection = schoolFrameShimmer;
        this.rvMainItem = rvSchoolShortcut;
        this.rvOtherShortcut = rvOtherShortcut;
        this.titleLastNotf = titleLastNotf;
        this.titleMain = titleMain;
        // The bottomSheet parameter is stored as includedBottom.
        this.includedBottom = bottomSheet;
        this.viewFlipper = viewFlipper;
    }

    /** Inflates fragment_home_instructor into this binding. */
    public static ShimmerMainBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding built for it. Passing null selects the default binding
        // component.
        return inflateInternal(inflater, com.jalrarix.platforms.R.layout.fragment_home_instructor, root, attachToRoot, null);
    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means a field change never triggers a rebind.
        return false;
    }
}
