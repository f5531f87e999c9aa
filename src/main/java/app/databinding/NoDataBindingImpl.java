/*
 * Builds the concrete no-data binding. mapBindings fills five slots from the root tag and the id
 * table, and the constructor hands them to the base class. The flag methods only record whether a
 * rebind is pending, since no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class NoDataBindingImpl extends AbstractNoDataBinding {

    
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
// Slot 0 is the root layout and the ids fill slots 1 to 4, so tv_msg lands in slot 2 and msg_error
// in slot 3.
viewIdMap.put(R.id.icon_error, 1);
viewIdMap.put(R.id.tv_msg, 2);
viewIdMap.put(R.id.msg_error, 3);
viewIdMap.put(R.id.tryagain, 4);
}

    /**
     * All bits set until the constructor's invalidateAll() call sets it to 1.
     */
    public long dirtyFlags = -1L;

    public NoDataBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private NoDataBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Argument order differs from slot order: slot 3 (msg_error) is passed as noDataMessage
        // and slot 2 (tv_msg) as noDataText.
        super(bindingComponent, root,  0, (RelativeLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]        );
        this.noDataLayout.setTag(null);

        
        
        root.setTag(R.id.dataBinding, this);
         invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                // Clearing the flags to 0 is the whole rebind; after it, hasPendingBindings
                // returns false.
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // A single flag bit, set under the lock before requestRebind() runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

}
