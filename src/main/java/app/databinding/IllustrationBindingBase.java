/*
 * Stores the illustration image and title views as final fields for subclasses and answers the
 * ViewDataBinding callbacks for variables and observed fields, so subclasses handle only dirty
 * tracking.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IllustrationBindingBase extends ViewDataBinding {
    /**
     * The two views come from the subclass's slots 1 and 2 and are stored after ViewDataBinding is
     * set up.
     */
    public IllustrationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView illustrationImage, TextView illustrationTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.illustrationImage = illustrationImage;
        this.illustrationTitle = illustrationTitle;
    }
    public final ImageView illustrationImage;
    public final TextView illustrationTitle;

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
