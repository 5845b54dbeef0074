/*
 * Wires thirteen buttons of a HomeFragment layout to the fragment's click handlers and later
 * detaches them. The constructor finds each button in the source view, stores it in a field, and
 * gives it a DebouncingOnClickListener whose doClick calls one matching method on the target.
 * unbind undoes this by clearing the target, removing every listener and dropping every stored
 * view. The constructor must run on the UI thread, and unbind works only once per instance.
 */
package com.rentavel.upcpro.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentavel.upcpro.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where setting it to null marks this binding as
   * cleared; the listeners call through the constructor parameter instead of this field.
   */
  private HomeFragment target;

  /**
   * Each view field keeps one bound button so unbind can remove its listener; the fields are used
   * only for that.
   */
  private View view2131230773;

  private View view2131230875;

  private View view2131230795;

  private View view2131230876;

  private View view2131230836;

  private View view2131230835;

  private View view2131230768;

  private View view2131230752;

  private View view2131230790;

  private View view2131230776;

  private View view2131230893;

  private View view2131230724;

  private View view2131230914;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each result is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception if the id is absent from source, so a layout
    // missing any of these buttons aborts the whole binding; the string names the handler for that
    // error message.
    view = Utils.findRequiredView(source, R.id.contact_button, "method 'onContactClick'");
    view2131230773 = view;
    // The debouncing listener ignores a click that follows too closely after one it just handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target here is the final constructor parameter, so nulling the field in unbind does not
        // stop this call; only removing the listener does.
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onSettingsClick'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flometer_button, "method 'onFloMeterClick'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFloMeterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shim_button, "method 'onShimClick'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShimClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nitrogen_methanol_button, "method 'onNitrogenMethanolClick'");
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNitrogenMethanolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nitriding_button, "method 'onNitridingClick'");
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNitridingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.carbon_oxygen_button, "method 'onCarbonOxygenClick'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCarbonOxygenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.alloy_factor_button, "method 'onAlloyFactorClick'");
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAlloyFactorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.endo_generator_button, "method 'onEndoGeneratorClick'");
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEndoGeneratorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.converters_button, "method 'onConvertersClick'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConvertersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tc_conversion_button, "method 'onTCConversionClick'");
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTCConversionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.RTDs_button, "method 'onRTDsClick'");
    view2131230724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRTDsClick();
      }
    });
    // This is the last lookup. If any earlier lookup throws, the buttons already wired keep their
    // listeners.
    view = Utils.findRequiredView(source, R.id.upc_button, "method 'onUPCGroupClick'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUPCGroupClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind fails here before touching any view, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so the button no longer holds the anonymous class, which holds the
    // fragment; the field is then nulled so the binding stops holding the view.
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230724.setOnClickListener(null);
    view2131230724 = null;
    // The last button is cleared the same way. After this, no listener set by this binding remains
    // on any of the thirteen views.
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
  }
}
