/*
 * Holds a list row that shows a title, a description text and an image; the constructor binds all
 * three by id and leaves them as public fields to be filled in.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class SelectorViewHolder extends SectionedViewHolder {

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.descriptionTextView) public TextView descriptionTextView;
    @BindView(R.id.imageView) public ImageView imageView;

    public SelectorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
