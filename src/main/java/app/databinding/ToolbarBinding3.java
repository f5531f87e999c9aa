/*
 * Binds a three-slot toolbar layout, with a back arrow and a title under a LinearLayout root, to
 * ToolbarBase. The public constructor maps the tree and the private one passes the two views up
 * with null as the third argument. It then untags the root, registers the binding and invalidates.
 * No variables or expressions are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ToolbarBinding3 extends ToolbarBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 and 2 are found by id. Slot 0 is the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrow_back, 1);
    sViewsWithIds.put(R.id.title_toolbar, 2);
  }

  public long mDirtyFlags = -1;

  public ToolbarBinding3(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus the two listed ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ToolbarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base receives null as its third view argument.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], null);
    ((LinearLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this binding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One dirty bit, as the local field count is 0.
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
      // Nothing is bound, so clearing the flag ends the pass.
      mDirtyFlags = 0;
    }
  }
}
