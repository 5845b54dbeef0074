/*
 * Connects AlloySteelsFragment to its layout: it assigns the toolbar field and sends clicks on the
 * delete and add buttons to onDeleteAction and onAddAction through debouncing listeners. unbind
 * clears the field and both listeners, and it can run only once per binding.
 */
package com.rentavel.upcpro.fragments.calculators.alloyfactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentavel.upcpro.R;

public class AlloySteelsFragment_ViewBinding implements Unbinder {
  private AlloySteelsFragment target;

  private View deleteButtonView;

  private View addButtonView;

  @UiThread
  public AlloySteelsFragment_ViewBinding(final AlloySteelsFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with this id; the quoted text names the member in that
    // error.
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onDeleteAction'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to Button because onDeleteAction changes its label.
        target.onDeleteAction(Utils.castParam(p0, "doClick", 0, "onDeleteAction", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.addButton, "method 'onAddAction'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlloySteelsFragment target = this.target;
    // target is set to null on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Clearing the listeners stops the buttons from keeping a reference to the fragment after
    // unbinding.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
