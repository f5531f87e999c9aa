/*
 * Binds a layout of twenty slots to CourseOptionsBinding. The public constructor fills the array
 * from viewIndexMap, and the private one casts each slot into the superclass's argument order. It
 * then clears the tag on the superclass's rootLayout field and registers the binding on the root
 * view. The bind cycle does no view work: it only sets and clears dirtyFlags under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalrarix.platforms.R;

public class CourseOptionsBinding2 extends CourseOptionsBinding {

   /**
    * Nineteen ids map to slots 1 to 19, and slot 0 is kept for the root. That is why the array
    * size passed to mapBindings is 20.
    */
   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.slider, 1);
      viewIndexMap.put(R.id.linear_course_info, 2);
      viewIndexMap.put(R.id.course_title, 3);
      viewIndexMap.put(R.id.course_section, 4);
      viewIndexMap.put(R.id.line0, 5);
      viewIndexMap.put(R.id.chat_toggle, 6);
      viewIndexMap.put(R.id.msg_icon, 7);
      viewIndexMap.put(R.id.msg_txt, 8);
      viewIndexMap.put(R.id.switch_chat, 9);
      viewIndexMap.put(R.id.line1, 10);
      viewIndexMap.put(R.id.voice_toggle, 11);
      viewIndexMap.put(R.id.voice_icon, 12);
      viewIndexMap.put(R.id.voice_txt, 13);
      viewIndexMap.put(R.id.switch_voice, 14);
      viewIndexMap.put(R.id.line2, 15);
      viewIndexMap.put(R.id.dismiss_options, 16);
      viewIndexMap.put(R.id.save_options, 17);
      viewIndexMap.put(R.id.save_text, 18);
      viewIndexMap.put(R.id.progress_bar, 19);
   }

   public CourseOptionsBinding2(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIndexMap));
   }

   private CourseOptionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments do not follow slot order. For example, slot 6 (chat_toggle) is the second
      // argument while slot 16 (dismiss_options) is the fifth. A new view must therefore be added
      // both to viewIndexMap and at the matching superclass parameter.
      super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (RelativeLayout) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (RelativeLayout) bindings[16], (View) bindings[5], (View) bindings[10], (View) bindings[15], (LinearLayout) bindings[2], (ImageView) bindings[7], (TextView) bindings[8], (ProgressBar) bindings[19], (RelativeLayout) bindings[17], (TextView) bindings[18], (ImageView) bindings[1], (SwitchMaterial) bindings[9], (SwitchMaterial) bindings[14], (ImageView) bindings[12], (RelativeLayout) bindings[11], (TextView) bindings[13]);
      this.rootLayout.setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Called last, after rootLayout's tag is cleared and the binding is stored on the root, so
      // the first requested rebind sees a fully built binding.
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
