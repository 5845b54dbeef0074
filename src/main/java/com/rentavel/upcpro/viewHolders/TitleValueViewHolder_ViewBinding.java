/*
 * Connects the title, value and indicator fields of a TitleValueViewHolder to their views in the
 * row and sets all three back to null on unbind.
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

public class TitleValueViewHolder_ViewBinding implements Unbinder {
  private TitleValueViewHolder target;

  @UiThread
  public TitleValueViewHolder_ViewBinding(TitleValueViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
    // The indicator id maps to the field mIndicator, and the quoted field name appears in the
    // error thrown when the view is missing or is not an ImageView.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleValueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.titleTextView = null;
    target.valueTextView = null;
    target.mIndicator = null;
  }
}
