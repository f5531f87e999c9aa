/*
 * Binds a layout that includes six other layouts and relays each binding call to their bindings.
 * The static block records where the includes sit and which ids map to which slots, and
 * mapBindings fills a 28-slot array from it. The private constructor casts the slots into
 * MainActivityBase's argument order, attaches each included binding as contained, clears tags and
 * registers itself. invalidateAll(), executeBindings() and hasPendingBindings() each handle this
 * binding's own dirtyFlags under the lock, then the six included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class MainActivityBinding2 extends MainActivityBase {

   public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(28);
   public static final SparseIntArray viewIndexMap = new SparseIntArray();
   public long dirtyFlags = -1;

   static {
      // included layouts: parent index, layout tags, binding indexes, layout ids
      includedLayouts.setIncludes(1, new String[]{"nav_cover_main"}, new int[]{8}, new int[]{com.jalrarix.platforms.R.layout.nav_cover_main});
      // Parent slot 3 holds two includes: theme_main at slot 6 and banner_layout_main_modern at
      // slot 7. The tag, slot and layout arrays line up by position.
      includedLayouts.setIncludes(3, new String[]{"theme_main", "banner_layout_main_modern"}, new int[]{6, 7}, new int[]{com.jalrarix.platforms.R.layout.theme_main, com.jalrarix.platforms.R.layout.banner_layout_main_modern});
      // Parent slot 4, cast later to ViewFlipper, holds slots 9, 10 and 11. The constructor casts
      // those to ViewDataBinding, ConnectionFailureBase and AbstractNoDataBinding.
      includedLayouts.setIncludes(4, new String[]{"student_main_holder", "connection_failure", "no_data"}, new int[]{9, 10, 11}, new int[]{com.jalrarix.platforms.R.layout.student_main_holder, com.jalrarix.platforms.R.layout.connection_failure, com.jalrarix.platforms.R.layout.no_data});
      // Ids fill slot 5 and slots 12 to 27. Slots 0 to 4 and the included bindings at 6 to 11 have
      // no id entry.
      viewIndexMap.put(com.jalrarix.platforms.R.id.line_top, 5);
      viewIndexMap.put(com.jalrarix.platforms.R.id.mSwipeRefreshLayout, 12);
      viewIndexMap.put(com.jalrarix.platforms.R.id.relative_last_notf, 13);
      viewIndexMap.put(com.jalrarix.platforms.R.id.recycler_news, 14);
      viewIndexMap.put(com.jalrarix.platforms.R.id.title_main, 15);
      viewIndexMap.put(com.jalrarix.platforms.R.id.rv_main_item, 16);
      viewIndexMap.put(com.jalrarix.platforms.R.id.other_shortcut, 17);
      viewIndexMap.put(com.jalrarix.platforms.R.id.rv_other_shortcut, 18);
      viewIndexMap.put(com.jalrarix.platforms.R.id.school_shortcut, 19);
      viewIndexMap.put(com.jalrarix.platforms.R.id.rv_school_shortcut, 20);
      viewIndexMap.put(com.jalrarix.platforms.R.id.app_bar, 21);
      viewIndexMap.put(com.jalrarix.platforms.R.id.collapsingToolbarLayout, 22);
      viewIndexMap.put(com.jalrarix.platforms.R.id.view_toolbar, 23);
      viewIndexMap.put(com.jalrarix.platforms.R.id.root_msg_bar, 24);
      viewIndexMap.put(com.jalrarix.platforms.R.id.root_msg_bar_relative, 25);
      viewIndexMap.put(com.jalrarix.platforms.R.id.title_msg_bar, 26);
      viewIndexMap.put(com.jalrarix.platforms.R.id.darkness_float, 27);
   }

   public MainActivityBinding2(DataBindingComponent bindingComponent, View root) {
      // Passing includedLayouts makes mapBindings return the included layouts as binding objects
      // in their slots. That is why slots 6 to 11 are cast to binding types.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, viewIndexMap));
   }

   private MainActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount is 6. As an example of the slot mapping, slot 1, the nav_cover_main
      // parent, is passed as rootBottomBar and so ends up in newsHeaderLayout.
      super(bindingComponent, root, 6, (AppBarLayout) bindings[21], (HomeBindingBase) bindings[7], (CollapsingToolbarLayout) bindings[22], (ConnectionFailureBase) bindings[10], (View) bindings[27], (CoordinatorLayout) bindings[0], (View) bindings[5], (ViewDataBinding) bindings[9], (SwipeRefreshLayout) bindings[12], (AbstractNoDataBinding) bindings[11], (TextView) bindings[17], (CardItemBinding) bindings[6], (RecyclerView) bindings[14], (RelativeLayout) bindings[13], (RelativeLayout) bindings[1], (ShimmerFrameLayout) bindings[24], (RelativeLayout) bindings[25], (RecyclerView) bindings[16], (RecyclerView) bindings[18], (RecyclerView) bindings[20], (TextView) bindings[19], (TextView) bindings[15], (TextView) bindings[26], (NavCoverBaseBinding) bindings[8], (ViewFlipper) bindings[4], (View) bindings[23]);
      // Each included binding that was found is given this binding as its container.
      if (this.bannerLayout != null) {
         setContainedBinding(this.bannerLayout);
      }
      if (this.connectionFailure != null) {
         setContainedBinding(this.connectionFailure);
      }
      // Tags are cleared on slots 0 to 4, reached through coordinatorLayout, newsHeaderLayout and
      // viewFlipper or taken straight from the array.
      this.coordinatorLayout.setTag(null);
      if (this.studentHolder != null) {
         setContainedBinding(this.studentHolder);
      }
      ((LinearLayout) bindings[2]).setTag(null);
      ((LinearLayout) bindings[3]).setTag(null);
      if (this.noDataLayout != null) {
         setContainedBinding(this.noDataLayout);
      }
      if (this.themeMainLayout != null) {
         setContainedBinding(this.themeMainLayout);
      }
      this.newsHeaderLayout.setTag(null);
      if (this.navCoverLayout != null) {
         setContainedBinding(this.navCoverLayout);
      }
      this.viewFlipper.setTag(null);
      root.setTag(com.jalrarix.platforms.R.id.dataBinding, this);
      invalidateAll();
   }

   /**
    * Clears its own flags under the lock, then calls executeBindingsOn() on each included binding outside it.
    */
   @Override
   public void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0;
      }
      // The included bindings run their own pass in the same order in which hasPendingBindings()
      // and invalidateAll() visit them.
      executeBindingsOn(this.themeMainLayout);
      executeBindingsOn(this.bannerLayout);
      executeBindingsOn(this.navCoverLayout);
      executeBindingsOn(this.studentHolder);
      executeBindingsOn(this.connectionFailure);
      executeBindingsOn(this.noDataLayout);
   }

   /**
    * Checks its own flags first, under the lock. Otherwise it asks the included bindings in turn,
    * and the first with pending work returns true, so later ones are not queried.
    */
   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0)
            return true;
      }
      if (this.themeMainLayout.hasPendingBindings()) {
         return true;
      }
      if (this.bannerLayout.hasPendingBindings()) {
         return true;
      }
      if (this.navCoverLayout.hasPendingBindings()) {
         return true;
      }
      if (this.studentHolder.hasPendingBindings()) {
         return true;
      }
      if (this.connectionFailure.hasPendingBindings()) {
         return true;
      }
      if (this.noDataLayout.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // 0x40 is a single bit, and any nonzero value makes hasPendingBindings() return true.
         this.dirtyFlags = 0x40L;
      }
      // Every included binding is marked dirty too before requestRebind() runs.
      this.themeMainLayout.invalidateAll();
      this.bannerLayout.invalidateAll();
      this.navCoverLayout.invalidateAll();
      this.studentHolder.invalidateAll();
      this.connectionFailure.invalidateAll();
      this.noDataLayout.invalidateAll();
      // Requested only after all six included bindings are invalidated, so each one is already
      // marked dirty when this rebind is requested.
      requestRebind();
   }
}
