/*
 * Base for layouts built around a root LinearLayout, which it exposes as rootLayout. A subclass
 * maps its views and passes them in with the component, root and local field count. setVariable
 * accepts any id and onFieldChange never reports a change, so nothing rebinds from data.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShareOptionBindingBase extends ViewDataBinding {
  /**
   * Subclasses clear this view's tag right after construction.
   */
  public final LinearLayout rootLayout;

  public ShareOptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityName, ImageView backBtn, FrameLayout frameClassroomOtionCreation,
      FrameLayout frameShareOption, ImageView iconInstructorOptionClassroom,
      ImageView infoIcon, ProgressBar progressSave, TextView saveBtnTxt,
      LinearLayout rootLayout) {
    // Forwards the component, root and local field count, which is 0 in the shown subclasses.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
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
