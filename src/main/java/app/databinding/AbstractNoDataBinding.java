/*
 * Holds the views of the no-data screen that the messages layouts include. The constructor keeps
 * the outer layout and one text view in public fields, and the two overrides leave nothing to bind
 * or observe. The messages bindings reach it through their noDataInclude field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractNoDataBinding extends ViewDataBinding {


    public final RelativeLayout noDataLayout;
  public final TextView noDataMessage;


    public AbstractNoDataBinding(final Object bindingComponent, final View root, final int rootIndex,
            final RelativeLayout noDataLayout, final ImageView iconError, final TextView noDataMessage, final TextView tryagain, final TextView noDataText) {
        super(bindingComponent, root, rootIndex);
        this.noDataLayout = noDataLayout;
      // NoDataBindingImpl fills noDataMessage from slot 3, the view with id msg_error.
      this.noDataMessage = noDataMessage;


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
