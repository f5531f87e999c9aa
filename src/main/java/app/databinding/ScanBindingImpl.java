/*
 * Builds the concrete scan-screen binding. mapBindings fills four slots, the root by tag and the
 * rest by id, and the constructor passes them to the base class. The flag methods only track
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ScanBindingImpl extends AbstractScanBinding {

    
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
// Slot 0 is the root RelativeLayout; viewFinder is slot 1, back_img slot 2 and scan_ars slot 3.
viewIdMap.put(R.id.viewFinder, 1);
viewIdMap.put(R.id.back_img, 2);
viewIdMap.put(R.id.scan_ars, 3);
}

    /**
     * All bits set until the constructor's invalidateAll() call sets it to 1.
     */
    public long dirtyFlags = -1L;
    

    public ScanBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ScanBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The base arguments take slots 2, 3 and 1, so back_img becomes backImage and the preview
        // view becomes viewFinder.
        super(bindingComponent, root,  0, (ImageView) bindings[2], (ImageView) bindings[3], (PreviewView) bindings[1]        );
        ((RelativeLayout) bindings[0]).setTag(null);

        
        
        // Lets DataBindingUtil.getBinding find this binding from the root.
        root.setTag(R.id.dataBinding, this);
         invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                // There is nothing else to apply; zero flags make hasPendingBindings return false.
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
