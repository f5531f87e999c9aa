/*
 * Casts six views of a layout into the CardItemBinding constructor and stores itself on the root
 * view under R.id.dataBinding. Its bind cycle does no view work. The dirtyFlags word, written and
 * read only under the instance lock, is its whole state.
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

public class ThemeItemSecondaryBinding extends CardItemBinding {

   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.theme_img, 1);
      viewIndexMap.put(R.id.msg_root, 2);
      viewIndexMap.put(R.id.theme_msg, 3);
      viewIndexMap.put(R.id.theme_btn, 4);
      viewIndexMap.put(R.id.theme_btn_msg, 5);
   }

   public ThemeItemSecondaryBinding(DataBindingComponent bindingComponent, View root) {
      // Six is the root at slot 0 plus theme_img, msg_root, theme_msg, theme_btn and theme_btn_msg
      // at slots 1 to 5.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
   }

   private ThemeItemSecondaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (LinearLayout) bindings[2], (RelativeLayout) bindings[0], (CardView) bindings[4], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[3]);
      this.container.setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Moves dirtyFlags from -1 to 1 and requests the first rebind, after which executeBindings()
      // resets it to 0.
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
