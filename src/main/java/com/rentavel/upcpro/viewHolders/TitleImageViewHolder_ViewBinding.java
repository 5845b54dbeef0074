/*
 * Fills a TitleImageViewHolder's text and image fields from views found in the row layout, and
 * unbind nulls both so the holder no longer references that layout.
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

public class TitleImageViewHolder_ViewBinding implements Unbinder {
  private TitleImageViewHolder target;

  @UiThread
  public TitleImageViewHolder_ViewBinding(TitleImageViewHolder target, View source) {
    this.target = target;

    // A missing view throws at once instead of leaving a null field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleImageViewHolder target = this.target;
    // An unbind after the first one throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
