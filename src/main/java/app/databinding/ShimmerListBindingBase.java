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
}
