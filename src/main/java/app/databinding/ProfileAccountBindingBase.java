/*
 * Holds the views of a profile layout as public final fields: two account images, the profile
 * image, name and hint text, a stroke view and the switch_account row. A subclass maps the views
 * and passes them in. This class forwards the component, root and local field count to
 * ViewDataBinding, then assigns the fields. No variables or observable fields are bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileAccountBindingBase extends ViewDataBinding {
  public final ImageView account1;

  public final ImageView account2;

  public final TextView profileHint;

  public final ImageView profileImage;

  public final TextView profileName;

  /**
   * The switch_account row, held as a LinearLayout.
   */
  public final LinearLayout switchAccount;

  public final View strokeAccount2;

  /**
   * Parameter order is alphabetical by view name rather than field order, so subclasses must match
   * each slot to its position here.
   */
  public ProfileAccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView account1, ImageView account2, TextView profileHint, ImageView profileImage,
      TextView profileName, View strokeAccount1, View strokeAccount2, LinearLayout switchAccount) {
    // Must run first, as Java requires, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.account1 = account1;
    this.account2 = account2;
    this.profileHint = profileHint;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.strokeAccount2 = strokeAccount2;
    this.switchAccount = switchAccount;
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
