/*
 * Builds the navigation-cover binding by mapping the layout into an 11-slot array, casting slots
 * into the base fields, clearing the root's mapping tag and registering itself on the root. Its
 * state is a single dirty flag that invalidateAll sets and executeBindings clears, with no values
 * to bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class NavCoverBinding extends NavCoverBaseBinding{
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Ids occupy slots 1 to 10. Slot 0 is the root LinearLayout, which the constructor casts
        // and untags.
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

    public NavCoverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 covers slots 0 to 10, so adding an id to the table means raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private NavCoverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // cartBadge is slot 7 and comes first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[2]
            , (View) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[4]
            );
        ((LinearLayout) bindings[0]).setTag(null);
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
