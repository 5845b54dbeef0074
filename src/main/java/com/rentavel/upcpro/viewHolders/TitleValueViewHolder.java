/*
 * Holds a list row with a title, a value text and an indicator image; the constructor binds all
 * three by id and exposes them as public fields.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class TitleValueViewHolder extends SectionedViewHolder {

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.valueTextView) public TextView valueTextView;
    @BindView(R.id.indicator) public ImageView mIndicator;

    public TitleValueViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
