/*
 * Declares the view fields of an instructor notification log screen and gives a static inflate
 * entry point for that layout. The fields are final and set once from constructor arguments passed
 * in slot order by a subclass. These include a nested binding for the connection-failure include
 * and one for an illustration include, plus swipe-refresh, shimmer, scroll and two ViewFlipper
 * containers. The variable and observed-field callbacks are answered here, so a subclass only
 * supplies dirty tracking.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;

public abstract class MainFragmentBindingBase extends ViewDataBinding {
    public static final int INITIAL_TAB = 0;

    public final TextView titleText;
    public final ImageView headerImage;
    public final ChipGroup chipGroup;
    /**
     * A nested binding of type ConnectionFailureBase, held under the name toolbarInclude.
     */
    public final ConnectionFailureBase toolbarInclude;
    /**
     * The nested binding of an illustration include, typed to the abstract illustration base.
     */
    public final IllustrationBindingBase illustrationInclude;
    public final HorizontalScrollView filterScroll;
    public final NestedScrollView contentScroll;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerLoading;
    public final ShimmerFrameLayout shimmerHeader;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The two flippers are kept apart: stateFlipper and contentFlipper each receive their own
     * constructor argument.
     */
    public final ViewFlipper stateFlipper;
    public final ViewFlipper contentFlipper;


    /**
     * Arguments come in the subclass's slot order and go to their matching fields.
     */
    public MainFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ImageView headerImage, ChipGroup chipGroup
        , ConnectionFailureBase toolbarInclude, IllustrationBindingBase illustrationInclude, HorizontalScrollView filterScroll
        , View noDataInclude, View load, NestedScrollView contentScroll
        , RecyclerView recyclerView, ShimmerFrameLayout shimmerLoading, ShimmerFrameLayout shimmerHeader
        , ImageView imageView11, SwipeRefreshLayout swipeRefresh, RelativeLayout mainRelativeLayout
        , View waveHeader, View grayLine, ViewFlipper stateFlipper, ViewFlipper contentFlipper
        ) {
        // ViewDataBinding is set up first, and the fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerImage = headerImage;
        this.chipGroup = chipGroup;
        this.toolbarInclude = toolbarInclude;
        this.illustrationInclude = illustrationInclude;
        this.filterScroll = filterScroll;
        this.contentScroll = contentScroll;
        this.recyclerView = recyclerView;
        this.shimmerLoading = shimmerLoading;
        this.shimmerHeader = shimmerHeader;
        this.swipeRefresh = swipeRefresh;
        this.stateFlipper = stateFlipper;
        this.contentFlipper = contentFlipper;
    }

    /** Inflates activity_instructor_notification_log into this binding. */
    public static MainFragmentBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes no DataBindingComponent; the result is whatever binding class was generated for
        // this layout, so it must be a subclass of this type or the implied cast fails.
        return inflateInternal(inflater, com.jalrarix.platforms.R.layout.activity_instructor_notification_log, root, attachToRoot, null);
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
