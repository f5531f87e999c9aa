/*
 * Binds a navigation header whose root is a RelativeLayout. The view tree is mapped into seven
 * slots and the six non-root views are passed to InstructorHeaderBase. Construction untags the
 * root, registers the binding on it and invalidates. Because nothing is bound, a rebind only
 * resets the dirty flag that hasPendingBindings reads.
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

public class NavHeaderParentBinding extends InstructorHeaderBase {
  /**
   * Id-to-slot table for the six child views. The root keeps slot 0.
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

  /**
   * Initialised to -1, so the binding reads as pending until the first executeBindings.
   */
  public long mDirtyFlags = -1;

  public NavHeaderParentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private NavHeaderParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: this layout has no observed fields, so one dirty bit is all the state
    // it needs.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[4],
        (View) bindings[5], (FrameLayout) bindings[3], (ImageView) bindings[6]);
    ((RelativeLayout) bindings[0]).setTag(null);
    // Attaches the binding to its root view under R.id.dataBinding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The rebind is only scheduled here; executeBindings runs later and clears the flag.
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
      // Resets the flag under the lock that invalidateAll and hasPendingBindings also take.
      mDirtyFlags = 0;
    }
  }
}
