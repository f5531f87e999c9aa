/*
 * Binds a settings screen with one included profile layout and no variables. The public
 * constructor maps 23 slots. The private constructor passes those slots to the base class in its
 * fixed argument order, links the profile include as a contained binding through toolbarInclude,
 * clears the mapping tags, registers on the root and invalidates. After that, mDirtyFlags and the
 * include decide pending work: invalidateAll() dirties both, executeBindings() clears the flag and
 * forwards to the include, and hasPendingBindings() checks this binding first and then the
 * include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class SettingsAltBinding extends AbstractSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 0, the root RelativeLayout, contains the layout_profile include, and its nested
        // binding fills slot 5.
        sIncludes.setIncludes(0, new String[]{"layout_profile"}, new int[]{5}, new int[]{R.layout.layout_profile});
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are state views and slots 6 to 22 are settings rows, texts, a switch and
        // progress bars; each index must match its cast in the private constructor.
        sViewsWithIds.put(R.id.loading_connextion1, 2);
        sViewsWithIds.put(R.id.connection_error2, 3);
        sViewsWithIds.put(R.id.no_data, 4);
        sViewsWithIds.put(R.id.view_toolbar, 6);
        sViewsWithIds.put(R.id.setting_title, 7);
        sViewsWithIds.put(R.id.root_notfication, 8);
        sViewsWithIds.put(R.id.notf_text, 9);
        sViewsWithIds.put(R.id.switch_notf, 10);
        sViewsWithIds.put(R.id.progress_notf, 11);
        sViewsWithIds.put(R.id.root_condition, 12);
        sViewsWithIds.put(R.id.tou_text, 13);
        sViewsWithIds.put(R.id.root_privacy, 14);
        sViewsWithIds.put(R.id.privacy_text, 15);
        sViewsWithIds.put(R.id.root_changelang, 16);
        sViewsWithIds.put(R.id.lang_text, 17);
        sViewsWithIds.put(R.id.root_pass, 18);
        sViewsWithIds.put(R.id.pass_text, 19);
        sViewsWithIds.put(R.id.root_logout, 20);
        sViewsWithIds.put(R.id.progress_logout, 21);
        sViewsWithIds.put(R.id.logout_text, 22);
    }

    /**
     * All bits are set until invalidateAll() in the constructor narrows them to 0x2.
     */
    public long mDirtyFlags = -1L;

    public SettingsAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        // The 23 slots span indexes 0 to 22.
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 23, sIncludes, sViewsWithIds));
    }

    private SettingsAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, slot 1 the ViewFlipper and slot 5 the profile
        // binding, cast to ProfileAccountBindingBase. The 1 passed on is the local field count, so
        // invalidateAll() sets 1 << 1.
        super(bindingComponent, root, 1
            , (View) bindings[3], (TextView) bindings[17], (View) bindings[2]
            , (TextView) bindings[22], (View) bindings[4], (TextView) bindings[9]
            , (TextView) bindings[19], (TextView) bindings[15], (ProgressBar) bindings[21]
            , (ProgressBar) bindings[11], (RelativeLayout) bindings[0], (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[12], (RelativeLayout) bindings[20], (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[18], (RelativeLayout) bindings[14], (TextView) bindings[7]
            , (SwitchCompat) bindings[10], (ProfileAccountBindingBase) bindings[5], (TextView) bindings[13]
            , (ViewFlipper) bindings[1], (View) bindings[6]);
        // Clears the mapping tag that mapBindings left on this view.
        this.rowOne.setTag(null);
        ViewDataBinding includedBinding = this.toolbarInclude;
        if (includedBinding != null) {
            // Links the include back to this binding so its rebind requests pass through here.
            setContainedBinding(includedBinding);
        }
        // Clears the mapping tag on the flipper.
        this.settingsFlipper.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        // Last step, after the include link, because invalidateAll() calls into toolbarInclude.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared under the lock and before the include runs, so an invalidation that arrives
            // later is kept for the next pass.
            this.mDirtyFlags = 0;
        }
        // Runs the include only if it has pending work.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock, and a dirty include alone makes this binding report
        // pending.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With one local field, the flag bit is 1 << 1 = 0x2.
            this.mDirtyFlags = 0x2L;
        }
        // Dirtying the include as well means the next pass rebinds both.
        this.toolbarInclude.invalidateAll();
        // Schedules the pass instead of running it at once.
        requestRebind();
    }
}
