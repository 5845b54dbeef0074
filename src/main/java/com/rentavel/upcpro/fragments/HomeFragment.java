/*
 * Builds the root menu from fragment_home and binds its views with ButterKnife. Each click handler
 * creates a new calculator, converter, settings or contact fragment and hands it to
 * MainActivity.pushFragment, so every tap puts a fresh instance with default state on the stack.
 * The company link instead starts an ACTION_VIEW intent on the web address kept in the string
 * resources. The handlers are package-private and keep no state between taps.
 */
package com.rentavel.upcpro.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.calculators.CarbonOxygenFragment;
import com.rentavel.upcpro.fragments.calculators.EndoGeneratorFragment;
import com.rentavel.upcpro.fragments.calculators.FloMeterFragment;
import com.rentavel.upcpro.fragments.calculators.NitridingFragment;
import com.rentavel.upcpro.fragments.calculators.NitrogenMethanolFragment;
import com.rentavel.upcpro.fragments.calculators.RTDsFragment;
import com.rentavel.upcpro.fragments.calculators.ShimFragment;
import com.rentavel.upcpro.fragments.calculators.TCConversionFragment;
import com.rentavel.upcpro.fragments.calculators.alloyfactor.AlloyFactorFragment;
import com.rentavel.upcpro.fragments.calculators.converters.ConverterTypesFragment;
import com.rentavel.upcpro.fragments.settings.SettingsFragment;

/**
 * The root screen: one button per screen, each pushed through MainActivity.
 */
public class HomeFragment extends BaseFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view, so it happens here rather than in onCreateView.
        ButterKnife.bind(this, view);
    }

    /**
     * getMainActivity casts the Context saved in onAttach, so this works only while the fragment
     * is attached to a MainActivity.
     */
    private void push(Fragment fragment) {
        getMainActivity().pushFragment(fragment);
    }

    /**
     * The contact screen comes through its factory while the others use their constructors; both
     * give a new instance.
     */
    void onContactClick() {
        push(ContactFragment.newInstance());
    }

    void onSettingsClick() {
        push(new SettingsFragment());
    }

    void onFloMeterClick() {
        push(new FloMeterFragment());
    }

    void onShimClick() {
        push(new ShimFragment());
    }

    void onNitrogenMethanolClick() {
        push(new NitrogenMethanolFragment());
    }

    void onNitridingClick() {
        push(new NitridingFragment());
    }

    void onCarbonOxygenClick() {
        push(new CarbonOxygenFragment());
    }

    void onAlloyFactorClick() {
        push(new AlloyFactorFragment());
    }

    void onEndoGeneratorClick() {
        push(new EndoGeneratorFragment());
    }

    void onConvertersClick() {
        push(new ConverterTypesFragment());
    }

    void onTCConversionClick() {
        push(new TCConversionFragment());
    }

    void onRTDsClick() {
        push(new RTDsFragment());
    }

    /**
     * getString also needs an attached fragment. If no installed app can view the Uri,
     * startActivity throws ActivityNotFoundException.
     */
    void onUPCGroupClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.company_web_page))));
    }
}
