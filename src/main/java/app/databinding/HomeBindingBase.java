/*
 * Holds the views of a home layout as final fields for subclasses to fill from their mapped
 * bindings array. It also implements the ViewDataBinding callbacks for variables and observed
 * fields, so a subclass needs to supply only dirty-flag handling. Because the fields are final and
 * set once in the constructor, each of them refers to the same view for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.scwang.wave.MultiWaveHeader;

public abstract class HomeBindingBase extends ViewDataBinding {
    public final ImageView avatarImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final CardView card;

    public final ImageView icon;

    public final TextView labelText;

    public final LottieAnimationView animationView;

    public final LinearLayout listLayout;

    public final RelativeLayout emptyLayout;

    public final RelativeLayout rootLayout;

    /**
     * Parameters arrive in the subclass's slot order, and only the ones with matching fields are
     * stored.
     */
    public HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage, TextView titleText, TextView subtitleText
        , CardView card, ImageView icon, TextView labelText
        , LottieAnimationView animationView, LinearLayout extraLinearLayout, LinearLayout listLayout
        , RelativeLayout extraRelativeLayout, RelativeLayout emptyLayout, RelativeLayout rootLayout
        , ShimmerFrameLayout shimmerView, MultiWaveHeader waveHeader
        ) {
        // The binding component, root view and local field count go to ViewDataBinding before any
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.card = card;
        this.icon = icon;
        this.labelText = labelText;
        this.animationView = animationView;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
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
        // No observed field exists, so no change is ever reported back to ViewDataBinding.
        return false;
    }
}
