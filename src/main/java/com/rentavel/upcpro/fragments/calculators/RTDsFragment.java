/*
 * Converts between a temperature and the resistances RG and RL for a sensor type picked in a
 * pushed TypesFragment, using pt_r and pt_t of PT. The mode in inputType sets the direction:
 * "temperature" mode sets RG from the temperature, and "resistance" mode sets the temperature from
 * RG minus RL. The adapter reads values through valueFor, checks typed temperatures with
 * canUpdateValue and reports edits through valueDidChange, which stores the number and calls
 * recalculate. Nothing is computed until a type is chosen, and the calculation always takes
 * Celsius, with Fahrenheit converted in and back out.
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
import com.rentavel.upcpro.utils.PT;
import com.rentavel.upcpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RTDsFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener, TypesFragment.TypeSelectionCallback, Utils.UnitChangeListener{
    private CalculatorListAdapter mListAdapter;
    private boolean isMetric;
    /**
     * Null until a type is chosen and again after reset; recalculate computes nothing while it is
     * null.
     */
    private Type mType;
    /**
     * Refers to the selector section of the list most recently built by prepareFields, so
     * onTypeSelected and didReset can change its shown value in place.
     */
    private CalculatorListAdapter.Section mTypeSection;
    /**
     * The temperature is in °C or °F according to isMetric; RG and RL are in ohms and need no unit
     * conversion.
     */
    double temperature, RG, RL;
    private String inputType ="temperature";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Later view creations keep the previous values, unit flag and type.
        if(isFirstAppear){
            isMetric = Utils.isMetric(mActivity);
            setupDefaultValues();
        }

        mListAdapter = new CalculatorListAdapter(getContext());
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CustomManager llm = new CustomManager(mActivity);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mListAdapter);
        Utils.addAutoClearFocus(mActivity, recyclerView);

        // Prints the currently focused view to standard output whenever the list's focus changes;
        // it changes no state.
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("focuss " + view.findFocus());
            }
        });

        prepareFields();
        Utils.addUnitChangeListener(this);

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void setupDefaultValues(){
        RG =0;
        RL = 0;
        temperature = 0;
    }

    private void prepareFields(){
        List<CalculatorListAdapter.Section> sections = new ArrayList<>();
        List<CalculatorListAdapter.Field> fields = new ArrayList<>();
        List<CalculatorListAdapter.Field> inputFields = new ArrayList<>();

        CalculatorListAdapter.Section units = new CalculatorListAdapter.Section("units");
        units .setValue(isMetric);

        CalculatorListAdapter.Field temperatureInput = new CalculatorListAdapter.Field("temperature",getString(R.string.Temperature),"");
        CalculatorListAdapter.Field resistanceInput = new CalculatorListAdapter.Field("resistance",getString(R.string.Resistance),"");
        inputFields.add(temperatureInput);
        inputFields.add(resistanceInput);

        CalculatorListAdapter.Section inputs = new CalculatorListAdapter.Section("inputs");
        inputs.setFields(inputFields);

        CalculatorListAdapter.Section image = new CalculatorListAdapter.Section("image");
        image.setValue(ContextCompat.getDrawable(mActivity, R.drawable.rtds));

        mTypeSection = new CalculatorListAdapter.Section("selector");
        // Shows the chosen Type, or the Type title string before any choice, so a rebuild keeps
        // the selection visible.
        mTypeSection.setValue(mType == null ? getString(R.string.Type): mType);

        CalculatorListAdapter.Section fieldsSection = new CalculatorListAdapter.Section("fields");
        // The fourth argument is true only for the current mode's fields: temperature in
        // "temperature" mode, and RG and RL in "resistance" mode.
        CalculatorListAdapter.Field temperatureField = new CalculatorListAdapter.Field("temperature",getString(R.string.Temperature), isMetric ? "°C":"°F", inputType.equalsIgnoreCase("temperature"));
        CalculatorListAdapter.Field RGField = new CalculatorListAdapter.Field("RG",getString(R.string.RG), "Ω",inputType.equalsIgnoreCase("resistance"));
        CalculatorListAdapter.Field RLField = new CalculatorListAdapter.Field("RL",getString(R.string.RL), "Ω", inputType.equalsIgnoreCase("resistance"));
        temperatureField.setMergeUnitAndTitle(true);
        RGField.setMergeUnitAndTitle(true);
        RLField.setMergeUnitAndTitle(true);
        fields.add(temperatureField);
        fields.add(RGField);
        fields.add(RLField);
        fieldsSection .setFields(fields);

        CalculatorListAdapter.Section reset = new CalculatorListAdapter.Section("reset");

        sections.add(units);
        sections.add(inputs);
        sections.add(image);
        sections.add(mTypeSection);
        sections .add(fieldsSection);
        sections .add(reset);

        mListAdapter.setSections(sections,inputType);


    }

    /**
     * The first argument to both PT methods is the type's integer: 10, 100, 500 or 1000, from
     * getTypes.
     */
    private void recalculate(){
        PT pt  = new PT();

        if(inputType.equalsIgnoreCase("temperature") && mType != null){
            double temp = temperature;
            if(!isMetric){
                temp = Utils.fahrenheitToCelsius(temperature);
            }
            // Only RG is written in this mode; RL keeps whatever was entered.
            RG = pt.pt_r((Integer) mType.getType(),temp);

        }else if(inputType.equalsIgnoreCase("resistance") && mType != null){
            // Passes RG less RL, so RG 110 and RL 2 give 108. The returned value is checked in
            // Celsius before any Fahrenheit conversion.
            temperature=pt.pt_t((Integer) mType.getType(),RG-RL);
            // Outside the supported -200..850 °C range
            if(temperature < -200){
                temperature = Double.NaN;

            }else if(temperature > 850){
                temperature = Double.NaN;
            }else {
                temperature = isMetric ? temperature :Utils.celsiusToFahrenheit(temperature);
            }

        }
        mListAdapter.reloadFields();
    }

    /**
     * Converts the stored temperature in either mode, since it is an input in one mode and a
     * result in the other.
     */
    private void recalculateUnits(){

        if(isMetric){
            temperature = Utils.fahrenheitToCelsius(temperature);
        }else{
            temperature = Utils.celsiusToFahrenheit(temperature);
        }




    }

    @Override
    public Object valueFor(String identifier) {
        switch (identifier){
            case "temperature":
                return temperature;
            case "RG":
                return RG;
            case "RL":
                return RL;
            default:{
                // Unknown identifiers get a boxed Integer 0.
                return 0;
            }

        }

    }

    @Override
    public boolean canUpdateValue(String identifier, String value) {
        // Both bounds describe the same range: -200 °C is -328 °F, and 850 °C is 850*9/5+32 = 1562
        // °F. Text that fails to parse is caught and falls through to true, and every other
        // identifier is accepted.
        if(identifier.equalsIgnoreCase("temperature")){
            try {
                int max = isMetric ? 850:1562;
                int min = isMetric ? -200:-328;
                return Double.parseDouble(value) <= max && Double.parseDouble(value) >= min;
            }catch (Exception e){

            }
        }
        return true;
    }

    @Override
    public void valueDidChange(String identifier, String newValue) {
        // Text that cannot be parsed throws before any assignment, so nothing changes and
        // recalculate is skipped.
        try{
            switch (identifier){
                case "temperature":
                    temperature = Double.valueOf(newValue);
                    break;
                case "RG":
                    RG = Double.valueOf(newValue);
                    break;
                case "RL":
                    RL = Double.valueOf(newValue);
                    break;

            }
            recalculate();
        }catch (Exception e) {

        }
    }

    @Override
    public int imeOptions(String identifier) {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    @Override
    public void didSelectSelector() {
        // The chosen type comes back through onTypeSelected.
        TypesFragment typesFragment = new TypesFragment();
        typesFragment.setCallback(this);
        typesFragment.setTypesList(getTypes());
        getMainActivity().pushFragment(typesFragment);

    }

    private List<Type> getTypes() {
        List<Type> types = new ArrayList<>();
        types.add(new Type(getString(R.string.pt10_name), 10, getString(R.string.pt10_description)));
        types.add(new Type(getString(R.string.pt100_name), 100, getString(R.string.pt100_description)));
        types.add(new Type(getString(R.string.pt500_name), 500, getString(R.string.pt500_description)));
        types.add(new Type(getString(R.string.pt1000_name), 1000, getString(R.string.pt1000_description)));
        return types;
    }

    @Override
    public void onTypeSelected(Type selectedType) {
        // First pops the TypesFragment that didSelectSelector pushed. recalculate then reloads the
        // fields, and notifyDataSetChanged also refreshes the selector section.
        getMainActivity().popFragments(1);
        mType = selectedType;
        mTypeSection.setValue(selectedType);

        recalculate();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Converts the temperature and rebuilds the sections for the new labels, but does not call
     * recalculate, so the results are not recomputed here.
     */
    @Override
    public void unitsDidChange(boolean isMetric) {
        this.isMetric = isMetric;
        recalculateUnits();
        prepareFields();

    }

    @Override
    public void didReset() {
        // Clears the values and the type and restores the selector title. recalculate is not
        // called; with mType null it would compute nothing anyway.
        setupDefaultValues();
        mType = null;
        mTypeSection.setValue(getString(R.string.Type));
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void didSelectInput(String identifier) {
        inputType = identifier;
        prepareFields();
    }

    @Override
    public void didChangeUnits(boolean isMetric) {
        // Acts only on a real change, so the temperature is not converted twice. Unlike
        // unitsDidChange, it recomputes the results but keeps the current sections and their unit
        // labels.
        if(isMetric != this.isMetric) {
            this.isMetric = isMetric;
            try {
                recalculateUnits();
                recalculate();
            } catch (Exception e) {

            }
        }
    }
}
