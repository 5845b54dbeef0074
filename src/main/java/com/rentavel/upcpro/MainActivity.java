/*
 * Hosts one content container whose screens are kept as a stack by a FragNavController rooted at
 * HomeFragment, and keeps the top bar in step with whichever screen is on top. Each navigation
 * path (push, pop, pop several, clear to root, back) asks the controller first and then calls
 * updateTopBar, so the bar is always computed from the controller's current fragment. Bar taps
 * come back through onItemClick. The stored language is applied in onCreate before the layout is
 * inflated, and the controller's stack is written into the saved state.
 */
package com.rentavel.upcpro;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.rentavel.upcpro.fragments.ContactFragment;
import com.rentavel.upcpro.fragments.HomeFragment;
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
import com.rentavel.upcpro.views.TopBarView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TopBarView.TopBarListener {

    @BindView(R.id.topBar)
    TopBarView mTopBarView;

    private FragNavController mNavigationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout inflates with the stored language's resources.
        updateLocale();

        setContentView(R.layout.activity_main);

        // Binding must come before setListener, since mTopBarView stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);

        mTopBarView.setListener(this);

        FragNavTransactionOptions transactionOptions = FragNavTransactionOptions.newBuilder()
                .customAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out)
                .build();

        // Given savedInstanceState, the controller can rebuild the previous stack after recreation
        // instead of starting again from the root fragment.
        FragNavController.Builder controllerBuilder = FragNavController.newBuilder(savedInstanceState,
                getSupportFragmentManager(),
                R.id.content);
        controllerBuilder.defaultTransactionOptions(transactionOptions);
        controllerBuilder.rootFragment(HomeFragment.newInstance());

        mNavigationController = controllerBuilder.build();
        // A restored stack may hold any screen on top, so the bar follows it from the start.
        updateTopBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against saving before the controller exists.
        if (mNavigationController != null) mNavigationController.onSaveInstanceState(outState);
    }

    public void pushFragment(Fragment fragment) {
        mNavigationController.pushFragment(fragment);
        updateTopBar();
    }

    public void popToRoot() {
        mNavigationController.clearStack();
        updateTopBar();
    }

    /**
     * Maps the top screen to a bar index: 0 for the home screen, 1 for contact, and 2 for every
     * other screen, which also gets that screen's icon on the last bar item.
     */
    private void updateTopBar() {
        Fragment fragment = mNavigationController.getCurrentFrag();
        if (fragment instanceof HomeFragment) {
            mTopBarView.setSelected(0);
        } else if (fragment instanceof ContactFragment) {
            mTopBarView.setSelected(1);
        } else {
            mTopBarView.setSelected(2);
            // A fragment matched by none of the checks in getIconResource sets icon 0 here.
            mTopBarView.setLastItemIcon(getIconResource(fragment));
        }
    }

    /**
     * Checks the fragment against each calculator or settings type in turn and returns its
     * selector drawable.
     */
    private int getIconResource(Fragment fragment) {
        if (fragment instanceof SettingsFragment) {
            return R.drawable.sel_nav_settings;
        } else if (fragment instanceof FloMeterFragment) {
            return R.drawable.sel_nav_flo_meter;
        } else if (fragment instanceof ShimFragment) {
            return R.drawable.sel_nav_shim;
        } else if (fragment instanceof NitrogenMethanolFragment) {
            return R.drawable.sel_nav_nitrogen_methanol;
        } else if (fragment instanceof NitridingFragment) {
            return R.drawable.sel_nav_nitriding;
        } else if (fragment instanceof AlloyFactorFragment) {
            return R.drawable.sel_nav_alloy_factor;
        } else if (fragment instanceof CarbonOxygenFragment) {
            return R.drawable.sel_nav_carbon_oxygen;
        } else if (fragment instanceof EndoGeneratorFragment) {
            return R.drawable.sel_nav_endo_generator;
        } else if (fragment instanceof ConverterTypesFragment) {
            return R.drawable.sel_nav_converters;
        } else if (fragment instanceof TCConversionFragment) {
            return R.drawable.sel_nav_tc;
        } else if (fragment instanceof RTDsFragment) {
            return R.drawable.sel_nav_rtds;
        }
        // Reached when no listed type matches, including a null fragment, since instanceof is
        // false for null.
        return 0;
    }

    @Override
    public void onItemClick(int index) {
        if (index == 0) {
            popToRoot();
        } else if (index == 1) {
            pushFragment(ContactFragment.newInstance());
        }
    }

    /**
     * Pops fragmentQty screens at once, then refreshes the bar from whatever is left on top.
     */
    public void popFragments(int fragmentQty) {
        mNavigationController.popFragments(fragmentQty);
        updateTopBar();
    }

    @Override
    public void onBackPressed() {
        // Back pops one screen while above the root; at the root the default handling runs, which
        // normally finishes the activity.
        if (!mNavigationController.isRootFragment()) {
            mNavigationController.popFragment();
            updateTopBar();
        } else {
            super.onBackPressed();
        }
    }

    public void updateLocale() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "en" when no language has been stored under this key.
        String lang = sharedPreferences.getString("ISO3Language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // setLocale only exists from API 17; older versions need the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

}
