/*
 * Maps a three-view layout into ToolbarBase: the LinearLayout root at slot 0, arrow_back at 1 and
 * title_toolbar at 2. Its bind cycle only sets and clears dirtyFlags under the instance lock.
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

public class ToolbarBinding2 extends ToolbarBase {

   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.arrow_back, 1);
      viewIndexMap.put(R.id.title_toolbar, 2);
   }

   public ToolbarBinding2(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexMap));
   }

   private ToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[0]);
      // toolbarLayout is slot 0, the root view found by mapBindings. Its tag is cleared once the
      // view is held.
      this.toolbarLayout.setTag(null);
      root.setTag(R.id.dataBinding, this);
      invalidateAll();
   }

   /**
    * Nothing is bound to the views, so a pass only marks the binding clean.
    */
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
