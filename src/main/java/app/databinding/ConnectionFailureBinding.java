/*
 * Concrete binding for a layout of six views. The constructor maps them by id into an array, casts
 * the slots into ConnectionFailureBase's parameter order, and then registers itself on the root.
 * With no variables bound, the bind cycle only sets and clears dirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ConnectionFailureBinding extends ConnectionFailureBase {

   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.icon_error, 1);
      viewIndexMap.put(R.id.tv_msg, 2);
      viewIndexMap.put(R.id.msg2, 3);
      viewIndexMap.put(R.id.tryagain, 4);
      viewIndexMap.put(R.id.progress_connection, 5);
   }

   public ConnectionFailureBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
   }

   private ConnectionFailureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 (tv_msg) arrives as messageText and slot 4 (tryagain) as retryButton. Slot 3 fills
      // a TextView parameter ahead of the ProgressBar, so the order of these casts decides which
      // text view each field names.
      super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[3], (ProgressBar) bindings[5], (TextView) bindings[4], (TextView) bindings[2]);
      this.rootLayout.setTag(null);
      root.setTag(R.id.dataBinding, this);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      requestRebind();
   }
}
