/*
 * Binds a profile navigation layout with no includes or variables. It maps eleven slots and passes
 * slots 1 to 10 to NavCoverBaseBinding in that class's parameter order. dirtyFlags is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero, each under the lock on this.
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

public class ProfileNavBinding extends NavCoverBaseBinding {

    /**
     * Resource ids of the views found by id, each mapped to its slot; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_cover, 1);
        sViewsWithIds.put(R.id.school_profile, 2);
        sViewsWithIds.put(R.id.profile_layout, 3);
        sViewsWithIds.put(R.id.switch_account, 4);
        sViewsWithIds.put(R.id.student_profile, 5);
        sViewsWithIds.put(R.id.stroke, 6);
        sViewsWithIds.put(R.id.cart_badge, 7);
        sViewsWithIds.put(R.id.linear_student_info, 8);
        sViewsWithIds.put(R.id.student_name, 9);
        sViewsWithIds.put(R.id.student_class, 10);
    }

    public long dirtyFlags;

    public ProfileNavBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    // Views are resolved once and handed to the base class
    private ProfileNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[7], (LinearLayout) bindings[8],
                (RelativeLayout) bindings[1], (LinearLayout) bindings[3], (ImageView) bindings[2], (View) bindings[6],
                (TextView) bindings[10], (TextView) bindings[9], (ImageView) bindings[5], (FrameLayout) bindings[4]);
        // Starts fully set; invalidateAll below replaces it with 1.
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
       synchronized(this) {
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
           this.dirtyFlags = 1L;
        }

       this.requestRebind();
    }
 }
