/*
 * Holds a list row with one text view, which is bound by id in the constructor and exposed as a
 * public field.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;

public class TextViewHolder extends SectionedViewHolder {

    @BindView(R.id.textView) public TextView textView;


    public TextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
