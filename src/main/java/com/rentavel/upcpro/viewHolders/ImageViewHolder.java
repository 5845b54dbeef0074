/*
 * Holds a list row whose only bound view is an image view, which is looked up by id in the
 * constructor and exposed as a public field.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class ImageViewHolder extends SectionedViewHolder {

    @BindView(R.id.imageView) public ImageView imageView;


    public ImageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
