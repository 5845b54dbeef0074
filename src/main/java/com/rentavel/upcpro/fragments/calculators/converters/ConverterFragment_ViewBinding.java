/*
 * Connects a ConverterFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in source, stores it in the fragment's fields, and attaches
 * click listeners to the two select buttons that call back into the fragment. unbind reverses all
 * of this and may be called only once per instance.
 */
package com.rentavel.upcpro.fragments.calculators.converters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.autofit.et.lib.AutoFitEditText;
import com.rentavel.upcpro.R;

public class ConverterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect a second call.
   */
  private ConverterFragment target;

  /**
   * Kept so unbind can detach the input button's click listener.
   */
  private View view2131230818;

  /**
   * Kept so unbind can detach the output button's click listener.
   */
  private View view2131230842;

  @UiThread
  public ConverterFragment_ViewBinding(final ConverterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, with a message naming the field, if the layout lacks the
    // id or the view has another type, so a layout change shows up at binding time instead of as a
    // later null.
    target.mInputEditText = Utils.findRequiredViewAsType(source, R.id.inputTextView, "field 'mInputEditText'", AutoFitEditText.class);
    target.mOutputEditText = Utils.findRequiredViewAsType(source, R.id.outputTextView, "field 'mOutputEditText'", AutoFitEditText.class);
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.inputTitle, "field 'mInputTitle'", TextView.class);
    target.mInputSubtitle = Utils.findRequiredViewAsType(source, R.id.inputSubtitle, "field 'mInputSubtitle'", TextView.class);
    // The button is looked up once as a plain View and then cast, because the same view both fills
    // a field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.inputSelectButton, "field 'mInputSelectButton' and method 'onInputSelectButtonAction'");
    target.mInputSelectButton = Utils.castView(view, R.id.inputSelectButton, "field 'mInputSelectButton'", Button.class);
    view2131230818 = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap does not run
    // onInputSelectButtonAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputSelectButtonAction();
      }
    });
    target.mOutputTitle = Utils.findRequiredViewAsType(source, R.id.outputTitle, "field 'mOutputTitle'", TextView.class);
    target.mOutputSubtitle = Utils.findRequiredViewAsType(source, R.id.outputSubtitle, "field 'mOutputSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.outputSelectButton, "field 'mOutputSelectButton' and method 'onOutputSelectButtonAction'");
    target.mOutputSelectButton = Utils.castView(view, R.id.outputSelectButton, "field 'mOutputSelectButton'", Button.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutputSelectButtonAction();
      }
    });
    target.mRangeTextView = Utils.findRequiredViewAsType(source, R.id.rangeTextView, "field 'mRangeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConverterFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEditText = null;
    target.mOutputEditText = null;
    target.mInputTitle = null;
    target.mInputSubtitle = null;
    target.mInputSelectButton = null;
    target.mOutputTitle = null;
    target.mOutputSubtitle = null;
    target.mOutputSelectButton = null;
    target.mRangeTextView = null;

    // Detaching the listeners matters because each anonymous listener holds the fragment through
    // target; left in place, a button outliving the fragment would keep it reachable and could
    // still call into it.
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
  }
}
