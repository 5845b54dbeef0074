/*
 * Connects the title and switch fields of a TitleSwitchViewHolder to their views in the row, then
 * clears both fields on unbind.
 */
package com.rentavel.upcpro.viewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentavel.upcpro.R;

public class TitleSwitchViewHolder_ViewBinding implements Unbinder {
  private TitleSwitchViewHolder target;

  @UiThread
  public TitleSwitchViewHolder_ViewBinding(TitleSwitchViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // Throws if the row lacks this id or if the view is not a Switch, naming the field in the
    // message.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleSwitchViewHolder target = this.target;
    // unbind may run only once; after the first call target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.switchView = null;
  }
}
