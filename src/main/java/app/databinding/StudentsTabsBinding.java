/*
 * Binds a tab screen whose only views are a page container, a divider line and a tab strip,
 * located by id in four slots and passed to BaseStudentsTabsBinding. dirtyFlags is its only state:
 * invalidateAll() sets it to 1 and executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

@SuppressWarnings("all")
public class StudentsTabsBinding extends BaseStudentsTabsBinding {
    
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.viewpager_students, 1);
        viewsWithIds.put(R.id.line_tabs, 2);
        viewsWithIds.put(R.id.tabs_student, 3);
    }
    
    /**
     * Starts at -1 with every bit set, so hasPendingBindings() is true before the constructor's
     * invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;
    
    public StudentsTabsBinding(DataBindingComponent component, View root) {
        // Four slots: the root at 0 plus the three id-located views at 1 to 3.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewsWithIds));
    }
    
    // Views are mapped once and handed to the base constructor
    private StudentsTabsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // No local fields, so invalidateAll() marks bit 0, giving 1.
        super(component, root, 0,(View) bindings[2],(TabLayout) bindings[3],(ViewPager2) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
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
        // Overwrites the flag rather than OR-ing it; requestRebind() then schedules a pass whose
        // executeBindings() returns it to 0.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
