/*
 * Binds an instructor chat screen that has three included layouts: a toolbar on the root and, on a
 * ViewFlipper, a connection-failure view and a no-data view. Construction maps eight slots, links
 * each nested binding as contained, clears the mapping tags, registers on the root and
 * invalidates. All three bindings methods fan out to the three includes in the same order
 * (toolbar, connection failure, no data), with this binding's own mDirtyFlags checked or changed
 * first.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

public class InstructorChatBinding extends AbstractInstructorTabsMessagesBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 0, the root, holds the toolbar include at slot 3.
        sIncludes.setIncludes(0, new String[]{"instructor_chat_toolbar"}, new int[]{3}, new int[]{R.layout.instructor_chat_toolbar});
        // Slot 1, the ViewFlipper, holds two includes, which fill slots 4 and 5.
        sIncludes.setIncludes(1, new String[]{"connection_failure", "no_data"}, new int[]{4, 5}, new int[]{R.layout.connection_failure, R.layout.no_data});
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // These are views found by id: slot 2 is the load view, slot 6 the TabLayout and slot 7
        // the ViewPager2.
        sViewsWithIds.put(R.id.load, 2);
        sViewsWithIds.put(R.id.tabs_instructor_messages, 6);
        sViewsWithIds.put(R.id.viewpager_inst_msgs, 7);
    }

    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 0x8.
     */
    public long mDirtyFlags = -1L;

    public InstructorChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 8, sIncludes, sViewsWithIds));
    }

    private InstructorChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed on matches the three includes, and the flag bit invalidateAll() sets, 1 <<
        // 3, follows from it.
        super(bindingComponent, root, 3
            , (ConnectionFailureBase) bindings[4], (View) bindings[2], (AbstractNoDataBinding) bindings[5]
            , (RelativeLayout) bindings[0], (TabLayout) bindings[6], (ToolbarBinding) bindings[3]
            , (ViewFlipper) bindings[1], (ViewPager2) bindings[7]);
        // Every include is linked back to this binding before invalidateAll() runs.
        ViewDataBinding failureBinding = this.connectionFailure;
        if (failureBinding != null) {
            // Makes this binding the container of the failure include, so its rebind requests go
            // through here.
            setContainedBinding(failureBinding);
        }
        ViewDataBinding noDataBinding = this.noDataInclude;
        if (noDataBinding != null) {
            setContainedBinding(noDataBinding);
        }
        // Clears the mapping tag on the root RelativeLayout.
        this.contentLayout.setTag(null);
        ViewDataBinding toolbarBinding = this.instructorChatToolbar;
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        // Clears the mapping tag on the flipper that holds the two state includes.
        this.flipper.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        // Must stay last, because invalidateAll() calls into all three includes.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the includes run, so a later invalidateAll() stays
            // recorded.
            this.mDirtyFlags = 0;
        }
        // Each call runs its include only if that include has pending work.
        executeBindingsOn(this.instructorChatToolbar);
        executeBindingsOn(this.connectionFailure);
        executeBindingsOn(this.noDataInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // These checks run outside the lock, and the first dirty include found ends the search
        // with true.
        if (this.instructorChatToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.connectionFailure.hasPendingBindings()) {
            return true;
        }
        if (this.noDataInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With three includes, invalidateAll() sets 1 << 3 = 0x8. Compare 0x2 for one include and 0x1 for
            // none.
            this.mDirtyFlags = 0x8L;
        }
        // Each include is marked dirty, so the next pass rebinds all of them.
        this.instructorChatToolbar.invalidateAll();
        this.connectionFailure.invalidateAll();
        this.noDataInclude.invalidateAll();
        // Schedules one pass that covers this binding and its three includes.
        requestRebind();
    }
}
