/*
 * Builds a compound button from a fixed layout with a text view and an image view, fills them from
 * the HomeButton styleable attributes given in XML, and tracks its own pressed state from touches.
 * init must run before the attributes are read, because the constructor writes into the child
 * views that init looks up.
 */
package com.rentavel.upcpro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentavel.upcpro.R;

public class HomeButton extends ConstraintLayout {

    private TextView mTitleText;
    private ImageView mImageView;

    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.HomeButton,
                0, 0);

        try {
            // Styleable index 1 holds the title text, index 0 the image resource
            String titleText = a.getString(1);
            // With no image attribute the id falls back to 0.
            int drawable = a.getResourceId(0, 0);

            mTitleText.setText(titleText);
            mImageView.setImageResource(drawable);
        } finally {
            // Recycling in finally returns the TypedArray even if setting the text or image
            // throws.
            a.recycle();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.button_home, this);
        mTitleText = findViewById(R.id.textView);
        mImageView = findViewById(R.id.imageView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;

            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }

        // The click fires on release, after the switch above has already cleared the pressed
        // state.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }

        // Returning true claims every event, including ACTION_DOWN, so this view keeps receiving
        // the rest of the gesture.
        return true;
    }
}
