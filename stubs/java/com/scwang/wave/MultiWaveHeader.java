/*
 * Children are never positioned, since onLayout is empty.
 */
package com.scwang.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the MultiWaveHeader library view (not served by the registry): a decorative wave
 * header. Only the constructor that layout inflation uses; it draws nothing.
 */
public class MultiWaveHeader extends ViewGroup {
    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
