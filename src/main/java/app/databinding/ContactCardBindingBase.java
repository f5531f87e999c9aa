/*
 * Holds the contact-card views as final fields, which subclass constructors fill once from their
 * mapped bindings array. It also answers the variable and observable-field callbacks that
 * ViewDataBinding requires, so subclasses only handle dirty flags and the included toolbar.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ContactCardBindingBase extends ViewDataBinding {
    public final CardView contactCard;

    public final TextView contactButtonText;

    public final TextView footerText;

    public final TextView informingDesc;

    public final TextView informingTitle;

    public final LinearLayout contactLayout;

    public final RelativeLayout rootLayout;

    /**
     * The nested binding of the included toolbar; subclasses forward invalidate, execute and
     * pending checks to it.
     */
    public final ToolbarBindingBase toolbar;

    /**
     * Arguments come in the subclass's slot order, and _localFieldCount goes unchanged to
     * ViewDataBinding, where it sizes the tracking for observed local fields.
     */
    public ContactCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrowForward, RelativeLayout cardInforming, CardView contactCard
        , TextView contactButtonText, TextView footerText, View grayLine
        , TextView informingDesc, TextView informingTitle, LinearLayout contactLayout
        , RelativeLayout relativeContact, RelativeLayout rootLayout, ToolbarBindingBase toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactCard = contactCard;
        this.contactButtonText = contactButtonText;
        this.footerText = footerText;
        this.informingDesc = informingDesc;
        this.informingTitle = informingTitle;
        this.contactLayout = contactLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no change was handled, so no rebind is requested.
        return false;
    }
}
