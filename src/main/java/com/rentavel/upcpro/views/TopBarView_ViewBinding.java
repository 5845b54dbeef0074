/*
 * Binds a TopBarView to its layout: the constructor finds the three buttons and the underline
 * inside source, stores them in the target's fields, and attaches click listeners that call the
 * matching onButtonNSelect methods. The clicked views are also kept here so that unbind can detach
 * their listeners and null the target's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.rentavel.upcpro.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentavel.upcpro.R;

public class TopBarView_ViewBinding implements Unbinder {
  private TopBarView target;

  private View view2131230763;

  private View view2131230764;

  private View view2131230765;

  @UiThread
  public TopBarView_ViewBinding(TopBarView target) {
    // The view itself serves as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public TopBarView_ViewBinding(final TopBarView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with this description in the message.
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onButton1Select'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", ImageButton.class);
    view2131230763 = view;
    // DebouncingOnClickListener calls doClick, filtering out repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton1Select();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onButton2Select'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", ImageButton.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton2Select();
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onButton3Select'");
    target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", ImageButton.class);
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton3Select();
      }
    });
    // The underline gets no listener, so no view reference is kept for it.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBarView target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.underline = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer to the
    // target.
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
