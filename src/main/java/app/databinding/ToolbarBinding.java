/*
 * Exposes the activity name text, profile image and root layout of a toolbar to calling code. A
 * subclass supplies all six views, and no data is bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ToolbarBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView activityName;
    @androidx.annotation.NonNull
    public final android.widget.ImageView instructorProfile;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootLayout;


    /**
     * backBtn, searchBtn and settingBtn are received but not kept, so callers cannot reach those
     * buttons through this class. Argument order must match the parameter list.
     */
    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView activityName
        , android.widget.ImageView backBtn
        , android.widget.ImageView instructorProfile
        , android.widget.ImageView searchBtn
        , android.widget.ImageView settingBtn
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityName = activityName;
        this.instructorProfile = instructorProfile;
        this.rootLayout = rootLayout;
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
