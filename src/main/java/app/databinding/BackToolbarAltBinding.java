/*
 * Binds a toolbar layout holding a back ImageView and a title TextView to the typed fields of its
 * base binding, and tracks whether a rebind is pending. The constructor maps the view tree into a
 * three-slot array, hands the slots to the base, tags the root with this binding and then marks it
 * dirty. executeBindings only clears the flag, since no values are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class BackToolbarAltBinding extends ToolbarBindingBase {
    /**
     * Maps view ids to binding-array slots. Slot 0 is the root Toolbar, so the ids start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.activity_name, 2);
    }

    public BackToolbarAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private BackToolbarAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (Toolbar) bindings[0]
            );
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves the flag non-zero, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
