/*
 * Binds a contact-card layout with one included toolbar, where no variables are bound.
 * Construction maps the view tree into twelve slots, passes them to the base class, links the
 * nested toolbar binding to this one, tags the root, and finally calls invalidateAll(). After that
 * the mDirtyFlags field, guarded by the instance lock, tracks pending work: invalidateAll() sets
 * it and also dirties the toolbar, executeBindings() clears it and forwards to the toolbar, and
 * hasPendingBindings() reports true if this binding or the toolbar is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ContactCardBinding extends ContactCardBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include hangs off slot 0, the root layout, and its nested binding fills slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_toolbar_blacktext"}, new int[]{1}, new int[]{R.layout.custom_toolbar_blacktext});
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // These indexes must match the casts in the private constructor; for example, slot 11 is
        // read as the forward-arrow ImageView.
        sViewsWithIds.put(R.id.gray_line, 2);
        sViewsWithIds.put(R.id.card_informing, 3);
        sViewsWithIds.put(R.id.informing_msg_title, 4);
        sViewsWithIds.put(R.id.informing_msg_desc, 5);
        sViewsWithIds.put(R.id.linear_contact, 6);
        sViewsWithIds.put(R.id.footer_text, 7);
        sViewsWithIds.put(R.id.contact_btn, 8);
        sViewsWithIds.put(R.id.relative_contact, 9);
        sViewsWithIds.put(R.id.contact_button_text, 10);
        sViewsWithIds.put(R.id.arrow_forward, 11);
    }

    /**
     * Set to all ones, so the binding counts as dirty until invalidateAll() replaces the value.
     */
    public long mDirtyFlags = -1L;

    public ContactCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the array from mapBindings; slot 0 is the root RelativeLayout and slot 1 is the
     * toolbar binding.
     */
    private ContactCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[11], (RelativeLayout) bindings[3], (CardView) bindings[8]
            , (TextView) bindings[10], (TextView) bindings[7], (View) bindings[2]
            , (TextView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[9], (RelativeLayout) bindings[0], (ToolbarBindingBase) bindings[1]
            );
        // Clears the tag that mapBindings used to locate the root layout.
        this.rootLayout.setTag(null);
        ViewDataBinding includedBinding = this.toolbar;
        if (includedBinding != null) {
            // Links the toolbar back to this binding so its rebind requests go through the parent.
            setContainedBinding(includedBinding);
        }
        // Makes the binding retrievable from the root view through DataBindingUtil.
        root.setTag(R.id.dataBinding, this);
        // Called last, so the toolbar link and root tag are in place when invalidateAll() reaches the toolbar.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared inside the lock and before the toolbar runs, so a concurrent invalidateAll()
            // that comes later is not lost.
            this.mDirtyFlags = 0;
        }
        // Does nothing unless the toolbar binding has pending work.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar makes this binding report pending work even when its own flags are 0.
        if (this.toolbar.hasPendingBindings()) {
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
        this.toolbar.invalidateAll();
        // Asks for a binding pass to be scheduled rather than running it at once.
        requestRebind();
    }
}
