/*
 * Holds the add button, tab layout and view pager of the main screen as final fields for calling
 * code. A subclass supplies the views, and no data variables are bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class MainActivityBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
    @androidx.annotation.NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;


    /**
     * bottomBar is received first but not stored. The other three arguments are kept in the
     * fields, so argument order must match the parameter list exactly.
     */
    public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.bottomappbar.BottomAppBar bottomBar
        , com.google.android.material.floatingactionbutton.FloatingActionButton addButton
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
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
