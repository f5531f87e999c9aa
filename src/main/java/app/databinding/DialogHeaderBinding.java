/*
 * Gives calling code the icon, title and subtitle views of a dialog header. A subclass locates
 * them in the inflated tree and passes them in; no data is bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class DialogHeaderBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageView icon;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;


    /**
     * leadingImage, divider, iconFrame and trailingImage are received but not stored, so only
     * icon, titleText and subtitleText can be reached. Callers must pass arguments in exactly this
     * order.
     */
    public DialogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView leadingImage
        , android.view.View divider
        , android.widget.FrameLayout iconFrame
        , android.widget.ImageView trailingImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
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
