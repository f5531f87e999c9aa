/*
 * Binds a nine-view classroom-creation layout to ShareOptionBindingBase and keeps one dirty flag
 * for pending rebinds. The public constructor turns the view tree into a nine-slot array and hands
 * it to the private one. The private constructor passes each slot to the base by type and
 * position, untags the root and invalidates. No variables or expressions are bound, so
 * executeBindings only resets the flag.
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

public class CreateClassroomBinding extends ShareOptionBindingBase {
  /**
   * Holds id-to-slot entries for slots 1 to 8. Slot 0 is the root and is looked up separately.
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
   * All bits set at first, so hasPendingBindings is true even before invalidateAll stores 0x1.
   */
  public long mDirtyFlags = -1;

  public CreateClassroomBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private CreateClassroomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order; for example, slot 8
    // is passed first as the activity name TextView.
    super(bindingComponent, root, 0, (TextView) bindings[8], (ImageView) bindings[7],
        (FrameLayout) bindings[3], (FrameLayout) bindings[2], (ImageView) bindings[4],
        (ImageView) bindings[1], (ProgressBar) bindings[6], (TextView) bindings[5],
        (LinearLayout) bindings[0]);
    // Clears the root LinearLayout's tag after mapping has consumed it.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks the binding dirty and requests a pass, so a fresh binding always reports pending work.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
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
      // The lock matches invalidateAll and hasPendingBindings, so the flag never reads
      // half-updated.
      mDirtyFlags = 0;
    }
  }
}
