/*
 * Binds a settings screen whose root is a CoordinatorLayout, with one included profile layout and
 * no variables. The public constructor maps 24 slots. The private constructor hands them to the
 * base class in its fixed order, clears the mapping tags, links the include through
 * toolbarInclude, registers on the root and calls invalidateAll(). The shared mDirtyFlags, changed
 * under the instance lock, and the include's own state decide pending work: invalidateAll()
 * dirties both, executeBindings() clears the flag and forwards, and hasPendingBindings() checks
 * both. The view slots are those of the 23-slot settings binding, each moved up by one because the
 * CoordinatorLayout takes slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class SettingsBinding extends AbstractSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // Here the include hangs off slot 1, the RelativeLayout under the CoordinatorLayout root,
        // and its nested binding fills slot 6.
        sIncludes.setIncludes(1, new String[]{"layout_profile"}, new int[]{6}, new int[]{R.layout.layout_profile});
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each index is one higher than in the 23-slot settings binding, and each must match its
        // cast below; for example, the logout text is slot 23 here instead of 22.
        sViewsWithIds.put(R.id.loading_connextion1, 3);
        sViewsWithIds.put(R.id.connection_error2, 4);
        sViewsWithIds.put(R.id.no_data, 5);
        sViewsWithIds.put(R.id.view_toolbar, 7);
        sViewsWithIds.put(R.id.setting_title, 8);
        sViewsWithIds.put(R.id.root_notfication, 9);
        sViewsWithIds.put(R.id.notf_text, 10);
        sViewsWithIds.put(R.id.switch_notf, 11);
        sViewsWithIds.put(R.id.progress_notf, 12);
        sViewsWithIds.put(R.id.root_condition, 13);
        sViewsWithIds.put(R.id.tou_text, 14);
        sViewsWithIds.put(R.id.root_privacy, 15);
        sViewsWithIds.put(R.id.privacy_text, 16);
        sViewsWithIds.put(R.id.root_changelang, 17);
        sViewsWithIds.put(R.id.lang_text, 18);
        sViewsWithIds.put(R.id.root_pass, 19);
        sViewsWithIds.put(R.id.pass_text, 20);
        sViewsWithIds.put(R.id.root_logout, 21);
        sViewsWithIds.put(R.id.progress_logout, 22);
        sViewsWithIds.put(R.id.logout_text, 23);
    }

    /**
     * All bits are set, so hasPendingBindings() reports dirty until invalidateAll() narrows the flags in the constructor.
     */
    public long mDirtyFlags = -1L;

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        // The 24 slots span indexes 0 to 23.
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 24, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Slot 1 goes where the other settings binding passes its
        // root, slot 2 is the ViewFlipper and slot 6 is the profile binding.
        super(bindingComponent, root, 1
            , (View) bindings[4], (TextView) bindings[18], (View) bindings[3]
            , (TextView) bindings[23], (View) bindings[5], (TextView) bindings[10]
            , (TextView) bindings[20], (TextView) bindings[16], (ProgressBar) bindings[22]
            , (ProgressBar) bindings[12], (RelativeLayout) bindings[1], (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[13], (RelativeLayout) bindings[21], (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[19], (RelativeLayout) bindings[15], (TextView) bindings[8]
            , (SwitchCompat) bindings[11], (ProfileAccountBindingBase) bindings[6], (TextView) bindings[14]
            , (ViewFlipper) bindings[2], (View) bindings[7]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Clears the mapping tag that mapBindings left on this view.
        this.rowOne.setTag(null);
        ViewDataBinding includedBinding = this.toolbarInclude;
        if (includedBinding != null) {
            // Makes this binding the include's container so the include's rebind requests go
            // through here.
            setContainedBinding(includedBinding);
        }
        // Clears the mapping tag on the flipper.
        this.settingsFlipper.setTag(null);
        // Registers this instance on the root view for DataBindingUtil.getBinding(root).
        root.setTag(R.id.dataBinding, this);
        // Runs last, after the include link is set, because invalidateAll() also calls into toolbarInclude.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the include runs, so a later invalidateAll() is not
            // lost.
            this.mDirtyFlags = 0;
        }
        // Has no effect unless the include has pending work.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Read outside the lock; a dirty include makes this binding report pending even with its
        // own flags at 0.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With one include, invalidateAll() sets 1 << 1 = 0x2.
            this.mDirtyFlags = 0x2L;
        }
        // Marks the include dirty as well, so one pass covers both.
        this.toolbarInclude.invalidateAll();
        // Schedules a binding pass instead of running it immediately.
        requestRebind();
    }
}
