/*
 * Exposes the views of a course options panel to calling code: two switches, save and dismiss
 * areas, a progress bar, and the title and section text. A subclass finds each view in the
 * inflated tree and passes it to the constructor, which keeps nine of them as final fields.
 * Nothing is bound to data, so these fields are the whole interface for reading and changing the
 * panel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class CourseOptionsBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView courseSection;
    @androidx.annotation.NonNull
    public final android.widget.TextView courseTitle;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout dismissOptions;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout saveOptions;
    @androidx.annotation.NonNull
    public final android.widget.TextView saveText;
    @androidx.annotation.NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchChat;
    @androidx.annotation.NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchVoice;


    /**
     * The parameter order is fixed, because CourseOptionsBindingImpl passes its mapped views by
     * position. Reordering parameters here without changing that call would hand a view to the
     * wrong field. Of the twenty views received, eleven are not stored: chatToggle, the three line
     * views, linearCourseInfo, msgIcon, msgTxt, slider, voiceIcon, voiceToggle and voiceTxt.
     */
    public CourseOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.RelativeLayout chatToggle
        , android.widget.TextView courseSection
        , android.widget.TextView courseTitle
        , android.widget.RelativeLayout dismissOptions
        , android.view.View line0
        , android.view.View line1
        , android.view.View line2
        , android.widget.LinearLayout linearCourseInfo
        , android.widget.ImageView msgIcon
        , android.widget.TextView msgTxt
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout saveOptions
        , android.widget.TextView saveText
        , android.widget.ImageView slider
        , com.google.android.material.switchmaterial.SwitchMaterial switchChat
        , com.google.android.material.switchmaterial.SwitchMaterial switchVoice
        , android.widget.ImageView voiceIcon
        , android.widget.RelativeLayout voiceToggle
        , android.widget.TextView voiceTxt
        ) {
        // The base constructor runs first with the binding component, root and local field count,
        // before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.courseSection = courseSection;
        this.courseTitle = courseTitle;
        this.dismissOptions = dismissOptions;
        this.progressBar = progressBar;
        this.saveOptions = saveOptions;
        this.saveText = saveText;
        this.switchChat = switchChat;
        this.switchVoice = switchVoice;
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
