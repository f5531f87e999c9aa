/*
 * Binds the back-arrow toolbar layout: its root Toolbar, back ImageView and title TextView are
 * located once and handed to the base binding's fields. The only state is a dirty flag, set by
 * invalidateAll at the end of construction and cleared by executeBindings, which has no values to
 * push.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class BackToolbarBinding extends ToolbarBindingBase {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.activity_name, 2);
    }

    public BackToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of three: index 0 holds the root, and 1 and 2 hold the ids
        // registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private BackToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (Toolbar) bindings[0]
            );
        // Clears the tag read during mapping; the next line stores the binding on the root under
        // R.id.dataBinding, where the library's getBinding looks it up.
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
