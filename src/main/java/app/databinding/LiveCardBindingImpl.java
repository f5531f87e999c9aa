/*
 * Binds a live card layout to HomeBindingBase. The id table assigns slots 1 to 13, mapBindings
 * fills a 14-slot array from the inflated root, and the private constructor casts each slot and
 * passes it by position to the base class. A dirty-flag word records pending work: invalidateAll
 * sets it and asks for a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.platforms.R;

public class LiveCardBindingImpl extends HomeBindingBase  {

    /**
     * The slots here must agree with the casts in the private constructor. For example,
     * R.id.lottie is slot 4, and bindings[4] is cast to LottieAnimationView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_load, 1);
        sViewsWithIds.put(R.id.card_live, 2);
        sViewsWithIds.put(R.id.relative_live, 3);
        sViewsWithIds.put(R.id.lottie, 4);
        sViewsWithIds.put(R.id.live_text, 5);
        sViewsWithIds.put(R.id.relative_card, 6);
        sViewsWithIds.put(R.id.middle, 7);
        sViewsWithIds.put(R.id.banner_mainText, 8);
        sViewsWithIds.put(R.id.next_btn, 9);
        sViewsWithIds.put(R.id.btn_text, 10);
        sViewsWithIds.put(R.id.illustration, 11);
        sViewsWithIds.put(R.id.arrow_next, 12);
        sViewsWithIds.put(R.id.waveHeader, 13);
    }
    
    public LiveCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 to 13, and null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private LiveCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the HomeBindingBase parameter order, not slot order. So bindings[12]
        // comes first, and the root layout from slot 0 is the twelfth argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (com.scwang.wave.MultiWaveHeader) bindings[13]
            );
        this.rootLayout.setTag(null);
        
        root.setTag(R.id.dataBinding, this);
        // Marks the new binding as needing its first bind and requests it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x1. Both are nonzero, so
                // hasPendingBindings stays true until executeBindings stores 0.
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
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
