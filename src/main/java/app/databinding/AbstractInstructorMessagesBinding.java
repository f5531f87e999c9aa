/*
 * Gives typed access to the views of the fragment_messages layout. A concrete subclass fills the
 * constructor from its mapped view slots, and the constructor keeps the toolbar, tab strip, pager,
 * flipper, content layout and two included bindings in public final fields for the screen's code.
 * Callers get an instance from the static inflate method. The two overrides at the end turn off
 * variable binding and field observation.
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

public abstract class AbstractInstructorMessagesBinding extends ViewDataBinding {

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

    public AbstractInstructorMessagesBinding(final Object bindingComponent, final View root, final int rootIndex,
            final ConnectionFailureBase connectionFailure, final View include, final AbstractNoDataBinding noDataInclude,
            final RelativeLayout load, final TabLayout tabsInstructorMessages, final ToolbarBinding instructorChatToolbar,
            final ViewFlipper flipper, final ViewPager2 viewpagerInstMsgs) {
        // rootIndex goes straight to the ViewDataBinding constructor;
        // InstructorMessagesBindingImpl passes 3.
        super(bindingComponent, root, rootIndex);
        this.connectionFailure = connectionFailure;
        this.noDataInclude = noDataInclude;
        // Some parameters are stored under new names: load becomes contentLayout,
        // tabsInstructorMessages becomes tabs and viewpagerInstMsgs becomes viewPager.
        this.contentLayout = load;
        this.tabs = tabsInstructorMessages;
        this.instructorChatToolbar = instructorChatToolbar;
        this.flipper = flipper;
        this.viewPager = viewpagerInstMsgs;


    }

    /** Inflates fragment_messages into this binding. */
    public static AbstractInstructorMessagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null binding component is passed, and attachToRoot decides whether the inflated tree
        // is added to root.
        return inflateInternal(inflater, com.jalrarix.platforms.R.layout.fragment_messages, root, attachToRoot, null);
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
