/*
 * Gives typed access to the views of the fragment_messages_instructor layout, with the same fields
 * as the plain messages binding. The concrete subclass maps view slots into the constructor, which
 * keeps them in public final fields. Callers get an instance from the static inflate method. The
 * overrides at the end accept any variable without binding it and never react to field changes.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class AbstractInstructorTabsMessagesBinding extends ViewDataBinding {

    public static final int ROOT_INDEX;

    public final ConnectionFailureBase connectionFailure;
    public final AbstractNoDataBinding noDataInclude;
    public final RelativeLayout contentLayout;
    public final TabLayout tabs;
    public final ToolbarBinding instructorChatToolbar;
    public final ViewFlipper flipper;
    public final ViewPager2 viewPager;


    static {
        ROOT_INDEX = 0;
    }

    public AbstractInstructorTabsMessagesBinding(final Object bindingComponent, final View root, final int rootIndex,
                                                    final ConnectionFailureBase connectionFailure, final View include, final AbstractNoDataBinding noDataInclude,
                                                    final RelativeLayout load, final TabLayout tabsInstructorMessages, final ToolbarBinding instructorChatToolbar,
                                                    final ViewFlipper flipper, final ViewPager2 viewPager2) {
        // rootIndex is passed unchanged to ViewDataBinding; InstructorTabsMessagesBindingImpl
        // passes 3.
        super(bindingComponent, root, rootIndex);
        this.connectionFailure = connectionFailure;
        this.noDataInclude = noDataInclude;
        // In that subclass load receives slot 0, the root RelativeLayout, so contentLayout is the
        // root view of the whole screen.
        this.contentLayout = load;
        this.tabs = tabsInstructorMessages;
        this.instructorChatToolbar = instructorChatToolbar;
        this.flipper = flipper;
        // The pager parameter viewPager2 is stored as viewPager, and tabsInstructorMessages is
        // stored as tabs.
        this.viewPager = viewPager2;


    }

    /** Inflates fragment_messages_instructor into this binding. */
    public static AbstractInstructorTabsMessagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflation uses no custom binding component, since the last argument is null.
        return inflateInternal(inflater, com.jalrarix.platforms.R.layout.fragment_messages_instructor, root, attachToRoot, null);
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
