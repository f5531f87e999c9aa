/*
 * Captures eight views of a layout and passes seven of them to DialogHeaderBinding. Slot 0 is the
 * RelativeLayout root and slots 1 to 7 come from viewIndexMap. The binding has no variables, so
 * executeBindings() only resets dirtyFlags, and invalidateAll() only sets it and asks for a
 * rebind.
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

public class InstructorHeaderBinding extends DialogHeaderBinding {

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

   public InstructorHeaderBinding(DataBindingComponent bindingComponent, View root) {
      // The 8 is the highest slot in viewIndexMap, 7, plus one for the root at slot 0.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndexMap));
   }

   private InstructorHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (ImageView) bindings[1], (View) bindings[6], (FrameLayout) bindings[4], (ImageView) bindings[7]);
      ((RelativeLayout) bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Sets the flags to 1 and schedules the first bind pass. Until that pass runs,
      // hasPendingBindings() returns true.
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0;
      }
   }

   /**
    * True while any flag bit is set; only executeBindings() sets the flags back to 0.
    */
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
