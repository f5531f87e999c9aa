/*
 * Holds typed references to the views of a card layout. A subclass maps the inflated tree into an
 * array and hands the views to the constructor, which keeps four of them as final fields. No
 * variables or observable fields are bound, so nothing here changes after construction.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class CardItemBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView card;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout container;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;


    /**
     * Receives the views in the order shown. contentContainer and titleIcon are taken but not
     * kept, so only card, container, subtitleText and titleText can be reached from outside.
     */
    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentContainer
        , android.widget.RelativeLayout container
        , androidx.cardview.widget.CardView card
        , android.widget.TextView subtitleText
        , android.widget.ImageView titleIcon
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.container = container;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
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
