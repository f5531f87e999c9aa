/*
 * Binds a nine-slot profile layout to ProfileAccountBindingBase: the profile image, name and hint,
 * the switch_account row, two account images and two stroke views. The public constructor maps the
 * tree, and the private one passes the slots up by type and position, untags the root
 * RelativeLayout and invalidates. No variables or expressions are bound, so the dirty flag is the
 * only rebind state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ProfileAccountBinding extends ProfileAccountBindingBase {
  /**
   * Lists slots 1 to 8 by view id. Slot 0 is the root RelativeLayout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.profile_image, 1);
    sViewsWithIds.put(R.id.profile_name, 2);
    sViewsWithIds.put(R.id.profile_hint, 3);
    sViewsWithIds.put(R.id.switch_account, 4);
    sViewsWithIds.put(R.id.account_2, 5);
    sViewsWithIds.put(R.id.stroke_account_2, 6);
    sViewsWithIds.put(R.id.account_1, 7);
    sViewsWithIds.put(R.id.stroke_account_1, 8);
  }

  public long mDirtyFlags = -1;

  public ProfileAccountBinding(DataBindingComponent bindingComponent, View root) {
    // The 9 covers the root plus the eight listed ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ProfileAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order is the base constructor's, not slot order: account_1 at slot 7 goes first, then
    // account_2 at slot 5.
    super(bindingComponent, root, 0, (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[3],
        (ImageView) bindings[1], (TextView) bindings[2], (View) bindings[8], (View) bindings[6],
        (LinearLayout) bindings[4]);
    ((RelativeLayout) bindings[0]).setTag(null);
    // Registers this binding on the root so DataBindingUtil.getBinding can find it.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit suffices because the local field count is 0.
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
      // No expressions are bound, so clearing the flag completes the pass.
      mDirtyFlags = 0;
    }
  }
}
