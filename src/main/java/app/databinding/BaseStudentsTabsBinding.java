/*
 * Abstract base for a tabbed layout's binding: it keeps the tab strip and the page container as
 * public final fields for callers to wire together, and reports no variables and no observable
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public abstract class BaseStudentsTabsBinding extends ViewDataBinding {
    
    public final TabLayout tabLayout;
    
    public final ViewPager2 viewPager;
    
    /**
     * The lineTabs view is accepted but kept in no field; only tabLayout and viewPager are stored.
     */
    public BaseStudentsTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,  View lineTabs, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
