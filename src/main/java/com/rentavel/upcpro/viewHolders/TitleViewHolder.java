/*
 * Holds a list row that shows only a title text view, which the constructor binds by id and
 * exposes as a public field.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class TitleViewHolder extends SectionedViewHolder {

    @BindView(R.id.titleTextView) public TextView titleTextView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
