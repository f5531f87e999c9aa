/*
 * Binds a six-slot layout to CardItemBinding. The public constructor maps five ids plus the root
 * into an array. The private one casts the slots into the superclass argument order, clears the
 * tag on the superclass's container field and registers the binding on the root. With no
 * variables, executeBindings() only resets dirtyFlags, which invalidateAll() sets and
 * hasPendingBindings() reads under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ThemeItemPrimaryBinding extends CardItemBinding {

   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   /**
    * Starts with all bits set; the constructor's invalidateAll() call then sets it to 1.
    */
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.theme_img, 1);
      viewIndexMap.put(R.id.msg_root, 2);
      viewIndexMap.put(R.id.theme_msg, 3);
      viewIndexMap.put(R.id.theme_btn, 4);
      viewIndexMap.put(R.id.theme_btn_msg, 5);
   }

   public ThemeItemPrimaryBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
   }

   private ThemeItemPrimaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 (msg_root) is the first argument and the root at slot 0 is the second. The two
      // TextViews, slots 5 and 3, could be swapped and still compile, so their positions must be
      // kept in step with the superclass.
      super(bindingComponent, root, 0, (LinearLayout) bindings[2], (RelativeLayout) bindings[0], (CardView) bindings[4], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[3]);
      this.container.setTag(null);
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
