/*
 * Draws a tab bar of three image buttons with an underline that slides beneath the selected one.
 * init inflates the layout, binds the button and underline fields with ButterKnife, then selects
 * tab 0. Button clicks only report indices 0 to 2 to the TopBarListener; they do not change the
 * selection, which moves only through setSelected.
 */
package com.rentavel.upcpro.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentavel.upcpro.R;

public class TopBarView extends RelativeLayout {

    @BindView(R.id.button1)
    ImageButton button1;
    @BindView(R.id.button2)
    ImageButton button2;
    @BindView(R.id.button3)
    ImageButton button3;

    private TopBarListener mTopBarListener;

    @BindView(R.id.underline)
    View underline;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_top_bar, this);
        // Binding must come before setSelected, which uses the bound buttons and underline.
        ButterKnife.bind(this, getRootView());
        setSelected(0);
    }

    @OnClick(R.id.button1)
    void onButton1Select() {
        // Clicks that arrive before setListener are ignored.
        if (mTopBarListener != null) {
            mTopBarListener.onItemClick(0);
        }
    }

    @OnClick(R.id.button2)
    void onButton2Select() {
        if (mTopBarListener != null) {
            mTopBarListener.onItemClick(1);
        }
    }

    @OnClick(R.id.button3)
    void onButton3Select() {
        if (mTopBarListener != null) {
            mTopBarListener.onItemClick(2);
        }
    }

    public void setSelected(int selectedIndex) {
        ImageButton button = null;
        if (selectedIndex == 0) {
            button = button1;
        } else if (selectedIndex == 1) {
            button = button2;
        } else if (selectedIndex == 2) {
            button = button3;
        }

        // An index outside 0 to 2 leaves the selection and underline unchanged but still hides the
        // third button below.
        if (button != null) {
            button1.setSelected(false);
            button2.setSelected(false);
            button3.setSelected(false);
            button.setSelected(true);

            // Each tab slot is treated as 52 dp wide, e.g. index 2 at density 3.0 gives 156 px
            // times 2, so x = 312 px.
            int offset = dp2px(getResources(), 52);
            underline.animate().x(offset * selectedIndex);
        }

        // The third button is visible only while it is the selected tab.
        button3.setVisibility(selectedIndex == 2 ? VISIBLE : GONE);
    }

    public void setListener(TopBarListener listener) {
        mTopBarListener = listener;
    }

    public static int dp2px(Resources resources, int dp) {
        // applyDimension returns a float and the cast truncates it, e.g. 52 dp at density 1.5
        // gives 78.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public void setLastItemIcon(int iconRes) {
        // An id of 0 is skipped and the current icon is kept.
        if (iconRes != 0) {
            button3.setImageResource(iconRes);
        }
    }

    public interface TopBarListener {
        void onItemClick(int position);
    }

}
