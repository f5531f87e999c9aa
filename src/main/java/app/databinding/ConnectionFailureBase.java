/*
 * Holds four views of a layout as public final fields that subclasses and callers reach directly.
 * It answers the binding callbacks as a layout with no variables and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConnectionFailureBase extends ViewDataBinding {

   public final RelativeLayout rootLayout;
   public final ProgressBar progressBar;
   public final TextView messageText;
   public final TextView retryButton;

   /**
    * The tryagain argument is kept as retryButton. Subclasses must pass views in this exact
    * parameter order, because several neighbouring parameters are TextViews and a swap would still
    * compile.
    */
   public ConnectionFailureBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, ImageView iconError, TextView linearOptions, ProgressBar progressBar, TextView tryagain, TextView messageText) {
      super(bindingComponent, root, localFieldCount);
      this.rootLayout = rootLayout;
      this.progressBar = progressBar;
      this.messageText = messageText;
      this.retryButton = tryagain;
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
