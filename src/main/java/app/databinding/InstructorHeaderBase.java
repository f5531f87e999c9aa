/*
 * Holds five views of a layout as public final fields that callers reach directly. It answers the
 * binding callbacks as a layout with no variables and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InstructorHeaderBase extends ViewDataBinding {

   public final ImageView navigationIcon;
   public final TextView instructorNameText;
   public final ImageView instructorProfile;
   public final FrameLayout switchAccountLayout;
   public final ImageView switchVector;

   /**
    * Three parameters are ImageViews and two others are plain View subtypes. A subclass that
    * passes them in the wrong order still compiles, and only the fields end up naming the wrong
    * views.
    */
   public InstructorHeaderBase(Object bindingComponent, View root, int localFieldCount, ImageView navigationIcon, TextView instructorName, ImageView instructorProfile, View stroke, FrameLayout switchAccount, ImageView switchVector) {
      super(bindingComponent, root, localFieldCount);
      this.navigationIcon = navigationIcon;
      this.instructorNameText = instructorName;
      this.instructorProfile = instructorProfile;
      this.switchAccountLayout = switchAccount;
      this.switchVector = switchVector;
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
