package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base for the shimmer list layout. Subclasses hand over the list view and the shimmer layout by
 * position.
 */
public abstract class ShimmerListBindingBase extends ViewDataBinding {
    public ShimmerListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View mainList, ShimmerFrameLayout shimmerLayout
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
