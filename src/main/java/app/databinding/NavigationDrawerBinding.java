/*
 * Maps a drawer view tree into fixed slots by view id, hands the ten located views to
 * BaseNavigationDrawerBinding, tags the root and marks itself dirty. After that, dirtyFlags is its
 * only state: executeBindings() clears it and invalidateAll() sets it to 1.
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

/**
 * Drawer binding over 11 slots with no included layouts, so executeBindings(), hasPendingBindings() and invalidateAll() touch only its own
 * flags.
 */
@SuppressWarnings("all")
public class NavigationDrawerBinding extends BaseNavigationDrawerBinding {
    
    /**
     * Slots 1 to 10 come from view ids; slot 0 is the root, which mapBindings places without an
     * entry here.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.school_profile, 1);
        viewsWithIds.put(R.id.imageView_school, 2);
        viewsWithIds.put(R.id.gradient, 3);
        viewsWithIds.put(R.id.school_profile_pic, 4);
        viewsWithIds.put(R.id.stroke, 5);
        viewsWithIds.put(R.id.school_name, 6);
        viewsWithIds.put(R.id.linear_buttons, 7);
        viewsWithIds.put(R.id.settings_nav, 8);
        viewsWithIds.put(R.id.logout_nav, 9);
        viewsWithIds.put(R.id.rv_navigation, 10);
    }
    
    /**
     * Begins with all bits set until invalidateAll() narrows it.
     */
    public long dirtyFlags = -1L;
    
    /**
     * The 11 passed to mapBindings must cover the highest slot in viewsWithIds, which is 10, plus
     * the root at 0.
     */
    public NavigationDrawerBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, viewsWithIds));
    }
    
    // Views are mapped once and handed to the base constructor
    private NavigationDrawerBinding(DataBindingComponent component, View root, Object[] bindings) {
        // No local fields, so invalidateAll() uses bit 0: 1L << 0 is 1.
        super(component, root, 0,(ImageView) bindings[3],(ImageView) bindings[2],(LinearLayout) bindings[7],(TextView) bindings[9],(RecyclerView) bindings[10],(TextView) bindings[6],(RelativeLayout) bindings[1],(ImageView) bindings[4],(TextView) bindings[8],(ImageView) bindings[5]);
        ((NestedScrollView) bindings[0]).setTag(null);
        // Tagging the root under R.id.dataBinding lets DataBindingUtil.getBinding(root) find this
        // binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a binding pass only resets the flags to zero.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever value was there, so the starting -1 becomes 1, and
            // hasPendingBindings() stays true until the next executeBindings().
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
