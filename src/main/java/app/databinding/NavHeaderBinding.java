/*
 * Binds a navigation header layout with no includes and no variables. Twenty slots are mapped and
 * handed to NavHeaderBindingBase, whose fields then expose the views. Because nothing is bound,
 * executeBindings only clears dirtyFlags, hasPendingBindings only reads it, and invalidateAll sets
 * it and requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class NavHeaderBinding extends NavHeaderBindingBase {

    /**
     * Resource ids of the views found by id, mapped to slots 1 to 19; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.school_bg, 1);
        sViewsWithIds.put(R.id.gradient_bg, 2);
        sViewsWithIds.put(R.id.profile_layout, 3);
        sViewsWithIds.put(R.id.switch_account, 4);
        sViewsWithIds.put(R.id.student_profile, 5);
        sViewsWithIds.put(R.id.stroke, 6);
        sViewsWithIds.put(R.id.cart_badge, 7);
        sViewsWithIds.put(R.id.student_name, 8);
        sViewsWithIds.put(R.id.student_class, 9);
        sViewsWithIds.put(R.id.notification_layout, 10);
        sViewsWithIds.put(R.id.notification_bg, 11);
        sViewsWithIds.put(R.id.notification_icon, 12);
        sViewsWithIds.put(R.id.notification_count, 13);
        sViewsWithIds.put(R.id.relative_chat, 14);
        sViewsWithIds.put(R.id.chat_layout, 15);
        sViewsWithIds.put(R.id.chat_bg, 16);
        sViewsWithIds.put(R.id.chat_icon, 17);
        sViewsWithIds.put(R.id.chat_count, 18);
        sViewsWithIds.put(R.id.navigation_icon, 19);
    }

    public long dirtyFlags;

    public NavHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The include table is null because this layout has no includes; 20 is the slot count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    // Views are resolved once and handed to the base class
    private NavHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields. The root in slot 0 becomes rootLayout, and the other
        // slots follow the base parameter order.
        super(bindingComponent, root,
                0, (ImageView) bindings[7], (View) bindings[16], (TextView) bindings[18], (ImageView) bindings[17],
                (RelativeLayout) bindings[15], (View) bindings[2], (RelativeLayout) bindings[0],
                (ImageView) bindings[19], (View) bindings[11], (TextView) bindings[13], (ImageView) bindings[12],
                (RelativeLayout) bindings[10], (LinearLayout) bindings[3], (RelativeLayout) bindings[14],
                (ImageView) bindings[1], (View) bindings[6], (TextView) bindings[9], (TextView) bindings[8],
                (ImageView) bindings[5], (FrameLayout) bindings[4]);

        this.dirtyFlags = -1L;

        // Clears the lookup tag on the root, which mapBindings read.
        this.rootLayout.setTag((Object) null);

        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
     public void executeBindings() {
        synchronized(this) {
           // With no expressions to evaluate, clearing the mask is all a binding pass does.
           this.dirtyFlags = 0L;
        }
    }

    @Override
     public boolean hasPendingBindings() {
        synchronized(this) {
           return this.dirtyFlags != 0L;
        }
     }

    @Override
     public void invalidateAll() {
        synchronized(this) {
           // Any nonzero value marks the binding pending; requestRebind then schedules the pass
           // that clears it.
           this.dirtyFlags = 1L;
        }

       this.requestRebind();
    }
}
