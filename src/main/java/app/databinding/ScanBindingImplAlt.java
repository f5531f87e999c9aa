/*
 * Builds the scan-screen binding in the same way as ScanBindingImpl. mapBindings yields four
 * slots, with the root found by tag and three views by id. The flag methods only record pending
 * rebinds.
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

public class ScanBindingImplAlt extends AbstractScanBinding {

    
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
viewIdMap.put(R.id.viewFinder, 1);
viewIdMap.put(R.id.back_img, 2);
viewIdMap.put(R.id.scan_ars, 3);
}

    /**
     * Starts with every bit set; the invalidateAll call in the constructor replaces it with 1, and
     * executeBindings clears it.
     */
    public long dirtyFlags = -1L;
    

    public ScanBindingImplAlt(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: the root, plus viewFinder, back_img and scan_ars at slots 1, 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ScanBindingImplAlt(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root,  0, (ImageView) bindings[2], (ImageView) bindings[3], (PreviewView) bindings[1]        );
        ((RelativeLayout) bindings[0]).setTag(null);

        
        
        // The root tag is cleared first, then the binding is stored on the root for
        // DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
         invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
