/*
 * Wraps a row view with no bound children, so the list can show blank space without any binding
 * work.
 */
package com.rentavel.upcpro.viewHolders;

import android.view.View;

import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

/**
 * Used as empty space
 */

public class EmptyViewHolder extends SectionedViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);

    }
}
