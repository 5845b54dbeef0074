/*
 * Stores the title, description and image views of a selector row in the SelectorViewHolder's
 * fields, each found by id in the given layout; unbind clears the same three fields.
 */
package com.rentavel.upcpro.viewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentavel.upcpro.R;

public class SelectorViewHolder_ViewBinding implements Unbinder {
  private SelectorViewHolder target;

  @UiThread
  public SelectorViewHolder_ViewBinding(SelectorViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws rather than leaving the
    // field null.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorViewHolder target = this.target;
    // Only the first unbind succeeds; target is nulled to mark the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
    target.imageView = null;
  }
}
