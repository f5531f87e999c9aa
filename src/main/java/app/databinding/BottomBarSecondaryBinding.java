/*
 * Collects five views of an inflated layout and hands the four non-root ones to the
 * MainActivityBinding constructor. That constructor takes them in BottomAppBar,
 * FloatingActionButton, TabLayout, ViewPager2 order rather than slot order. The only binding state
 * is the dirtyFlags word, which is written and read under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

public class BottomBarSecondaryBinding extends MainActivityBinding {

   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   /**
    * Begins as -1, with all bits set. The constructor's invalidateAll() replaces it with 1 before
    * any bind pass runs.
    */
   public long dirtyFlags = -1;

   static {
      viewIndexMap.put(R.id.fab, 1);
      viewIndexMap.put(R.id.bottomAppBar, 2);
      viewIndexMap.put(R.id.tabs_instructor, 3);
      viewIndexMap.put(R.id.viewpager_inst, 4);
   }

   public BottomBarSecondaryBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
   }

   private BottomBarSecondaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The casts must match the slots in viewIndexMap. Slot 2 is the BottomAppBar and slot 1 the
      // FloatingActionButton, so the arguments go out in a different order from the slots.
      super(bindingComponent, root, 0, (BottomAppBar) bindings[2], (FloatingActionButton) bindings[1], (TabLayout) bindings[3], (ViewPager2) bindings[4]);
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
    * Reads the flags under the same lock that invalidateAll() and executeBindings() write them under.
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
