/*
 * Binds a seven-slot navigation header layout, rooted in a RelativeLayout, to the fields of
 * InstructorHeaderBase. The six child views are found through sViewsWithIds, and the root is found
 * by tag and then untagged. No variables or expressions are bound, so the dirty flag alone records
 * whether a pass is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class NavHeaderParentAltBinding extends InstructorHeaderBase {
  /**
   * Lists slots 1 to 6. Slot 0 is the root RelativeLayout and is found without an id.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.navigation_icon, 1);
    sViewsWithIds.put(R.id.parent_name, 2);
    sViewsWithIds.put(R.id.switch_account, 3);
    sViewsWithIds.put(R.id.parent_profile, 4);
    sViewsWithIds.put(R.id.stroke, 5);
    sViewsWithIds.put(R.id.switch_vector, 6);
  }

  public long mDirtyFlags = -1;

  public NavHeaderParentAltBinding(DataBindingComponent bindingComponent, View root) {
    // The 7 must match the number of slots, the root plus the six ids listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private NavHeaderParentAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order rather than slot order; for example,
    // slot 4 comes before slots 5 and 3.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[4],
        (View) bindings[5], (FrameLayout) bindings[3], (ImageView) bindings[6]);
    ((RelativeLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this binding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because this binding has no observed fields, as its local field
        // count is 0.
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
      // With no expressions to evaluate, clearing the flag ends the pass.
      mDirtyFlags = 0;
    }
  }
}
