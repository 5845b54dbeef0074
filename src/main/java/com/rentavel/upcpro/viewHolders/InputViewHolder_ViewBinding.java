/*
 * Looks up the title text, value text and background image in the item's layout and stores them in
 * the InputViewHolder's fields; unbind sets all three back to null.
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

public class InputViewHolder_ViewBinding implements Unbinder {
  private InputViewHolder target;

  @UiThread
  public InputViewHolder_ViewBinding(InputViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the layout lacks the id or
    // holds a view of another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.valueTextView = null;
    target.background = null;
  }
}
