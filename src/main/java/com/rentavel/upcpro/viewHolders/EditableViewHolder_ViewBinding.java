/*
 * Wires each view field of an EditableViewHolder to its view in the row layout and clears those
 * fields again on unbind. The constructor looks up all five ids in the source view. unbind nulls
 * the same fields and may run only once.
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
import com.rentavel.upcpro.views.CustomEditText;

public class EditableViewHolder_ViewBinding implements Unbinder {
  private EditableViewHolder target;

  @UiThread
  public EditableViewHolder_ViewBinding(EditableViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unitTextView, "field 'unitTextView'", TextView.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.editTextView, "field 'editTextView'", CustomEditText.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // borderBottom is a plain View, so the lookup needs no cast.
    target.borderBottom = Utils.findRequiredView(source, R.id.border_bottom, "field 'borderBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditableViewHolder target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.unitTextView = null;
    target.editTextView = null;
    target.background = null;
    target.borderBottom = null;
  }
}
