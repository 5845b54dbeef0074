/*
 * Holds an input row with a title, a value text and a background image whose shape is chosen by
 * setType.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class InputViewHolder extends SectionedViewHolder {

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.valueTextView) public TextView valueTextView;
    @BindView(R.id.background) public ImageView background;

    private int type;

    public InputViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void setType(int type) {
        this.type = type;
        // Type 0 gives the top rounded background, 1 gives the bottom one, and any other value
        // gives the centre border, the same choice EditableViewHolder makes.
        if(type == 0)
            background.setImageResource(R.drawable.round_bg_top);
        else if(type == 1)
            background.setImageResource(R.drawable.round_bg_bottom);
        else
            background.setImageResource(R.drawable.border_center);
    }


}
