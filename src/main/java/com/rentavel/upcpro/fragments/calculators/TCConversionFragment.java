/*
 * Converts between thermocouple temperature and voltage for a chosen thermocouple type, in Celsius
 * or Fahrenheit. Either temperature or voltage is the input, as set by inputType. recalculate
 * converts temperatures to Celsius, calls the TC helper in that direction and writes the other
 * value back in the display unit. The type comes from a TypesFragment pushed by didSelectSelector
 * and is returned through onTypeSelected. Unit changes arrive through unitsDidChange from the list
 * or through didChangeUnits from the listener registered in Utils. mTypeSection is kept so the
 * selector label can change without rebuilding the list.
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
import com.rentavel.upcpro.utils.TC;
import com.rentavel.upcpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TCConversionFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener, TypesFragment.TypeSelectionCallback, Utils.UnitChangeListener{

    private CalculatorListAdapter mListAdapter;
    /**
     * Current display unit; temperature and temperatureRef are stored in this unit, while the TC
     * calls always receive Celsius.
     */
    private boolean isMetric;

    /**
     * Null until a type is picked; while it is null, recalculate does nothing but reload the list.
     */
    private Type mType;
    private CalculatorListAdapter.Section mTypeSection;

    double voltage;
    double temperature;
    /**
     * Which of "temperature" or "voltage" the user enters; the other is derived. didReset leaves
     * it unchanged.
     */
    private String inputType = "temperature";
    double temperatureRef;
    
    /**
     * Upper bound for the cold junction temperature in the current unit, 100 in Celsius and 212 in
     * Fahrenheit, kept in step by recalculateUnits.
     */
    float temperatureRefMax;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.isFirstAppear){
            this.isMetric = Utils.isMetric(mActivity);
            // The unit is read from Utils only on first appearance; later changes arrive through
            // the two unit callbacks.
            this.temperatureRefMax = this.isMetric ? 100.f : 212.f;

            this.setupDefaultValues();
        }

        // Create and assign the adapter
        mListAdapter = new CalculatorListAdapter(this.getContext());
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);

        // Create a manager
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CustomManager layoutManager = new CustomManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mListAdapter);

        // Automatically clear focus of elements if the user is clicking outside of it
        Utils.addAutoClearFocus(mActivity, recyclerView);

        this.prepareFields();
        // Registers for unit changes made elsewhere, which are delivered to didChangeUnits.
        Utils.addUnitChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Adapter callback for the IME options of a field; none are set */
    @Override
    public int imeOptions(String tag) {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    // PRIVATE METHODS ---

    private void setupDefaultValues(){
        this.voltage = 0.0;
        this.temperatureRef = 0.0;
        this.temperature = 0.0;
    }

    private void prepareFields(){
        List<CalculatorListAdapter.Section> sections = new ArrayList<>();

        // UNITS ----
        CalculatorListAdapter.Section unitsSection = new CalculatorListAdapter.Section("units");
        unitsSection.setValue(this.isMetric);

        // ---- INPUTS
        List<CalculatorListAdapter.Field> inputFields = new ArrayList<>();
        CalculatorListAdapter.Section inputSection = new CalculatorListAdapter.Section("inputs");

        CalculatorListAdapter.Field fieldTemp = new CalculatorListAdapter.Field("temperature", this.getString(R.string.Temperature), "");
        CalculatorListAdapter.Field fieldVoltage = new CalculatorListAdapter.Field("voltage", this.getString(R.string.Voltage), "");

        inputFields.add(fieldTemp);
        inputFields.add(fieldVoltage);
        inputSection.setFields(inputFields);

         // TYPE ----
        this.mTypeSection = new CalculatorListAdapter.Section("selector");
        // The selector shows a placeholder string until a type exists, then the Type object
        // itself.
        this.mTypeSection.setValue(this.mType == null ? getString(R.string.Thermocouple_Type) : this.mType);

        // FIELDS ----
        List<CalculatorListAdapter.Field> fieldFields = new ArrayList<>();
        CalculatorListAdapter.Section fieldsSection = new CalculatorListAdapter.Section("fields");

        // The last constructor argument is true only for the field matching inputType, so
        // switching mode needs prepareFields to rebuild these fields.
        CalculatorListAdapter.Field temperature = new CalculatorListAdapter.Field("temperature", this.getString(R.string.Temperature), this.isMetric? "°C" : "°F", inputType.equalsIgnoreCase("temperature"));
        CalculatorListAdapter.Field temperatureRef = new CalculatorListAdapter.Field("temperatureRef", this.getString(R.string.Cold_Junction_Temp), this.isMetric? "°C" : "°F");
        CalculatorListAdapter.Field voltage = new CalculatorListAdapter.Field("voltage", this.getString(R.string.Voltage), "mV", inputType.equalsIgnoreCase("voltage"));

        temperature.setMergeUnitAndTitle(true);
        temperatureRef.setMergeUnitAndTitle(true);
        voltage.setMergeUnitAndTitle(true);

        fieldFields.add(temperature);
        fieldFields.add(temperatureRef);
        fieldFields.add(voltage);

        fieldsSection.setFields(fieldFields);

        // RESET ----
        CalculatorListAdapter.Section resetSection = new CalculatorListAdapter.Section("reset");

        // Saving sections
        sections.add(unitsSection);
        sections.add(inputSection);
        sections.add(mTypeSection);
        sections.add(fieldsSection);
        sections.add(resetSection);

        mListAdapter.setSections(sections, inputType);
    }

    /** Recalculates all values for the screen after an input has changed */
    private void recalculate(){
        TC tc = new TC();

        if (inputType.equalsIgnoreCase("temperature") && mType != null) {
            double localTemperature = this.temperature;
            double localRef = this.temperatureRef;

            // TC works in Celsius, so Fahrenheit inputs are converted first; the results stay
            // local, and the stored values keep the display unit.
            if (!this.isMetric) {
                localTemperature = Utils.fahrenheitToCelsius(localTemperature);
                localRef = Utils.fahrenheitToCelsius(localRef);
            }

            // Voltage is the thermocouple value at the temperature minus the value at the cold
            // junction, divided by 1000 for the mV field; the voltage branch multiplies by 1000
            // before tc_t, so both directions share this scale. The Character cast holds for the
            // types from getTypes, whose keys are char literals.
            this.voltage = (tc.tc_u((Character) mType.getType(), localTemperature) - tc.tc_u((Character) mType.getType(), localRef)) / 1000.0;
        } else if (inputType.equalsIgnoreCase("voltage") && mType != null){
            double localRef = !this.isMetric ? Utils.fahrenheitToCelsius(this.temperatureRef) : this.temperatureRef;
            // tc_t takes the scaled voltage and the Celsius reference and returns a Celsius
            // temperature, which is converted back below for Fahrenheit display.
            double localTemp = tc.tc_t((Character) mType.getType(), voltage * 1000.0, localRef);

            if (!this.isMetric){
                this.temperature = Utils.celsiusToFahrenheit(localTemp);
            } else {
                this.temperature = localTemp;
            }
        }

        mListAdapter.reloadFields();
    }

    private void recalculateUnits(){
        if (this.isMetric){
            // Only an input temperature is converted; in voltage mode the temperature is derived
            // again in the new unit by the recalculate that follows. The reference is always an
            // input, so it is always converted.
            if (inputType.equalsIgnoreCase("temperature")) this.temperature = Utils.fahrenheitToCelsius(temperature);
            this.temperatureRef = Utils.fahrenheitToCelsius(this.temperatureRef);

            this.temperatureRefMax = 100.f;
        } else {
            if (inputType.equalsIgnoreCase("temperature")) this.temperature = Utils.celsiusToFahrenheit(temperature);
            this.temperatureRef = Utils.celsiusToFahrenheit(this.temperatureRef);

            this.temperatureRefMax = 212.f;
        }
    }

    boolean tempIsInRange(double value){
        // Limits come from the selected type, in Celsius or Fahrenheit by isMetric; for type k in
        // Celsius, 1400 fails because max is 1372, while -270 passes because it equals min. mType
        // must be set, or this throws.
        int min = (isMetric) ? this.mType.getMin() : this.mType.getMinF();
        int max = (isMetric) ? this.mType.getMax() : this.mType.getMaxF();

        return value <= max && value >= min;
    }

    boolean tempRefIsInRange(double value){
        // Only an upper bound is checked; in Fahrenheit, 200 passes and 213 fails against 212.
        return value <= this.temperatureRefMax;
    }

    // ADAPTER DELEGATE METHODS ----

    @Override
    public Object valueFor(String tag) {
        // Unknown tags return the Integer 0.
        Object result = 0;

        switch (tag){
            case "temperature":
                result = this.temperature;
                break;
            case "voltage":
                result = this.voltage;
                break;
            case "temperatureRef":
                result = this.temperatureRef;
                break;
        }

        return result;
    }

    @Override
    public boolean canUpdateValue(String tag, String value) {
        // Parse failures, and the exception from tempIsInRange when no type is selected, are
        // caught, so such values are allowed through; voltage and any other tag are never
        // range-checked.
        try{
            if (tag.equalsIgnoreCase("temperature")){
                return this.tempIsInRange(Double.parseDouble(value));
            }
            if (tag.equalsIgnoreCase("temperatureRef")){
                return this.tempRefIsInRange(Double.parseDouble(value));
            }
        } catch (Exception ex){}

        return true;
    }

    @Override
    public void valueDidChange(String tag, String value) {
        try{
            switch (tag){
                case "temperature":
                    this.temperature = Double.valueOf(value);
                    break;
                case "voltage":
                    this.voltage = Double.valueOf(value);
                    break;
                case "temperatureRef":
                    this.temperatureRef = Double.valueOf(value);
                    break;
            }

            // Any exception, a parse failure included, is dropped, which leaves the field
            // unchanged and skips recalculate.
            this.recalculate();
        } catch (Exception ex){}
    }

    @Override
    public void unitsDidChange(boolean isMetric) {

        // recalculateUnits converts unconditionally, so this expects isMetric to differ from the
        // current value. prepareFields then rebuilds the unit labels, and recalculate derives the
        // output, the temperature in voltage mode, in the new unit.
        this.isMetric = isMetric;
        this.recalculateUnits();

        this.prepareFields();
        this.recalculate();
    }

    // ADAPTER LISTENER METHODS ----

    @Override
    public void didReset() {
        this.setupDefaultValues();
        // Clearing the type makes recalculate skip both conversions until a new type is picked;
        // inputType and the unit are kept.
        this.mType = null;
        this.mTypeSection.setValue(getString(R.string.Thermocouple_Type));

        // Notifies the whole list so the selector label and the zeroed fields both redraw.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void didSelectInput(String type) {
        // The whole list is rebuilt so the editable field changes; stored values remain.
        this.inputType = type;
        this.prepareFields();
    }

    @Override
    public void didSelectSelector() {
       // A fresh list of types is built each time this opens, and this fragment receives the
       // choice through onTypeSelected.
       TypesFragment typesFragment = new TypesFragment();
        typesFragment.setCallback(this);
        typesFragment.setTypesList(this.getTypes());
        this.getMainActivity().pushFragment(typesFragment);
    }

    private List<Type> getTypes(){
        List<Type> types = new ArrayList<>();

        // After the image come min, minF, max and maxF as integers, which tempIsInRange uses for
        // Celsius and Fahrenheit input respectively; the char key is what recalculate passes to
        // TC.
        Type k = new Type(getString(R.string.tc_type_k), 'k', getString(R.string.tc_type_k_description), R.drawable.tc_k, -270, -454, 1372, 2502);
        Type t = new Type(getString(R.string.tc_type_t), 't', getString(R.string.tc_type_t_description), R.drawable.tc_t, -270, -454, 400, 752);
        Type j = new Type(getString(R.string.tc_type_j), 'j', getString(R.string.tc_type_j_description), R.drawable.tc_j, -210, -346, 1200, 2192);
        Type n = new Type(getString(R.string.tc_type_n), 'n', getString(R.string.tc_type_n_description), R.drawable.tc_n, -270, -454, 1300, 2372);
        Type e = new Type(getString(R.string.tc_type_e), 'e', getString(R.string.tc_type_e_description), R.drawable.tc_e, -270, -454, 1000, 1832);
        Type r = new Type(getString(R.string.tc_type_r), 'r', getString(R.string.tc_type_r_description), R.drawable.tc_r, -50, -58, 1768, 3214);
        Type s = new Type(getString(R.string.tc_type_s), 's', getString(R.string.tc_type_s_description), R.drawable.tc_s, -50, -58, 1768, 3214);
        Type b = new Type(getString(R.string.tc_type_b), 'b', getString(R.string.tc_type_b_description), R.drawable.tc_b, -50, -58, 1820, 3308);
        Type u = new Type(getString(R.string.tc_type_u), 'u', getString(R.string.tc_type_u_description), R.drawable.tc_u, 0, 0, 600, 1112);
        Type l = new Type(getString(R.string.tc_type_l), 'l', getString(R.string.tc_type_l_description), R.drawable.tc_l, 0, 0, 900, 1652);

        types.add(k);
        types.add(t);
        types.add(j);
        types.add(n);
        types.add(e);
        types.add(r);
        types.add(s);
        types.add(b);
        types.add(u);
        types.add(l);

        return types;
    }

    // TYPE SELECTION METHODS

    @Override
    public void onTypeSelected(Type type) {
        // didReset must run before mType is assigned, because it sets mType to null; picking a
        // type therefore also zeroes all values.
        this.didReset();
        // Removes the pushed TypesFragment to return to this screen.
        this.getMainActivity().popFragments(1);
        this.mType = type;
        this.mTypeSection.setValue(this.mType);
        // With the values just zeroed, this recomputes the derived field for the new type before
        // the list redraws.
        this.recalculate();
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void didChangeUnits(boolean isMetric) {
        // The guard matters because recalculateUnits converts unconditionally, so the same unit
        // arriving twice would otherwise convert the values twice.
        if (isMetric != this.isMetric){
            this.isMetric = isMetric;

            try{
                this.recalculateUnits();
                this.recalculate();
            } catch (Exception ex){}
        }
    }
}
