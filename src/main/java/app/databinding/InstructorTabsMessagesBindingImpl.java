/*
 * Builds the concrete fragment_messages_instructor binding. mapBindings fills eight slots using
 * the static include and id tables. The private constructor casts them into the base fields and
 * registers the three includes as contained bindings. The flag methods keep this binding and its
 * children in step for rebinding. Here the root is the RelativeLayout in slot 0, which becomes
 * contentLayout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

public class InstructorTabsMessagesBindingImpl extends AbstractInstructorTabsMessagesBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    
    public static final SparseIntArray viewIdMap;
    static {
        // Eight slots: the root at slot 0 hosts the toolbar include in slot 3, and the flipper at
        // slot 1 hosts connection-failure in slot 4 and no-data in slot 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[] {"instructor_chat_toolbar"}, new int[] {3}, new int[] { R.layout.instructor_chat_toolbar
    });
includedLayouts.setIncludes(1, new String[] {"connection_failure", "no_data"}, new int[] {4, 5}, new int[] { R.layout.connection_failure, R.layout.no_data
    });
        viewIdMap = new SparseIntArray();
// Views found by id: load fills slot 2, the tab strip slot 6 and the pager slot 7.
viewIdMap.put(R.id.load, 2);
viewIdMap.put(R.id.tabs_instructor_messages, 6);
viewIdMap.put(R.id.viewpager_inst_msgs, 7);
}

    /**
     * All bits set until the constructor's invalidateAll() call sets it to 8.
     */
    public long dirtyFlags = -1L;

    public InstructorTabsMessagesBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private InstructorTabsMessagesBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0 is both root and contentLayout, so clearing the tag of contentLayout below also
        // covers the root.
        super(bindingComponent, root, 3
        , (ConnectionFailureBase) bindings[4], (View) bindings[2], (AbstractNoDataBinding) bindings[5], (RelativeLayout) bindings[0], (TabLayout) bindings[6], (ToolbarBinding) bindings[3], (ViewFlipper) bindings[1], (ViewPager2) bindings[7]        );
        // register this binding as the container of the included layouts
        ViewDataBinding connectionFailure = this.connectionFailure;
        // The null checks do not cover executeBindings(), hasPendingBindings() and invalidateAll(), which call all three includes directly.
        if (connectionFailure != null) {
            // Registers this binding as the container of the child, so rebind requests from the
            // child are routed here.
            setContainedBinding(connectionFailure);
        }
        ViewDataBinding noDataInclude = this.noDataInclude;
        if (noDataInclude != null) {
            setContainedBinding(noDataInclude);
        }
        // Clears the binding tag that mapBindings read from the root; the flipper below is treated
        // the same way.
        this.contentLayout.setTag(null);
        ViewDataBinding instructorChatToolbar = this.instructorChatToolbar;
        if (instructorChatToolbar != null) {
            setContainedBinding(instructorChatToolbar);
        }
this.flipper.setTag(null);

        
        
        // Lets DataBindingUtil.getBinding return this instance for the root view.
        root.setTag(R.id.dataBinding, this);
         // Called last, after the includes are registered, because it invalidates each of them.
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
                // dirtyFlags is 8 after construction until executeBindings clears it, so a new
                // binding reports pending work.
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
