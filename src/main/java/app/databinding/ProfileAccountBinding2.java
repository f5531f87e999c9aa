/*
 * Binds a profile-account layout with a profile image, name and hint texts, a switch-account
 * container and two account entries, each with an icon and a stroke view. The constructor maps a
 * nine-slot array, passes the slots to the base binding, clears the root RelativeLayout's tag and
 * registers itself. A dirty flag, set by invalidateAll and cleared by executeBindings, is its only
 * state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.R;

public class ProfileAccountBinding2 extends ProfileAccountBindingBase {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Ids take slots 1 to 8. Slot 0 is the root RelativeLayout, which has no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.profile_name, 2);
        sViewsWithIds.put(R.id.profile_hint, 3);
        sViewsWithIds.put(R.id.switch_account, 4);
        sViewsWithIds.put(R.id.account_2, 5);
        sViewsWithIds.put(R.id.stroke_account_2, 6);
        sViewsWithIds.put(R.id.account_1, 7);
        sViewsWithIds.put(R.id.stroke_account_1, 8);
    }

    public ProfileAccountBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ProfileAccountBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: account_1 (slot 7) comes before account_2
        // (slot 5), and the strokes likewise 8 before 6.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[8]
            , (View) bindings[6]
            , (LinearLayout) bindings[4]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

}
