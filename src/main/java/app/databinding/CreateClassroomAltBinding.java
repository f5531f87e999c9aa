/*
 * Binds a classroom-creation layout of nine views to the fields of ShareOptionBindingBase and
 * tracks whether a rebind is pending. The public constructor maps the view tree into a nine-slot
 * array. The private constructor passes those slots to the base class, clears the root's tag and
 * marks the binding dirty. The layout declares no variables or expressions, so a rebind only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class CreateClassroomAltBinding extends ShareOptionBindingBase {
  /**
   * Maps view ids to slots 1 to 8 of the array that mapBindings fills. Slot 0, the root
   * LinearLayout, is not listed here.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.info_icon, 1);
    sViewsWithIds.put(R.id.frame_share_option, 2);
    sViewsWithIds.put(R.id.frame_classroom_otion_creation, 3);
    sViewsWithIds.put(R.id.icon_instructor_option_classroom, 4);
    sViewsWithIds.put(R.id.save_btn_txt, 5);
    sViewsWithIds.put(R.id.progress_save, 6);
    sViewsWithIds.put(R.id.back_btn, 7);
    sViewsWithIds.put(R.id.activity_name, 8);
  }

  /**
   * Starts at -1, which has every bit set, so the binding counts as pending before the
   * constructor's invalidateAll narrows it to 0x1.
   */
  public long mDirtyFlags = -1;

  public CreateClassroomAltBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private CreateClassroomAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[8], (ImageView) bindings[7],
        (FrameLayout) bindings[3], (FrameLayout) bindings[2], (ImageView) bindings[4],
        (ImageView) bindings[1], (ProgressBar) bindings[6], (TextView) bindings[5],
        (LinearLayout) bindings[0]);
    // The root was found by its tag, so the tag is cleared only after mapBindings has read it.
    this.rootLayout.setTag(null);
    // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding(root) return this
    // object.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings. Until that runs, the flag set above keeps hasPendingBindings
    // true.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }


  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing bound, clearing the flag under the same lock is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
