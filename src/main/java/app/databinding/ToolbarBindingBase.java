/*
 * Holds a toolbar's back arrow, Toolbar widget and title text as public final fields for a
 * subclass to fill. The constructor forwards the component, root and local field count to
 * ViewDataBinding before assigning the fields. setVariable accepts any id and onFieldChange never
 * reports a change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  public final ImageView arrowBack;

  public final androidx.appcompat.widget.Toolbar toolbar;

  public final TextView titleToolbar;

  /**
   * Takes the title first and the back arrow second, unlike the field order, so a subclass must
   * pass them in this order.
   */
  public ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleToolbar, ImageView arrowBack, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBack = arrowBack;
    this.toolbar = toolbar;
    this.titleToolbar = titleToolbar;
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
