/*
 * Binds an illustration layout with an image and a title, with no includes and no variables. The
 * constructor maps three slots, passes the image and title to the base class, clears the root's
 * mapping tag, registers on the root and then invalidates. Dirty state lives in mDirtyFlags under
 * the instance lock: invalidateAll() sets it, executeBindings() clears it and hasPendingBindings()
 * reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.platforms.R;

public class IllustrationBinding extends IllustrationBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The image and title are found by id in slots 1 and 2, and slot 0 is the root.
        sViewsWithIds.put(R.id.illustration_image, 1);
        sViewsWithIds.put(R.id.illustration_title, 2);
    }

    public long mDirtyFlags = -1L;

    public IllustrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View roo) {
        // Maps three slots, with null includes.
        this(bindingComponent, roo, mapBindings(bindingComponent, roo, 3, null, sViewsWithIds));
    }

    private IllustrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (TextView) bindings[2]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the root tag is set. invalidateAll() is the last step of construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flags.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No includes, so invalidateAll() sets only bit 0x1.
            this.mDirtyFlags = 0x1L;
        }
        // Schedules a pass that will reset the flags.
        requestRebind();
    }
}
