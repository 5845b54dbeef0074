/*
 * Holds the views of one editable row in a sectioned list: a title, a unit label, an input field,
 * a background image and a bottom border. The constructor binds the views and leaves the row
 * enabled. setType picks the row's shape from its place in a group and stores it. setDisabled
 * reads that stored type to choose the disabled background, so setType should run before
 * setDisabled(true) to get the matching drawable. setUnitMargin moves the unit label by an amount
 * given in dp.
 */
package com.rentavel.upcpro.viewHolders;

import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;
import com.rentavel.upcpro.utils.Utils;
import com.rentavel.upcpro.views.CustomEditText;

public class EditableViewHolder extends SectionedViewHolder {

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.unitTextView) public TextView unitTextView;
    @BindView(R.id.editTextView) public CustomEditText editTextView;
    @BindView(R.id.background)   public ImageView background;
    @BindView(R.id.border_bottom)        public View borderBottom;

    /** The text watcher of the field bound last, removed when the row is bound again. */
    public TextWatcher textWatcher;

    /**
     * The position style last given to setType: 0 is top, 1 is bottom and any other value is
     * centre. It stays 0 until setType runs.
     */
    private int type;

    public EditableViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This runs before any setType call, so the field starts enabled with no background while
        // type is still 0.
        setDisabled(false);
    }

    public void setType(int type) {
        this.type = type;
        // Top and centre rows show the bottom border, and only type 1 hides it; INVISIBLE keeps
        // the border's layout space so the row height does not change.
        if(type == 0) {
            background.setImageResource(R.drawable.round_bg_top);
            borderBottom.setVisibility(View.VISIBLE);
        }
        else if(type == 1) {
            background.setImageResource(R.drawable.round_bg_bottom);
            borderBottom.setVisibility(View.INVISIBLE);
        }
        else {
            background.setImageResource(R.drawable.border_center);
            borderBottom.setVisibility(View.VISIBLE);
        }
    }

    public void setDisabled(boolean isDisabled) {
        if(isDisabled) {
            itemView.setFocusable(false);
            editTextView.setEnabled(false);
            editTextView.setFocusable(false);
            editTextView.setFocusableInTouchMode(false);
            // Reads the stored type, so a call made before setType gets the top drawable.
            if(type == 0)
                editTextView.setBackgroundResource(R.drawable.disabled_bg_top);
            else if(type == 1)
                editTextView.setBackgroundResource(R.drawable.disabled_bg_bottom);
            else
                editTextView.setBackgroundResource(R.drawable.disabled_bg_center);
        }
        else {
            itemView.setFocusable(true);
            // Resource id 0 removes the background, undoing any disabled drawable set earlier.
            editTextView.setBackgroundResource(0);
            editTextView.setEnabled(true);
            editTextView.setFocusableInTouchMode(true);
            editTextView.setFocusable(true);
        }
    }

    public void setUnitMargin(int dp) {
        // The cast needs the unit label to sit in a RelativeLayout, or a ClassCastException is
        // thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unitTextView.getLayoutParams();
        // The margin is converted from dp to pixels, then set again on the label so the layout
        // picks up the change.
        params.setMarginStart(Utils.dp2px(itemView.getContext().getResources(), dp));
        unitTextView.setLayoutParams(params);
    }
}
