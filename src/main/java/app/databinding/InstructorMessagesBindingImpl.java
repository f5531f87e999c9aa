/*
 * Builds the concrete fragment_messages binding from an inflated view tree. The static tables tell
 * mapBindings which slot each tagged view, id view and included layout lands in. The private
 * constructor casts those slots into the base fields and registers the three includes. The flag
 * methods track whether a rebind is pending. invalidateAll, hasPendingBindings and executeBindings
 * each reach the toolbar, connection-failure and no-data includes, so the state of this binding
 * covers its children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

public class InstructorMessagesBindingImpl extends AbstractInstructorMessagesBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    
    public static final SparseIntArray viewIdMap;
    static {
        // Nine slots: slot 0 is the root CoordinatorLayout. The include at slot 1 (contentLayout)
        // puts the toolbar binding in slot 4, and slot 2 (the flipper) holds the
        // connection-failure binding in slot 5 and no-data in slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1, new String[] {"instructor_chat_toolbar"}, new int[] {4}, new int[] { R.layout.instructor_chat_toolbar
    });
includedLayouts.setIncludes(2, new String[] {"connection_failure", "no_data"}, new int[] {5, 6}, new int[] { R.layout.connection_failure, R.layout.no_data
    });
        viewIdMap = new SparseIntArray();
// These views are found by id rather than by tag: load fills slot 3, the tab strip slot 7 and the
// pager slot 8.
viewIdMap.put(R.id.load, 3);
viewIdMap.put(R.id.tabs_messages, 7);
viewIdMap.put(R.id.viewpager_inst_msgs, 8);
}

    /**
     * All bits set until the constructor's invalidateAll() call sets it to 8.
     */
    public long dirtyFlags = -1L;

    public InstructorMessagesBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings returns the nine-element slot array that the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private InstructorMessagesBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The third argument, 3, reaches the base constructor as rootIndex. Slot 3 goes to the
        // include parameter and slot 1 becomes contentLayout.
        super(bindingComponent, root, 3
        , (ConnectionFailureBase) bindings[5], (View) bindings[3], (AbstractNoDataBinding) bindings[6], (RelativeLayout) bindings[1], (TabLayout) bindings[7], (ToolbarBinding) bindings[4], (ViewFlipper) bindings[2], (ViewPager2) bindings[8]        );
        // register this binding as the container of the included layouts
        ViewDataBinding connectionFailure = this.connectionFailure;
        // The null checks do not cover executeBindings(), hasPendingBindings() and invalidateAll(), which call all three includes directly.
        if (connectionFailure != null) {
            // Makes this binding the container of the child, so rebind requests from the child are
            // routed here.
            setContainedBinding(connectionFailure);
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ViewDataBinding noDataInclude = this.noDataInclude;
        if (noDataInclude != null) {
            setContainedBinding(noDataInclude);
        }
// Views in tagged slots have their tags cleared once mapBindings has read them.
this.contentLayout.setTag(null);
        ViewDataBinding instructorChatToolbar = this.instructorChatToolbar;
        if (instructorChatToolbar != null) {
            setContainedBinding(instructorChatToolbar);
        }
this.flipper.setTag(null);

        
        
        // Storing the binding on the root lets DataBindingUtil.getBinding find it from the view.
        root.setTag(R.id.dataBinding, this);
         // Runs last so that every field and contained include is in place before the first rebind
         // is scheduled.
         invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0L;
        }
        // Includes are handled in toolbar, connection failure, no-data order, matching invalidateAll().
        executeBindingsOn(this.instructorChatToolbar);
        executeBindingsOn(this.connectionFailure);
        executeBindingsOn(this.noDataInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock; then each include's hasPendingBindings() is consulted.
        synchronized (this) {
                if (this.dirtyFlags != 0) {
                    return true;
                }
        }
        if (instructorChatToolbar.hasPendingBindings()) { 
            return true; 
        }
         
        if (connectionFailure.hasPendingBindings()) { 
            return true; 
        }
         
        if (noDataInclude.hasPendingBindings()) { 
            return true; 
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // Uses bit value 8. The includes' invalidateAll() calls run before requestRebind().
            this.dirtyFlags = 8L;
        }
        this.instructorChatToolbar.invalidateAll();
        this.connectionFailure.invalidateAll();
        this.noDataInclude.invalidateAll();
        requestRebind();
    }

}
