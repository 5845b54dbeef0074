/*
 * Runs the carbon/oxygen probe screen as a list of CalculatorListAdapter rows. The fragment is the
 * adapter's value source and its event listener, and it also registers with Utils for changes to
 * the units setting. Edits arrive through valueDidChange, which updates the three inputs and calls
 * recalculate. recalculate converts the temperature to kelvin, gets a carbon activity from Calcul,
 * derives both outputs from it and reloads the rows. The numbers live in fields of the fragment
 * rather than in the view, so they outlive a view that is destroyed and re-created.
 */
package com.rentavel.upcpro.fragments.calculators;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.adapters.CalculatorListAdapter;
import com.rentavel.upcpro.adapters.CustomManager;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.utils.Calcul;
import com.rentavel.upcpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Carbon/oxygen probe: from the furnace temperature, the CO content and the O2 probe reading it
 * derives the carbon potential and the O2 content.
 */
public class CarbonOxygenFragment extends BaseFragment
        implements
            CalculatorListAdapter.ValueAdapter,
            CalculatorListAdapter.AdapterListener,
            Utils.UnitChangeListener
{
    // region Fields
    private CalculatorListAdapter mListAdapter;

    /**
     * Held in the unit system currently shown.
     */
    double temperature;   // °C / °F
    double CO;            // %
    double O2mV;          // mV
    double CP;            // carbon potential, %
    double O2per;         // %

    /**
     * Read from Utils only for the first view; after that it changes only through the unit
     * callbacks.
     */
    private boolean isMetric;
    // endregion

    // region BaseFragment Overrides
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (isFirstAppear)
        {
            isMetric = Utils.isMetric(mActivity);
        }

        // Setup list
        mListAdapter = new CalculatorListAdapter(getContext());
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomManager(mActivity));
        recyclerView.setAdapter(mListAdapter);
        Utils.addAutoClearFocus(mActivity, recyclerView);

        // Must follow setAdapter, since recalculate calls mListAdapter.reloadFields.
        if (isFirstAppear)
        {
            // Defaults are loaded only for the first view; a re-created view shows the values kept
            // in the fields.
            setupDefaultValues(false);
            recalculate();
        }

        // Registered each time the view is created; BaseFragment.onDestroy removes the listener.
        Utils.addUnitChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The sections are rebuilt on each resume, which also refreshes the unit labels after a
        // unit change made on another screen.
        prepareFields();
    }
    // endregion

    // region Model
    private void setupDefaultValues(boolean reset)
    {
        // reset true zeroes every value; false loads the defaults for the current unit system.
        CO = reset?0:20;
        // The default temperature depends on the unit system: 1000 when metric, 1900 otherwise.
        temperature = reset?0:isMetric?1000:1900;
        O2mV = reset?0:1100;

        CP = 0;
        O2per = 0;
    }
    // endregion

    // region View
    private void prepareFields()
    {
        List<CalculatorListAdapter.Section> listSections = new ArrayList<>();

        CalculatorListAdapter.Section sectionUnits = new CalculatorListAdapter.Section("units");
        sectionUnits.setValue(isMetric);

        List<CalculatorListAdapter.Field> fields = new ArrayList<>();
        CalculatorListAdapter.Section sectionFields = new CalculatorListAdapter.Section("fields");
        sectionFields.setUnitMargin(80);

        // Each Field key must match a case in valueFor and valueDidChange; a key not listed there
        // reads as 0 and its edits are not stored.
        CalculatorListAdapter.Field field_temperature = new CalculatorListAdapter.Field("temperature", getString(R.string.Temperature), isMetric ? "°C" : "°F");
        field_temperature.setMergeUnitAndTitle(true);
        CalculatorListAdapter.Field field_CO = new CalculatorListAdapter.Field("CO", Utils.subScript("CO"), "%");
        CalculatorListAdapter.Field field_O2 = new CalculatorListAdapter.Field("O2", Utils.subScript("O2"), "mV");
        CalculatorListAdapter.Field field_CP = new CalculatorListAdapter.Field("CP", getString(R.string.Carbon_potential), "%", false);
        field_CP.setMergeUnitAndTitle(true);
        // The two O2 rows differ by key and unit: "O2" maps to the millivolt reading O2mV, "O2per"
        // to the computed percentage.
        CalculatorListAdapter.Field field_O2per = new CalculatorListAdapter.Field("O2per", Utils.subScript("O2"), "%", false);
        field_O2per.setUseScientificNotation(true);
        fields.add(field_temperature);
        fields.add(field_CO);
        fields.add(field_O2);
        fields.add(field_CP);
        fields.add(field_O2per);
        sectionFields.setFields(fields);

        CalculatorListAdapter.Section sectionReset = new CalculatorListAdapter.Section("reset");

        listSections.add(sectionUnits);
        listSections.add(sectionFields);
        listSections.add(sectionReset);

        mListAdapter.setSections(listSections);
    }
    // endregion

    // region Controller
    private void recalculate()
    {
        // Kelvin from either unit: 925 °C gives 925 + 273.15 = 1198.15 K, and 1700 °F gives (1700
        // − 32)·5/9 + 273.15 ≈ 1199.82 K.
        double keTemperature = isMetric?temperature+273.15:(temperature-32)*5/9 + 273.15;

        // The carbon activity is computed once and feeds both outputs, so CP and O2per always come
        // from the same inputs.
        double carbonActivity = Calcul.CalculateAC_DIN_mV(keTemperature, CO, O2mV);
        CP = Calcul.CalculateCP_DIN_AC(carbonActivity, keTemperature);
        O2per = Calcul.calculateO2DIN_AC(CO, carbonActivity, keTemperature);

        mListAdapter.reloadFields();
    }

    private void recalculateUnits()
    {
        // Only the temperature is converted, because CO and the probe reading are in % and mV.
        // isMetric must already hold the new system, since it picks the direction of the
        // conversion.
        if (isMetric)
            temperature = Utils.fahrenheitToCelsius(temperature);
        else
            temperature = Utils.celsiusToFahrenheit(temperature);
    }
    // endregion

    // region ValueAdapter
    @Override
    public Object valueFor(String key)
    {
        switch (key)
        {
            case "temperature":
                return temperature;
            case "CO":
                return CO;
            case "O2":
                return O2mV;
            case "CP":
                return CP;
            case "O2per":
                return O2per;
        }

        // Unknown keys show 0.
        return 0;
    }

    @Override
    public void valueDidChange(String key, String value)
    {
        // A value that fails to parse leaves the field unchanged and skips recalculate.
        try
        {
            switch (key)
            {
                case "temperature":
                    // Double.valueOf throws on empty or non-numeric text, which lands in the catch
                    // below.
                    temperature = Double.valueOf(value);
                    break;
                case "CO":
                    CO = Double.valueOf(value);
                    break;
                case "O2":
                    O2mV = Double.valueOf(value);
                    break;
            }

            recalculate();
        }
        catch (Exception e) { }
    }

    @Override
    public boolean canUpdateValue(String key, String value)
    {
        // Every edit is accepted here; bad text is caught by the parse in valueDidChange.
        return true;
    }

    @Override
    public int imeOptions(String key)
    {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }
    // endregion

    // region AdapterListener
    @Override
    public void unitsDidChange(boolean isMetric)
    {
        // Set before converting, because recalculateUnits reads this flag to choose °F→°C or
        // °C→°F. Unlike didChangeUnits, this path also rebuilds the rows so the temperature unit
        // label changes.
        this.isMetric = isMetric;
        recalculateUnits();
        prepareFields();
        recalculate();
    }

    @Override
    public void didSelectSelector()
    {
    }

    @Override
    public void didReset()
    {
        // Zeroes inputs and outputs but does not call recalculate, so the outputs show 0 rather
        // than a result computed from zero inputs.
        setupDefaultValues(true);
        mListAdapter.reloadFields();
    }

    @Override
    public void didSelectInput(String inputType)
    {
    }

    @Override
    public void didChangeUnits(boolean isMetric)
    {
        // Converts only when the system really changes, so a repeated notice does not convert the
        // temperature twice. The rows are not rebuilt here; prepareFields in onResume updates the
        // labels.
        if (isMetric != this.isMetric)
        {
            this.isMetric = isMetric;
            try
            {
                recalculateUnits();
                recalculate();
            }
            catch (Exception e) { }
        }
    }
    // endregion
}
