/*
 * Binds an eight-slot layout to DialogHeaderBinding. Seven ids map to slots 1 to 7 and slot 0 is
 * the RelativeLayout root. The private constructor casts the slots into the superclass argument
 * order, then tags the root with the binding. The only binding state is the dirtyFlags word,
 * guarded by the instance lock.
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

public class InstructorHeaderAltBinding extends DialogHeaderBinding {

   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.navigation_icon, 1);
      viewIndexMap.put(R.id.instructor_name, 2);
      viewIndexMap.put(R.id.instructor_id, 3);
      viewIndexMap.put(R.id.switch_account, 4);
      viewIndexMap.put(R.id.instr_profile, 5);
      viewIndexMap.put(R.id.stroke, 6);
      viewIndexMap.put(R.id.switch_vector, 7);
   }

   public InstructorHeaderAltBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndexMap));
   }

   private InstructorHeaderAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 5 (instr_profile) is passed first and slot 1 (navigation_icon) fourth. Slot 3
      // (instructor_id) and slot 2 (instructor_name) are both TextViews, so swapping them would
      // still compile.
      super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (ImageView) bindings[1], (View) bindings[6], (FrameLayout) bindings[4], (ImageView) bindings[7]);
      ((RelativeLayout) bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0;
      }
   }

   /**
    * Reports true from construction until the first executeBindings() pass, because the
    * constructor leaves the flags at 1.
    */
   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0;
      }
   }

   /**
    * Sets flag 1 under the lock, then calls requestRebind() outside it.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      requestRebind();
   }
}
