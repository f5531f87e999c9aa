/*
 * Keeps three views of a layout as public final fields: an ImageView, a TextView and the enclosing
 * LinearLayout. It reports no bound variables and no observed fields to the binding framework.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBase extends ViewDataBinding {

   public final ImageView backButton;
   public final TextView titleText;
   public final LinearLayout toolbarLayout;

   /**
    * Parameter names differ from the fields: arrowBack is stored as backButton and titleToolbar as
    * titleText.
    */
   public ToolbarBase(Object bindingComponent, View root, int localFieldCount, ImageView arrowBack, TextView titleToolbar, LinearLayout toolbarLayout) {
      super(bindingComponent, root, localFieldCount);
      this.backButton = arrowBack;
      this.titleText = titleToolbar;
      this.toolbarLayout = toolbarLayout;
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
