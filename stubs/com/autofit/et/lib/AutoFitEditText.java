/*
 * Stand-in for the AutoFitEditText library (no registry here serves it): an EditText whose text
 * size shrinks until the text fits its width, down to the minimum text size, and grows back to
 * the size last set from outside. Sizes are in pixels.
 */
package com.autofit.et.lib;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class AutoFitEditText extends AppCompatEditText {

    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mEnableSizeCache = true;
    private final Map<String, Float> mSizeCache = new HashMap<>();
    private boolean mFitting;

    public AutoFitEditText(Context context) {
        this(context, null);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoFitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        fit();
    }

    public void setEnableSizeCache(boolean enable) {
        mEnableSizeCache = enable;
        mSizeCache.clear();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The super constructor may call this before the cache exists.
        if (!mFitting && mSizeCache != null) {
            mMaxTextSize = getTextSize();
            mSizeCache.clear();
            fit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            mSizeCache.clear();
            fit();
        }
    }

    private void fit() {
        // Called from the super constructor before the fields are set up.
        if (mSizeCache == null || mFitting) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || mMaxTextSize <= 0) {
            return;
        }
        String text = getText() == null ? "" : getText().toString();
        Float size = mEnableSizeCache ? mSizeCache.get(text) : null;
        if (size == null) {
            TextPaint paint = new TextPaint(getPaint());
            float candidate = mMaxTextSize;
            paint.setTextSize(candidate);
            while (candidate > mMinTextSize && paint.measureText(text) > width) {
                candidate = Math.max(mMinTextSize, candidate - 1);
                paint.setTextSize(candidate);
            }
            size = candidate;
            if (mEnableSizeCache) {
                mSizeCache.put(text, size);
            }
        }
        if (size != getTextSize()) {
            mFitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }
}
