/*
 * Holds a list row that pairs a text view with an image view; both are bound by id in the
 * constructor and exposed as public fields for the code that fills the row.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class TitleImageViewHolder extends SectionedViewHolder {

    @BindView(R.id.textView) public TextView textView;
    @BindView(R.id.imageView) public ImageView imageView;

    public TitleImageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
