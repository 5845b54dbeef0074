/*
 * Scales a flow-meter reading for a gas whose specific gravity, temperature and pressure differ
 * between two states: scaleFactor is the square root of the SG ratio times an absolute-temperature
 * ratio and an absolute-pressure ratio, and actualScale is floMeterScale times scaleFactor.
 * CalculatorListAdapter reads values through valueFor and reports edits through valueDidChange,
 * which stores the number, runs recalculate and reloads the list. Values are held in the current
 * units, and unit switches convert temperatures and gauge pressures in place between °F/psig and
 * °C/kPaG.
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
import com.rentavel.upcpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FloMeterFragment extends BaseFragment
        implements
            CalculatorListAdapter.ValueAdapter,
            CalculatorListAdapter.AdapterListener,
            Utils.UnitChangeListener
{
    // region Fields
    private CalculatorListAdapter mListAdapter;
    /**
     * Read on first appearance; picks the unit labels and which ratio pair recalculate uses.
     */
    private boolean isMetric;

    private double SG1, SG2;
    private double temp1, temp2;
    private double P1, P2;
    /**
     * scaleFactor and actualScale are outputs shown in disabled fields and rewritten by
     * recalculate.
     */
    private double scaleFactor;
    private double floMeterScale;
    private double actualScale;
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

        // Guarded so values survive view recreation; every field starts at zero.
        if (isFirstAppear)
        {
            isMetric = Utils.isMetric(mActivity);

            // Defaults
            setupDefaultValues();
        }

        // Setup list
        mListAdapter = new CalculatorListAdapter(getContext());
        // Wired to this fragment before the list can call back; a new adapter is made with each
        // view.
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CustomManager layoutManager = new CustomManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mListAdapter);

        Utils.addAutoClearFocus(mActivity, recyclerView);

        // Add unit change listener
        Utils.addUnitChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Fill the list with fields
        prepareFields();
    }
    // endregion

    // region Model
    private void setupDefaultValues()
    {
        // With all zeros, recalculate would give scaleFactor 1 (SG ratio 1, 460/460, 14.7/14.7)
        // and actualScale 0.
        actualScale = 0;
        floMeterScale = 0;
        scaleFactor = 0;
        P2 = 0;
        P1 = 0;
        temp2 = 0;
        temp1 = 0;
        SG2 = 0;
        SG1 = 0;
    }
    // endregion

    // region View
    private void prepareFields()
    {
        // Rebuilt on resume and on unit change so labels read °C/kPaG or °F/psig.
        List<CalculatorListAdapter.Section> sections = new ArrayList<>();

        CalculatorListAdapter.Section sectionUnits = new CalculatorListAdapter.Section("units");
        sectionUnits.setValue(isMetric);

        List<CalculatorListAdapter.Field> fields = new ArrayList<>();
        CalculatorListAdapter.Section sectionFields = new CalculatorListAdapter.Section("fields");

        CalculatorListAdapter.Field field_sg1 = new CalculatorListAdapter.Field("sg1", "SG1", "");
        CalculatorListAdapter.Field field_sg2 = new CalculatorListAdapter.Field("sg2", "SG2", "");
        CalculatorListAdapter.Field field_temp1 = new CalculatorListAdapter.Field("temp1", getString(R.string.Temp_1), isMetric?"°C":"°F");
        CalculatorListAdapter.Field field_temp2 = new CalculatorListAdapter.Field("temp2", getString(R.string.Temp_2), isMetric?"°C":"°F");
        CalculatorListAdapter.Field field_p1 = new CalculatorListAdapter.Field("p1", "P1", isMetric?"kPaG":"psig");
        CalculatorListAdapter.Field field_p2 = new CalculatorListAdapter.Field("p2", "P2", isMetric?"kPaG":"psig");
        field_temp1.setMergeUnitAndTitle(true);
        field_temp2.setMergeUnitAndTitle(true);
        field_p1.setMergeUnitAndTitle(true);
        field_p2.setMergeUnitAndTitle(true);

        // scaleFactor and actualScale are disabled because recalculate produces them;
        // floMeterScale is the reading the user types.
        CalculatorListAdapter.Field field_scaleFactor = new CalculatorListAdapter.Field("scaleFactor", getString(R.string.Scale_factor), "");
        field_scaleFactor.setEnabled(false);
        CalculatorListAdapter.Field field_floMeterScale = new CalculatorListAdapter.Field("floMeterScale", getString(R.string.Flo_meter_scale), "");
        CalculatorListAdapter.Field field_actualScale = new CalculatorListAdapter.Field("actualScale", getString(R.string.Actual_scale), "");
        field_actualScale.setEnabled(false);

        fields.add(field_sg1);
        fields.add(field_sg2);
        fields.add(field_temp1);
        fields.add(field_temp2);
        fields.add(field_p1);
        fields.add(field_p2);
        fields.add(field_scaleFactor);
        fields.add(field_floMeterScale);
        fields.add(field_actualScale);

        sectionFields.setFields(fields);

        CalculatorListAdapter.Section sectionReset = new CalculatorListAdapter.Section("reset");

        CalculatorListAdapter.Section sectionText = new CalculatorListAdapter.Section("text");
        List<CalculatorListAdapter.Field> textFields = new ArrayList<>();
        // Its text comes from the glossary string returned by valueFor.
        textFields.add(new CalculatorListAdapter.Field("glossary", "", ""));
        sectionText.setFields(textFields);

        sections.add(sectionUnits);
        sections.add(sectionFields);
        sections.add(sectionReset);
        sections.add(sectionText);

        mListAdapter.setSections(sections);
    }
    // endregion

    // region Controller
    private void recalculate()
    {
        // SG1 of zero or less, as by default, gives ratio 1; a positive SG1 over SG2 of 0 gives
        // Infinity.
        double sgRatio = SG1 > 0 ? SG1 / SG2 : 1.0;
        // Both unit sets are computed and isMetric picks one; temperature is state 1 over state 2,
        // pressure state 2 over state 1.
        double tempRatioF = (temp1 + 460) / (temp2 + 460);  //Deg F
        double tempRatioC = (temp1 + 273) / (temp2 + 273);  //Deg C
        double pressureRatioPsi = (P2 + 14.7) / (P1 + 14.7);      //PSIG + Atmospheric PSIA
        double pressureRatioKpa = (P2 + 101.4) / (P1 + 101.4);    //PSIG + Atmospheric Pressure in kPa

        // Imperial example: equal SG and temperatures, P1 0 and P2 14.7 psig give 29.4/14.7 = 2,
        // so scaleFactor ≈ 1.414 and a floMeterScale of 50 gives ≈ 70.7.
        if (isMetric)
            scaleFactor = Math.sqrt(sgRatio * tempRatioC * pressureRatioKpa);
        else
            scaleFactor = Math.sqrt(sgRatio * tempRatioF * pressureRatioPsi);

        actualScale = floMeterScale * scaleFactor;

        // Reloads so the disabled output fields show the new numbers.
        mListAdapter.reloadFields();
    }

    private void recalculateUnits()
    {
        // 0.14503773800721814 psi per kPa
        if (isMetric)
        {
            // isMetric already holds the new unit; pressures are gauge values, so zero stays zero,
            // e.g. 10 psig / 0.14504 ≈ 68.95 kPaG. SG and the scale values are unitless and
            // untouched.
            temp1 = Utils.fahrenheitToCelsius(temp1);
            temp2 = Utils.fahrenheitToCelsius(temp2);
            P1 = P1 / 0.14503773800721814;
            P2 = P2 / 0.14503773800721814;
        }
        else
        {
            temp1 = Utils.celsiusToFahrenheit(temp1);
            temp2 = Utils.celsiusToFahrenheit(temp2);
            P1 = P1 * 0.14503773800721814;
            P2 = P2 * 0.14503773800721814;
        }
    }
    // endregion

    // region ValueAdapter
    @Override
    public Object valueFor(String key)
    {
        // Keys match the Field keys from prepareFields; an unknown key returns Integer 0.
        switch (key)
        {
            case "sg1":
                return SG1;
            case "sg2":
                return SG2;
            case "temp1":
                return temp1;
            case "temp2":
                return temp2;
            case "p1":
                return P1;
            case "p2":
                return P2;
            case "scaleFactor":
                return scaleFactor;
            case "floMeterScale":
                return floMeterScale;
            case "actualScale":
                return actualScale;
            case "glossary":
                return mActivity.getString(R.string.flo_meter_glossary);
        }

        return 0;
    }

    @Override
    public void valueDidChange(String key, String value)
    {
        try
        {
            // Double.valueOf throws on empty or non-numeric text; the catch skips the store and
            // recalculate, keeping the last value.
            switch (key)
            {
                case "sg1":
                    SG1 = Double.valueOf(value);
                    break;
                case "sg2":
                    SG2 = Double.valueOf(value);
                    break;
                case "temp1":
                    temp1 = Double.valueOf(value);
                    break;
                case "temp2":
                    temp2 = Double.valueOf(value);
                    break;
                case "p1":
                    P1 = Double.valueOf(value);
                    break;
                case "p2":
                    P2 = Double.valueOf(value);
                    break;
                // scaleFactor and actualScale edits are replaced by recalculate straight after.
                case "scaleFactor":
                    scaleFactor = Double.valueOf(value);
                    break;
                case "floMeterScale":
                    floMeterScale = Double.valueOf(value);
                    break;
                case "actualScale":
                    actualScale = Double.valueOf(value);
                    break;
            }

            recalculate();
        }
        catch (Exception e) { }
    }


    @Override
    public boolean canUpdateValue(String key, String value)
    {
        // Every edit is accepted; bad text is handled in valueDidChange.
        return true;
    }
    // endregion

    // region Event Listeners
    @Override
    public void unitsDidChange(boolean isMetric)
    {
        // Converts and relabels without recalculating, so scaleFactor and actualScale keep their
        // previous numbers until the next edit.
        this.isMetric = isMetric;
        recalculateUnits();
        prepareFields();
    }
    // endregion

    // region AdapterListener
    @Override
    public void didSelectSelector()
    {

    }

    @Override
    public void didReset()
    {
        // Reloads without recalculating, so scaleFactor shows 0 rather than the 1 that recalculate
        // gives for all-zero inputs.
        setupDefaultValues();
        mListAdapter.reloadFields();
    }

    @Override
    public void didSelectInput(String inputType)
    {

    }

    @Override
    public void didChangeUnits(boolean isMetric)
    {
        // The check stops a second conversion of values already in the new unit; any exception is
        // swallowed.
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

    @Override
    public int imeOptions(String key)
    {
        // No specific keyboard action for any key.
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    // endregion
}
