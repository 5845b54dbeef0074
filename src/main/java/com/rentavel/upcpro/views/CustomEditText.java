/*
 * Watches for the Enter key being released, then drops this view's focus and notifies an optional
 * OnDoneListener, set through setOnDoneListener, passing this view.
 */
package com.rentavel.upcpro.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends AppCompatEditText {

    private OnDoneListener mOnDoneListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The superclass handles the key first, and its result is returned unchanged, so Enter
        // only adds side effects.
        boolean returnValue = super.onKeyUp(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Focus is cleared before the callback, so the listener already sees the field
            // unfocused.
            clearFocus();

            if (mOnDoneListener != null) {
                mOnDoneListener.onDone(this);
            }
        }

        return returnValue;
    }

    public void setOnDoneListener(OnDoneListener listener) {
        mOnDoneListener = listener;
    }

    public interface OnDoneListener {
        void onDone(EditText editText);
    }
}
