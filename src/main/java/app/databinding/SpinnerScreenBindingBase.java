/*
 * Abstract base that keeps the views of the spinner screen a subclass resolves. It exposes the
 * toolbar, failure and no-data includes, the spinner, list, swipe container and ViewFlipper as
 * final public fields. It also answers ViewDataBinding's variable and field-change hooks for a
 * layout with no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SpinnerScreenBindingBase extends ViewDataBinding {

    public final ConnectionFailureBase connectionFailure;
    public final TextView hintSpinner;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AbstractNoDataBinding includedNoData;
    public final RecyclerView recyclerActions;
    public final AppCompatSpinner spinnerSections;
    public final ToolbarBase toolbar;
    public final ViewFlipper viewFlipper;

    /**
     * Arguments are positional, and their order must match SpinnerScreenBinding's cast list; the
     * two TextView parameters can be swapped without a compile error.
     */
    public SpinnerScreenBindingBase(Object bindingComponent, View root,
                                       int localFieldCount,
                                       ConnectionFailureBase connectionFailure,
                                       TextView hintSpinner,
                                       View load,
                                       SwipeRefreshLayout swipeRefreshLayout,
                                       AbstractNoDataBinding noData,
                                       RecyclerView recyclerActions,
                                       RelativeLayout rvSpinnerSections,
                                       AppCompatSpinner spinnerSections,
                                       TextView subtitle,
                                       ToolbarBase toolbar,
                                       ViewFlipper viewFlipper) {
        // localFieldCount sizes the base class's observed-field table; SpinnerScreenBinding passes
        // 3.
        super(bindingComponent, root, localFieldCount);
        this.connectionFailure = connectionFailure;
        this.hintSpinner = hintSpinner;
        this.swipeRefreshLayout = swipeRefreshLayout;
        // The noData parameter is exposed as includedNoData.
        this.includedNoData = noData;
        this.recyclerActions = recyclerActions;
        this.spinnerSections = spinnerSections;
        this.toolbar = toolbar;
        this.viewFlipper = viewFlipper;
    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the base class that no field change calls for a rebind.
        return false;
    }
}
