/*
 * Builds a CourseOptionsBinding from an inflated view tree. The static table maps view ids to slot
 * numbers, and the public constructor has mapBindings fill a 20-slot array from the tree. The
 * private constructor then casts each slot to its view type and passes it on in the base class's
 * parameter order. A single dirty-flag word tracks whether a rebind is pending: invalidateAll sets
 * it, hasPendingBindings tests it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.platforms.R;

public class CourseOptionsBindingImpl extends CourseOptionsBinding  {

    /**
     * Gives the slot for each view id, and these slots must match the bindings[] indices cast in
     * the private constructor. For example, R.id.course_title goes to slot 3, and bindings[3] is
     * passed as courseTitle. Slot 0 is not listed, because it holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slider, 1);
        sViewsWithIds.put(R.id.linear_course_info, 2);
        sViewsWithIds.put(R.id.course_title, 3);
        sViewsWithIds.put(R.id.course_section, 4);
        sViewsWithIds.put(R.id.line0, 5);
        sViewsWithIds.put(R.id.chat_toggle, 6);
        sViewsWithIds.put(R.id.msg_icon, 7);
        sViewsWithIds.put(R.id.msg_txt, 8);
        sViewsWithIds.put(R.id.switch_chat, 9);
        sViewsWithIds.put(R.id.line1, 10);
        sViewsWithIds.put(R.id.voice_toggle, 11);
        sViewsWithIds.put(R.id.voice_icon, 12);
        sViewsWithIds.put(R.id.voice_txt, 13);
        sViewsWithIds.put(R.id.switch_voice, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.dismiss_options, 16);
        sViewsWithIds.put(R.id.save_options, 17);
        sViewsWithIds.put(R.id.save_text, 18);
        sViewsWithIds.put(R.id.progress_bar, 19);
    }
    
    public CourseOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover indices 0 to 19, the highest index in the table. Passing null in
        // place of an include table means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private CourseOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[9]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tag on the root layout once its slot has been filled.
        this.rootLayout.setTag(null);
        
        // Stores this binding on the root view under R.id.dataBinding, so it can be fetched again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones value (long -1) with 0x1. Either value is
                // nonzero, so hasPendingBindings reports true until executeBindings stores 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags to 0; no view values are set here.
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
