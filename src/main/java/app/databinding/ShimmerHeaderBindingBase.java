package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base for the shimmer header layouts, shared by HeaderTitlesBinding and HeaderTitlesAltBinding.
 * Arguments are matched by position.
 */
public abstract class ShimmerHeaderBindingBase extends ViewDataBinding {
    public ShimmerHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ShimmerFrameLayout shimmerLayout, View titleLastNotf, View titleMain
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLayout = shimmerLayout;
    }
    public final ShimmerFrameLayout shimmerLayout;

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
