/*
 * Declares typed references to a navigation cover's profile area: badge, school and student
 * images, the student's name and class texts, and the info, profile and switch-account containers.
 * References arrive through the constructor and are stored in final fields. The layout binds no
 * variables or observables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NavCoverBaseBinding extends ViewDataBinding {
    public final ImageView cartBadge;
    public final LinearLayout linearStudentInfo;
    public final LinearLayout profileLayout;
    public final ImageView schoolProfile;
    public final TextView studentClass;
    public final TextView studentName;
    public final ImageView studentProfile;
    public final FrameLayout switchAccount;
    public NavCoverBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cartBadge
        , LinearLayout linearStudentInfo
        , RelativeLayout navCover
        , LinearLayout profileLayout
        , ImageView schoolProfile
        , View stroke
        , TextView studentClass
        , TextView studentName
        , ImageView studentProfile
        , FrameLayout switchAccount
    ) {
        // The base sizes its table of observed fields from _localFieldCount; NavCoverBinding
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cartBadge = cartBadge;
        this.linearStudentInfo = linearStudentInfo;
        this.profileLayout = profileLayout;
        this.schoolProfile = schoolProfile;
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
        // No change is ever handled here, so observable updates never trigger a rebind.
        return false;
    }
}
