/*
 * Builds the concrete binding for a navigation drawer layout. mapBindings fills eleven slots, the
 * root NestedScrollView by tag and ten views by id, and the constructor passes them to the base
 * drawer binding. executeBindings has nothing to apply beyond clearing the flags, which
 * hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

public class SchoolNavigationBindingImpl extends BaseNavigationDrawerBinding {

    
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
// The ids fill slots 1 to 10; slot 0 is left for the tagged root.
viewIdMap.put(R.id.school_profile, 1);
viewIdMap.put(R.id.imageView_school, 2);
viewIdMap.put(R.id.gradient, 3);
viewIdMap.put(R.id.school_profile_pic, 4);
viewIdMap.put(R.id.stroke, 5);
viewIdMap.put(R.id.school_name, 6);
viewIdMap.put(R.id.linear_buttons, 7);
viewIdMap.put(R.id.settings_nav, 8);
viewIdMap.put(R.id.logout_nav, 9);
viewIdMap.put(R.id.rv_navigation, 10);
}

    /**
     * Starts with every bit set. The constructor's invalidateAll() call replaces this with 1.
     */
    public long dirtyFlags = -1L;
    

    public SchoolNavigationBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }

    private SchoolNavigationBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The arguments follow the alphabetical order of the ids, not slot order: gradient (3),
        // imageView_school (2), linear_buttons (7), logout_nav (9), rv_navigation (10),
        // school_name (6), school_profile (1), school_profile_pic (4), settings_nav (8), stroke
        // (5).
        super(bindingComponent, root,  0, (ImageView) bindings[3], (ImageView) bindings[2], (LinearLayout) bindings[7], (TextView) bindings[9], (RecyclerView) bindings[10], (TextView) bindings[6], (RelativeLayout) bindings[1], (ImageView) bindings[4], (TextView) bindings[8], (ImageView) bindings[5]        );
        ((NestedScrollView) bindings[0]).setTag(null);

        
        
        // Stores the binding on the root so that DataBindingUtil.getBinding can return it.
        root.setTag(R.id.dataBinding, this);
         invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clears flags under the same lock that hasPendingBindings() reads them with.
        synchronized (this) {
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction, when the flag is 1, until the first executeBindings
            // call.
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets the single flag bit under the lock, then calls requestRebind() outside it.
     */
    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    
}
