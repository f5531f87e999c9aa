/*
 * Gives typed access to the activity_notification_logs screen. A concrete subclass maps its view
 * slots into the constructor, which keeps a toolbar title and icons, a chip filter strip, two
 * shimmer loaders, a swipe-to-refresh list, two flippers and two included bindings in public final
 * fields. Callers build an instance with the static inflate method. The overrides at the end
 * accept any variable id without binding it and never react to field changes.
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

public abstract class AbstractNotificationsBinding extends ViewDataBinding {

    public static final int ROOT_INDEX;

    public final TextView activityName;
    public final ImageView arrowBack;
    public final ChipGroup chipGroup;
    public final ConnectionFailureBase connectionFailure;
    public final IllustrationBindingBase illustrationHolder;
    public final HorizontalScrollView horizontalFilter;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerNotifications;
    public final ShimmerFrameLayout loadingConnection1;
    public final ShimmerFrameLayout loadingConnection11;
    public final ImageView studentImage;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ViewFlipper flipperMain;
    public final ViewFlipper flipperSecondary;


    static {
        ROOT_INDEX = 0;
    }

    public AbstractNotificationsBinding(final Object bindingComponent, final View root, final int rootIndex,
            final TextView activityName, final ImageView arrowBack, final ChipGroup chipGroup,
            final ConnectionFailureBase connectionFailure, final IllustrationBindingBase illustrationHolder,
            final HorizontalScrollView horizontalFilter,
            final View include, final View include1, final NestedScrollView nestedScrollviewNotf,
            final RecyclerView recyclerNotifications,
            final ShimmerFrameLayout loadingConnection1, final ShimmerFrameLayout loadingConnection11,
            final ImageView studentImage,
            final SwipeRefreshLayout swipeRefreshLayout, final RelativeLayout toolbar, final  View  topLine,
            final View topLine1, final ViewFlipper flipper, final ViewFlipper secondaryFlipper ) {
        // rootIndex passes straight to ViewDataBinding; both notification subclasses pass 2.
        super(bindingComponent, root, rootIndex);
        this.activityName = activityName;
        this.arrowBack = arrowBack;
        this.chipGroup = chipGroup;
        this.connectionFailure = connectionFailure;
        this.illustrationHolder = illustrationHolder;
        this.horizontalFilter = horizontalFilter;
        // The nestedScrollviewNotf parameter is stored as nestedScrollView.
        this.nestedScrollView = nestedScrollviewNotf;
        this.recyclerNotifications = recyclerNotifications;
        // In the subclasses, loadingConnection1 and loadingConnection11 come from tagged slots 2
        // and 4, not from slots 5 and 6, which the loading_connextion ids map to.
        this.loadingConnection1 = loadingConnection1;
        this.loadingConnection11 = loadingConnection11;
        this.studentImage = studentImage;
        this.swipeRefreshLayout = swipeRefreshLayout;
        // flipper becomes flipperMain and secondaryFlipper becomes flipperSecondary. The
        // subclasses fill them from slots 1 and 3, which host the connection-failure and
        // illustration includes.
        this.flipperMain = flipper;
        this.flipperSecondary = secondaryFlipper;


    }

    /** Inflates activity_notification_logs into this binding. */
    public static AbstractNotificationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No custom binding component is passed; attachToRoot controls whether the result is added
        // to root.
        return inflateInternal(inflater, com.jalrarix.platforms.R.layout.activity_notification_logs, root, attachToRoot, null);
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
