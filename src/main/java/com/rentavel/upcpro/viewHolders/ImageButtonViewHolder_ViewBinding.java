/*
 * Connects the button field of an ImageButtonViewHolder to its view in the row and clears that
 * field on unbind.
 */
package com.rentavel.upcpro.viewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentavel.upcpro.R;

public class ImageButtonViewHolder_ViewBinding implements Unbinder {
  private ImageButtonViewHolder target;

  @UiThread
  public ImageButtonViewHolder_ViewBinding(ImageButtonViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or if that view is not an ImageButton.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageButtonViewHolder target = this.target;
    // unbind may run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
