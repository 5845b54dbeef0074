/*
 * Computes endothermic-generator atmosphere results from gas percentages, furnace temperature and
 * one chosen reading (gas analysis, oxygen-probe mV or dew point), using the Calcul formulas to
 * derive carbon potential, the other two readings, O2 percent and a soot limit.
 * CalculatorListAdapter reads every value through valueFor and reports each edit through
 * valueDidChange, which stores the number, runs recalculate and ends with reloadFields. All values
 * are plain double fields shared by these callbacks, and inputType decides both the formula set
 * and which stored values recalculate overwrites. Unit switches convert the stored temperatures
 * before recalculating.
 */
package com.rentavel.upcpro.fragments.calculators;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
 * Acts as its own list data source, list event listener and unit listener, so every value the list
 * shows or edits lives in the fields below.
 */
public class EndoGeneratorFragment extends BaseFragment
        implements
            CalculatorListAdapter.ValueAdapter,
            CalculatorListAdapter.AdapterListener,
            Utils.UnitChangeListener
{
    // region Fields
    private CalculatorListAdapter mListAdapter;

    /**
     * One of "gas", "mv" or "dewPoint", always compared ignoring case. It picks the editable field
     * in prepareFields and the formula set in recalculate; any other value makes carbonPotential
     * and h2o NaN.
     */
    private String inputType;

    /**
     * CO, CO2, CH4 and H2 are percentages that recalculate sums into totalAtm; CO2 is typed in gas
     * mode and overwritten with a derived value in the other modes.
     */
    double CO;
    double CO2;
    double CH4;
    double H2;
    /**
     * Held in the unit shown on screen; only recalculate converts it to Kelvin, into a local.
     */
    double temperature;   // Temperature (°C / °F)
    /**
     * Typed in mv mode; recalculate replaces it in the other modes.
     */
    double O2mV;           // mV
    /**
     * Held in the unit shown on screen; typed in dewPoint mode, recomputed by recalculate
     * otherwise.
     */
    double DPT;       // (°C / °F)
    /**
     * Sum from the latest recalculate; above 100 it stops the calculation and makes the dataError
     * row show its message.
     */
    double totalAtm;
    /**
     * Percent scales: set to 100 on first appearance and left untouched by setupDefaultValues, so
     * a reset keeps them.
     */
    double alloyFactor;
    double CH4Factor;
    double CPatm;     // Carbon Potential at temperature
    /**
     * saturatedC, C, CCH4 and O2per are results written by recalculate and zeroed by
     * setupDefaultValues.
     */
    double saturatedC;
    double C;
    double CCH4;
    double O2per;

    /**
     * Read from Utils on first appearance, then follows the unit callbacks; it sets the unit of
     * temperature and DPT.
     */
    private boolean isMetric;
    // endregion

    public EndoGeneratorFragment()
    {
        inputType = "gas";
    }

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

        // Guards keep the values already in the fields when the view is recreated.
        if (isFirstAppear)
        {
            isMetric = Utils.isMetric(mActivity);
        }

        // Defaults
        if (isFirstAppear)
        {
            alloyFactor = 100;
            CH4Factor = 100;
        }

        // Setup list
        mListAdapter = new CalculatorListAdapter(getContext());
        // The adapter is rebuilt with each view and must be wired before recalculate, which calls
        // reloadFields on it.
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CustomManager layoutManager = new CustomManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mListAdapter);
        Utils.addAutoClearFocus(mActivity, recyclerView);


        // Needs defaults and the adapter in place; the list itself is filled later in onResume.
        if (isFirstAppear)
        {
            setupDefaultValues(false);
            recalculate();
        }

        // Add unit change listener
        Utils.addUnitChangeListener(this);
    }

    @Override
    public void onResume()
    {
        // Rebuilds the sections on every resume so labels match the current inputType and units.
        super.onResume();

        // Fill the list with fields
        prepareFields();
    }

    // endregion

    // region Model
    private void setupDefaultValues(boolean reset)
    {
        // reset=true zeroes the six inputs; false loads a sample. The sample dew points match (45
        // °C = 45×1.8+32 = 113 °F), but 1000 °C is 1832 °F, not 1900.
        CO = reset?0:20;
        CO2 = reset?0:.2;
        H2 = reset?0:40;
        temperature = reset?0:isMetric?1000:1900;
        O2mV = reset?0:1100;
        DPT = reset?0:isMetric?45:113;

        // Outputs are zeroed either way; CH4 at 0 makes recalculate skip the methane branch.
        O2per = 0;
        saturatedC = 0;
        CCH4 = 0;
        C = 0;
        CPatm = 0;
        CH4 = 0;
    }
    // endregion

    // region View
    private void prepareFields()
    {
        List<CalculatorListAdapter.Section> listSections = new ArrayList<>();

        CalculatorListAdapter.Section sectionUnits = new CalculatorListAdapter.Section("units");
        sectionUnits.setValue(isMetric);

        List<CalculatorListAdapter.Field> inputFields = new ArrayList<>();
        // These three keys are the values didSelectInput stores into inputType.
        inputFields.add(new CalculatorListAdapter.Field("gas", getString(R.string.Gas), ""));
        inputFields.add(new CalculatorListAdapter.Field("mv", Utils.subScript("mV"), ""));
        inputFields.add(new CalculatorListAdapter.Field("dewPoint", getString(R.string.Dew_point), ""));


        CalculatorListAdapter.Section sectionInputs = new CalculatorListAdapter.Section("inputs");
        sectionInputs.setFields(inputFields);

        List<CalculatorListAdapter.Field> fields = new ArrayList<>();
        CalculatorListAdapter.Section sectionFields = new CalculatorListAdapter.Section("fields");
        sectionFields.setUnitMargin(80);

        CalculatorListAdapter.Field field_CO = new CalculatorListAdapter.Field("CO", Utils.subScript("CO"), "%");
        // The flag is true only on the field matching inputType: CO2 in gas, O2 in mv, DPT in
        // dewPoint; CO, H2 and temperature take the three-argument form in every mode.
        CalculatorListAdapter.Field field_CO2 = new CalculatorListAdapter.Field("CO2", Utils.subScript("CO2"), "%", inputType.equalsIgnoreCase("gas"));
        CalculatorListAdapter.Field field_H2 = new CalculatorListAdapter.Field("H2", Utils.subScript("H2"), "%");
        CalculatorListAdapter.Field field_temperature = new CalculatorListAdapter.Field("temperature", getString(R.string.Temperature), isMetric ? "°C" : "°F");
        field_temperature.setMergeUnitAndTitle(true);
        CalculatorListAdapter.Field field_O2 = new CalculatorListAdapter.Field("O2", Utils.subScript("O2"), "mV", inputType.equalsIgnoreCase("mv"));
        // Three decimals when mV is typed, whole numbers when it is computed.
        field_O2.setPrecision(inputType.equalsIgnoreCase("mv") ? 3 : 0);

        CalculatorListAdapter.Field field_DPT = new CalculatorListAdapter.Field("DPT", Utils.subScript("DPT"), isMetric ? "°C" : "°F", inputType.equalsIgnoreCase("dewPoint"));
        CalculatorListAdapter.Field field_CPatm = new CalculatorListAdapter.Field("CPatm", Utils.subScript("CPatm"), "%", false);
        // Shares the O2 title with the mV field but shows the percent, in scientific notation;
        // like CPatm it is passed false in every mode.
        CalculatorListAdapter.Field field_O2per = new CalculatorListAdapter.Field("O2per", Utils.subScript("O2"), "%", false);
        field_O2per.setUseScientificNotation(true);
        fields.add(field_CO);
        fields.add(field_CO2);
        fields.add(field_H2);
        fields.add(field_temperature);
        fields.add(field_O2);
        fields.add(field_DPT);
        fields.add(field_CPatm);
        fields.add(field_O2per);
        sectionFields.setFields(fields);

        CalculatorListAdapter.Section sectionText = new CalculatorListAdapter.Section("text");
        List<CalculatorListAdapter.Field> textFields = new ArrayList<>();
        // The text comes from valueFor("dataError"), non-empty only while totalAtm exceeds 100.
        CalculatorListAdapter.Field text = new CalculatorListAdapter.Field("dataError", "", "");
        text.setTextColor(ContextCompat.getColor(mActivity, R.color.orange));
        textFields.add(text);
        sectionText.setFields(textFields);

        CalculatorListAdapter.Section sectionReset = new CalculatorListAdapter.Section("reset");

        listSections.add(sectionUnits);
        listSections.add(sectionInputs);
        listSections.add(sectionFields);
        listSections.add(sectionText);
        listSections.add(sectionReset);

        mListAdapter.setSections(listSections, inputType);
    }
    // endregion

    // region Controller
    private void recalculate()
    {
        // Kelvin for the formulas: metric adds 273.15; imperial, e.g. 1900 °F → (1900−32)×5/9 =
        // 1037.78 °C → 1310.93 K.
        double keTemperature = isMetric?temperature+273.15:(temperature-32)*5/9 + 273.15;
        double co = CO;
        double co2 = CO2;
        double ch4 = CH4;
        double h2 = H2;

        totalAtm=0;

        // NaN counts as 0, so a NaN derived CO2 does not turn the sum into NaN; defaults give 20 +
        // 0.2 + 0 + 40 = 60.2.
        totalAtm += Double.isNaN(co)?0:co;
        totalAtm += Double.isNaN(co2)?0:co2;
        totalAtm += Double.isNaN(ch4)?0:ch4;
        totalAtm += Double.isNaN(h2)?0:h2;

        // Reloads so the error row appears, then returns, leaving every output at its previous
        // value.
        if (totalAtm > 100)
        {
            mListAdapter.reloadFields();
            return;
        }

        // Stays in °C, not Kelvin: 113 °F → 45 °C.
        double keDPT = isMetric?DPT:(DPT-32)*5/9;

        double carbonPotential;
        double h2o;

        // Each mode takes carbonPotential and h2o from its own reading; an unknown mode yields
        // NaN, which flows into every later result.
        if (inputType.equalsIgnoreCase("gas"))
        {
            carbonPotential   = Calcul.CalculateAC_DIN_CO_CO2(keTemperature, co, co2);
            h2o  = Calcul.CalculateH2O_percent(keTemperature, co, co2, h2);
        }
        else if (inputType.equalsIgnoreCase("mv"))
        {
            carbonPotential = Calcul.CalculateAC_DIN_mV(keTemperature, co, O2mV);
            h2o = Calcul.CalculateH2O_percent_mV(keTemperature, O2mV, h2);
        }
        else if (inputType.equalsIgnoreCase("dewPoint"))
        {
            carbonPotential = Calcul.CalculateAC_DIN_DPT(keDPT, keTemperature, co, h2);
            h2o = Calcul.CalculateH2O_percent_DPT(keDPT);
        }
        else
        {
            carbonPotential = Double.NaN;
            h2o = Double.NaN;
        }

        // The derived value, NaN included, replaces the stored CO2, so the next recalculate adds
        // it into totalAtm.
        if (!inputType.equalsIgnoreCase("gas"))
        {
            // CO2 derived from the carbon activity when it is not an input
            co2 = Calcul.calculateCO2DIN_AC(co, carbonPotential, keTemperature);

            if (!Double.isNaN(co2))
                CO2 = co2;
            else
                CO2 = Double.NaN;
        }

        double _C;
        // _C scales cp by alloyFactor percent: cp 0.8 with alloyFactor 100 gives 0.8, with 90
        // gives 0.72.
        double cp = Calcul.CalculateCP_DIN_AC(carbonPotential, keTemperature);

        if (Double.isNaN(cp))
            _C = Double.NaN;
        else
            _C = 0.01 * alloyFactor * cp;

        double _CCH4;

        // Runs only for positive CH4; a NaN CH4 fails the test and yields NaN.
        if (ch4 > 0)
        {
            _CCH4 = Calcul.CalculateCP_CH4(
                    keTemperature,
                    co,
                    co2,
                    ch4,
                    h2,
                    h2o,
                    _C,
                    CH4Factor,
                    alloyFactor,
                    Calcul.CalculateAC_DIN_CH4_H2(keTemperature, ch4, h2),
                    carbonPotential,
                    Calcul.CalculateAC_DIN_H2_H2O(keTemperature, co, h2, h2o),
                    3.5
            );
        }
        else
            _CCH4 = Double.NaN;

        // CPatm keeps the unscaled cp, C the alloy-scaled value.
        CPatm = cp;
        C = _C;

        // CCH4 takes the methane result only when it and cp are both numbers; otherwise it falls
        // back to C, which may itself be NaN.
        if (!Double.isNaN(cp) && !Double.isNaN(_CCH4))
        {
            if (!Double.isNaN(_C))
            {
                double difference = _CCH4 - _C;

                //noinspection UnusedAssignment
                int sign = difference < 0.0?-1:(difference == 0.0?0:1);
            }

            CCH4 = _CCH4;
        }
        else
            CCH4 = C;

        // Each reading that is not the chosen input is rewritten from carbon potential.
        if (!inputType.equalsIgnoreCase("mv"))
            O2mV = Calcul.calc_mV_Din_AC(co, carbonPotential, keTemperature);

        // dpt is handled as °C: stored as is when metric, else ×1.8+32, e.g. 45 → 113.
        if (!inputType.equalsIgnoreCase("dewPoint"))
        {
            double dpt = Calcul.calcDewPointDIN_AC(co, carbonPotential, h2, keTemperature);

            if (Double.isNaN(dpt))
                DPT = Double.NaN;
            else if (isMetric)
                DPT = dpt;
            else
                DPT = dpt*1.8 + 32.0;
        }

        // alloyFactor 100 leaves the soot value unchanged; 80 divides it by 0.8, raising it.
        saturatedC = Calcul.CalculateSoot_DIN_Simplified(keTemperature) / (alloyFactor / 100);

        // Computed in every mode from CO and carbon potential; NaN stays NaN.
        double o2Percent = Calcul.calculateO2DIN_AC(co, carbonPotential, keTemperature);

        if (Double.isNaN(o2Percent))
            O2per = Double.NaN;
        else if (o2Percent > 0.001)
            O2per = o2Percent;
        else
            O2per = o2Percent;

        // One reload after all fields are written.
        mListAdapter.reloadFields();
    }

    private void recalculateUnits()
    {
        // isMetric already holds the new unit, so true means the stored values are Fahrenheit. DPT
        // is converted only in dewPoint mode; in other modes recalculate rewrites it.
        if (isMetric)
        {
            temperature = Utils.fahrenheitToCelsius(temperature);

            if (inputType.equalsIgnoreCase("dewPoint"))
                DPT = Utils.fahrenheitToCelsius(DPT);
        }
        else
        {
            temperature = Utils.celsiusToFahrenheit(temperature);

            if (inputType.equalsIgnoreCase("dewPoint"))
                DPT = Utils.celsiusToFahrenheit(DPT);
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
            case "CO":
                return CO;
            case "CO2":
                return CO2;
            case "CH4":
                return CH4;
            case "H2":
                return H2;
            case "temperature":
                return temperature;
            case "O2":
                return O2mV;
            case "DPT":
                return DPT;
            case "CPatm":
                return CPatm;
            case "O2per":
                return O2per;
            case "dataError":
            {
                String err = getString(R.string.endo_generator_data_error);
                String eqn = Utils.subScript("CO[%] + CO2[%] + H2[%]");
                // Inserts the subscripted equation into the resource text; empty when the sum is
                // 100 or less.
                return totalAtm > 100?String.format(err,eqn):"";
            }
        }

        return 0;
    }

    @Override
    public void valueDidChange(String key, String value)
    {
        // Double.valueOf throws on empty or non-numeric text; the catch skips the store and
        // recalculate, so the field keeps its last value.
        try
        {
            switch (key)
            {
                case "CO":
                    CO = Double.valueOf(value);
                    break;
                case "CO2":
                    CO2 = Double.valueOf(value);
                    break;
                case "CH4":
                    CH4 = Double.valueOf(value);
                    break;
                case "H2":
                    H2 = Double.valueOf(value);
                    break;
                case "O2":
                    O2mV = Double.valueOf(value);
                    break;
                case "temperature":
                    temperature = Double.valueOf(value);
                    break;
                case "DPT":
                    DPT = Double.valueOf(value);
                    break;
                case "CPatm":
                    // CPatm and O2per edits are replaced by recalculate straight after, unless
                    // totalAtm exceeds 100.
                    CPatm = Double.valueOf(value);
                    break;
                case "O2per":
                    O2per = Double.valueOf(value);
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

    @Override
    public int imeOptions(String key)
    {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    // endregion

    // region Event Listeners
    @Override
    public void unitsDidChange(boolean isMetric)
    {
        // The flag must change first so recalculateUnits converts in the right direction;
        // prepareFields relabels units before recalculate fills values.
        this.isMetric = isMetric;
        recalculateUnits();
        prepareFields();
        recalculate();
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
        // Zeroes inputs and outputs and reloads without recalculating, so the list shows zeros
        // until an edit or unit switch runs recalculate.
        setupDefaultValues(true);
        mListAdapter.reloadFields();
    }

    @Override
    public void didSelectInput(String inputType)
    {
        // Only the layout is rebuilt; the new formula set first runs on the next edit or unit
        // switch.
        this.inputType = inputType;
        prepareFields();
    }


    @Override
    public void didChangeUnits(boolean isMetric)
    {
        // The check stops a second conversion of values that are already in the new unit; any
        // exception is swallowed.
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
