/*
 * Holds a list row with a title text and a Switch; the constructor binds both views by id so their
 * text and checked state can be set through the public fields.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class TitleSwitchViewHolder extends SectionedViewHolder {

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.switchView)    public Switch switchView;

    public TitleSwitchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
