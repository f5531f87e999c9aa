/*
 * Abstract base for a drawer layout's binding: it forwards the binding component, root view and
 * local field count to ViewDataBinding and answers the variable and field-change callbacks for a
 * layout that has nothing to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("all")
public abstract class BaseNavigationDrawerBinding extends ViewDataBinding  {
    
    /**
     * Only the first three arguments are used, and they go to ViewDataBinding; the view arguments
     * reach this constructor but are not stored in any field here.
     */
    public BaseNavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,  ImageView gradient, ImageView imageViewSchool, LinearLayout linearButtons, TextView logoutNav, RecyclerView rvNavigation, TextView schoolName, RelativeLayout schoolProfile, ImageView schoolProfilePic, TextView settingsNav, ImageView stroke) {
        super(_bindingComponent, _root, _localFieldCount);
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
