/*
 * Binds a layout whose root slot is a SwipeRefreshLayout. It passes ContentBaseBinding every
 * mapped view plus three included bindings: the bottom-sheet options, the connection-failure
 * screen and the no-data screen. Construction takes two steps: the public constructor calls
 * mapBindings for eleven slots, and the private one casts each slot, registers the includes as
 * children and invalidates. After that, the three overrides keep dirtyFlags under the object's
 * lock and pass each call down to the includes in a fixed order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

public class ChatSectionsBindingAlt extends ContentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached by id; their resource ids map to slots 3 and 7 to 10 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"chat_bottom_sheet_options"}, new int[] {4}, new int[] {R.layout.chat_bottom_sheet_options});
        sIncludes.setIncludes(2, new String[] {"connection_failure", "no_data"}, new int[] {5, 6}, new int[] {R.layout.connection_failure, R.layout.no_data});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_connextion1, 3);
        sViewsWithIds.put(R.id.nested, 7);
        sViewsWithIds.put(R.id.root_relative, 8);
        sViewsWithIds.put(R.id.recycler_chat_sections, 9);
        sViewsWithIds.put(R.id.shadow, 10);
    }

    public long dirtyFlags;

    public ChatSectionsBindingAlt(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once, and the resulting array is indexed by the slot
        // numbers in sIncludes and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // Views and included bindings are resolved once and handed to the base class
    private ChatSectionsBindingAlt(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (CourseOptionsBinding) bindings[4],
                (ConnectionFailureBase) bindings[5], (CoordinatorLayout) bindings[1], (View) bindings[3],
                (NestedScrollView) bindings[7], (AbstractNoDataBinding) bindings[6], (RecyclerView) bindings[9],
                (RelativeLayout) bindings[8], (View) bindings[10], (SwipeRefreshLayout) bindings[0],
                (ViewFlipper) bindings[2]);
        // Every bit is set at first; invalidateAll at the end replaces it.
        this.dirtyFlags = -1L;
        ViewDataBinding contentInclude = this.contentInclude;
        if (contentInclude != null) {
            setContainedBinding(contentInclude);
        }
        ViewDataBinding connectionFailure = this.connectionFailure;
        if (connectionFailure != null) {
            setContainedBinding(connectionFailure);
        }
        // Clears the lookup tag that mapBindings used to find this tagged view.
        this.coordinatorLayout.setTag(null);
        ViewDataBinding noData = this.noData;
        if (noData != null) {
            setContainedBinding(noData);
        }
        this.swipeRefreshLayout.setTag(null);
        this.viewFlipper.setTag(null);
        // Stores this binding on the root under the dataBinding tag, where the library finds it
        // when asked for the binding of that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
       synchronized(this) {
          this.dirtyFlags = 0L;
       }

       executeBindingsOn(this.contentInclude);
       executeBindingsOn(this.connectionFailure);
       executeBindingsOn(this.noData);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
           // The lock covers only this mask. The includes are then polled in order, and the first
           // one reporting work ends the check.
           if (this.dirtyFlags != 0L) {
              return true;
           }
        }

       if(this.contentInclude.hasPendingBindings()) {
          return true;
       } else if(this.connectionFailure.hasPendingBindings()) {
          return true;
       } else {
          return this.noData.hasPendingBindings();
       }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
           this.dirtyFlags = 8L;
        }

       this.contentInclude.invalidateAll();
       this.connectionFailure.invalidateAll();
       this.noData.invalidateAll();
       // Requested after every include is invalidated, so the coming pass sees all of them dirty.
       this.requestRebind();
    }
 }
