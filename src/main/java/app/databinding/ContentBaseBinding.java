/*
 * Declares typed references for a content screen that combines a SwipeRefreshLayout, a
 * NestedScrollView, a RecyclerView and a ViewFlipper with nested bindings for connection-failure
 * and no-data layouts. Whoever constructs it passes in each located view, and the constructor
 * stores references in final fields once. The static inflate method inflates the messages tab
 * layout through the data binding library and returns it as this type. No variables or observable
 * fields are bound, so the class only offers typed view access.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ContentBaseBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;
    public final CourseOptionsBinding contentInclude;
    public final ConnectionFailureBase connectionFailure;
    public final CoordinatorLayout coordinatorLayout;
    public final NestedScrollView nestedScrollView;
    public final AbstractNoDataBinding noData;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayout;
    public final View stubView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final android.widget.ViewFlipper viewFlipper;

    static {
        INITIAL_VALUE = 0;
    }

  public ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CourseOptionsBinding contentInclude
    , ConnectionFailureBase connectionFailure
    , CoordinatorLayout coordinatorLayout
    , View loadingConnection
    , NestedScrollView nestedScrollView
    , AbstractNoDataBinding noData
    , RecyclerView recyclerView
    , RelativeLayout relativeLayout
    , View stubView
    , SwipeRefreshLayout swipeRefreshLayout
    , android.widget.ViewFlipper viewFlipper
  ) {
        // The base uses the local field count to size its table of observed fields, before any
        // field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentInclude = contentInclude;
        this.connectionFailure = connectionFailure;
        this.coordinatorLayout = coordinatorLayout;
        this.nestedScrollView = nestedScrollView;
        this.noData = noData;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
        this.stubView = stubView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.viewFlipper = viewFlipper;
    }

    /** Inflates fragment_all_messages_tab into this binding. */
    public static ContentBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null binding component makes the library use its default component. The layout id
        // decides which binding class the library's mapper creates, and that result is returned as
        // this type.
        return inflateInternal(inflater, com.jalrarix.platforms.R.layout.fragment_all_messages_tab, root, attachToRoot, null);
    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base that no change was handled, so observable updates never
        // schedule a rebind.
        return false;
    }
}
