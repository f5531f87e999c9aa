/*
 * Abstract base for a navigation header binding. It keeps the views a subclass resolves as final
 * public fields, and it answers ViewDataBinding's variable and field-change hooks for a layout
 * with no variables or observables. Subclasses do the view lookup and the dirty-flag handling,
 * passing views positionally in the order this constructor declares.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NavHeaderBindingBase extends ViewDataBinding {

    /**
     * Each field is assigned once in the constructor and read directly by callers; none is
     * reassigned.
     */
    public final ImageView cartBadge;
    public final TextView chatCount;
    public final RelativeLayout chatLayout;
    public final View gradientBg;
    public final RelativeLayout rootLayout;
    public final ImageView navigationIcon;
    public final TextView notificationCount;
    public final RelativeLayout notificationLayout;
    public final ImageView schoolBg;
    public final TextView studentClass;
    public final TextView studentName;
    public final ImageView studentProfile;
    public final FrameLayout switchAccount;

    /**
     * Many parameters share a type, so a caller that swaps two ImageViews or TextViews still
     * compiles but binds the wrong view. Argument order is the only link between slot and field.
     */
    public NavHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView cartBadge, View chatBg, TextView chatCount, ImageView chatIcon,
                                   RelativeLayout chatLayout,
                                   View gradientBg,
                                   RelativeLayout rootLayout,
                                   ImageView navigationIcon,
                                   View notificationBg,
                                   TextView notificationCount,
                                   ImageView notificationIcon,
                                   RelativeLayout notificationLayout,
                                   LinearLayout profileLayout,
                                   RelativeLayout relativeChat,
                                   ImageView schoolBg,
                                   View stroke,
                                   TextView studentClass,
                                   TextView studentName,
                                   ImageView studentProfile,
                                   FrameLayout switchAccount) {
        // localFieldCount sizes the base class's table of observed local fields; NavHeaderBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cartBadge = cartBadge;
        this.chatCount = chatCount;
        this.chatLayout = chatLayout;
        this.gradientBg = gradientBg;
        this.rootLayout = rootLayout;
        this.navigationIcon = navigationIcon;
        this.notificationCount = notificationCount;
        this.notificationLayout = notificationLayout;
        this.schoolBg = schoolBg;
        this.studentClass = studentClass;
        this.studentName = studentName;
        this.studentProfile = studentProfile;
        this.switchAccount = switchAccount;
    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class the change needs no rebind.
        return false;
    }
}
