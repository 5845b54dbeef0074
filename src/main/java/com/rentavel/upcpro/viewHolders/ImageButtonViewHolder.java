/*
 * Holds a list row whose only bound view is an image button, which is bound by id in the
 * constructor and exposed as a public field.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class ImageButtonViewHolder extends SectionedViewHolder {

    @BindView(R.id.button) public ImageButton button;

    public ImageButtonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
