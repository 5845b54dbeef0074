/*
 * Converts between a nitrogen-plus-methanol feed and the resulting gas composition, in one of two
 * modes held in inputType. In "N2" mode the entered N2, CH3OH and NH3 flows give the total flow
 * and the CO, H2 and N2 percentages. In "totalFlow" mode the entered total flow and CO percentage,
 * together with NH3, give back the N2 and CH3OH flows. The adapter reads each value through
 * valueFor and reports edits through valueDidChange, which stores the number and calls
 * recalculate, which then reloads the list. The formulas work in metric, so imperial inputs are
 * converted in and results converted back out.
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

public class NitrogenMethanolFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener, Utils.UnitChangeListener{

    private CalculatorListAdapter mListAdapter;
    private boolean isMetric;
    /**
     * Shared state that valueFor reads and that valueDidChange and recalculate write; which values
     * are inputs and which are results depends on inputType. CO, H2 and N2Per are percentages, and
     * the flows follow isMetric: m³/h or cfh, CH3OH in l/h or gph, NH3 in l/h or cfh.
     */
    double TotalFlow, H2,N2,CO,NH3,CH3OH, N2Per;
    /**
     * Either "N2" or "totalFlow", set through didSelectInput; it decides which fields are enabled
     * and which branch of recalculate and recalculateUnits runs.
     */
    private String inputType ="N2";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On the first appearance the unit flag is read from Utils and the values are zeroed;
        // later view creations reuse the values already held in the fields. The list is only
        // filled later, by prepareFields in onResume.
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
        Utils.addUnitChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        prepareFields();
    }

    private void setupDefaultValues(){
        TotalFlow = 0;
        N2Per = 0;
        H2 =0;
        NH3 =0;
        CH3OH =0;
        N2 =0;
        CO = 0;

    }

    /**
     * Builds four sections in order: unit switch, input-mode choice, the seven value fields, then
     * reset. Unit labels are fixed from isMetric at build time, so this must run again after
     * isMetric changes.
     */
    private void prepareFields(){
        List<CalculatorListAdapter.Section> sections = new ArrayList<>();
        List<CalculatorListAdapter.Field> fields = new ArrayList<>();
        List<CalculatorListAdapter.Field> inputFields = new ArrayList<>();

        CalculatorListAdapter.Section units = new CalculatorListAdapter.Section("units");
        units .setValue(isMetric);

        CalculatorListAdapter.Field N2Input = new CalculatorListAdapter.Field(
                "N2",Utils.subScript("N2/CH3OH"),"");
        CalculatorListAdapter.Field TotalFlowInput = new CalculatorListAdapter.Field(
                "totalFlow",mActivity.getString(R.string.CO_Total_flow),"");
        inputFields.add(N2Input);
        inputFields.add(TotalFlowInput);

        CalculatorListAdapter.Section inputs = new CalculatorListAdapter.Section("inputs");
        inputs.setFields(inputFields);

        CalculatorListAdapter.Section fieldsSection = new CalculatorListAdapter.Section("fields");
        fieldsSection.setUnitMargin(80);

        CalculatorListAdapter.Field N2Field = new CalculatorListAdapter.Field("N2",Utils.subScript("N2"), isMetric ? Utils.superScript("m3/h"):"cfh");
        // N2 and CH3OH can be edited only in "N2" mode, and CO and TotalFlow only in "totalFlow"
        // mode; H2 and N2Per are always computed.
        N2Field.setEnabled(inputType.equalsIgnoreCase("N2"));
        CalculatorListAdapter.Field CH3OHField = new CalculatorListAdapter.Field("CH3OH",Utils.subScript("CH3OH"), isMetric ? "l/h":"gph");
        CH3OHField.setEnabled(inputType.equalsIgnoreCase("N2"));
        CalculatorListAdapter.Field NH3Field = new CalculatorListAdapter.Field("NH3", Utils.subScript("NH3"),isMetric ? "l/h":"cfh");
        CalculatorListAdapter.Field COField = new CalculatorListAdapter.Field("CO","CO", "%");
        COField.setEnabled(inputType.equalsIgnoreCase("totalFlow"));
        CalculatorListAdapter.Field H2Field = new CalculatorListAdapter.Field("H2",Utils.subScript("H2"), "%");
        H2Field.setEnabled(false);
        CalculatorListAdapter.Field N2PerField = new CalculatorListAdapter.Field("N2Per",Utils.subScript("N2"), "%");
        N2PerField.setEnabled(false);
        CalculatorListAdapter.Field TotalFlowField = new CalculatorListAdapter.Field("TotalFlow",mActivity.getString(R.string.Total_flow), isMetric ? Utils.superScript("m3/h"):"cfh");
        TotalFlowField.setEnabled(inputType.equalsIgnoreCase("totalFlow"));
        TotalFlowField.setMergeUnitAndTitle(true);

        fields.add(N2Field);
        fields.add(CH3OHField);
        fields.add(NH3Field);
        fields.add(COField);
        fields.add(H2Field);
        fields.add(N2PerField);
        fields.add(TotalFlowField);

        fieldsSection .setFields(fields);

        CalculatorListAdapter.Section reset = new CalculatorListAdapter.Section("reset");

        sections.add(units);
        sections.add(inputs);
        sections .add(fieldsSection);
        sections .add(reset);

        mListAdapter.setSections(sections,inputType);


    }

    /**
     * Works in m³/h and l/h. Metric "N2" example: N2 10, CH3OH 3 and NH3 0 give a local CO of 5
     * and H2 of 0, TotalFlow 15, CO 100/15*5/3 = 11.11 %, H2 22.22 % and N2Per 66.67 %. A zero
     * total produces Infinity or NaN from double division, not an exception.
     */
    private void recalculate(){

        if(inputType.equalsIgnoreCase("N2")){
            double N2Vol = N2;
            double CH3OHVol =CH3OH;
            double NH3Vol =NH3;
            // Imperial flows in cfh are divided by 35.314667 to get m³/h, and NH3 is then
            // multiplied by 1000 to get l/h.
            if(!isMetric){
                N2Vol  = N2Vol/35.314667;
                CH3OHVol = CH3OHVol/.264;
                NH3Vol =NH3Vol/35.314667;
                NH3Vol = NH3Vol*1000;

            }

            // These locals shadow the fields and hold flows in m³/h; only the this.-prefixed lines
            // write the shown percentages. NH3 adds NH3/1000*2, so 500 l/h gives 1.
            double CO = CH3OHVol*5/3;
            double H2 =NH3Vol/1000*2;
            TotalFlow= N2Vol +CO+H2;
            this.CO = 100/TotalFlow*(CO*1/3);
            this.H2 = 100/TotalFlow*(CO*2/3+3*H2/4);
            this.N2Per = 100/TotalFlow*(N2Vol + H2*1/4);

            // TotalFlow is the only flow result in this mode, so it alone goes back to cfh.
            if(!isMetric){
                TotalFlow = TotalFlow*35.314667;
            }


        }else if(inputType.equalsIgnoreCase("totalFlow")){
            double NH3Vol =NH3;
            double totalVol = TotalFlow;
            if(!isMetric){
                NH3Vol =NH3Vol/35.314667;
                NH3Vol = NH3Vol*1000;
                totalVol = totalVol/35.314667;
            }
                // Inverts the "N2"-mode CO formula: CO 11.11 % with a total of 15 gives CH3OH
                // 11.11*15*9/500 = 3, a CO flow of 5, and N2 = 15 - 5 - 0 = 10. The CO percentage
                // is the input here and stays as entered.
                double CH3OHVol  = CO*totalVol*9/500;
                    double CO = 5*CH3OHVol/3;
                    double H2 =NH3Vol/1000*2;
                    N2= totalVol-CO-H2;
                    this.H2 = 100/totalVol*(CO*2/3+3*H2/4);
                    this.N2Per = 100/totalVol*(N2 + H2*1/4);
                    if(!isMetric){
                        CH3OHVol = CH3OHVol*0.264172052;
                        N2 = N2*35.3146667;
                    }

                    CH3OH = CH3OHVol;

        }


        mListAdapter.reloadFields();
    }

    /**
     * Runs after isMetric has flipped. It rewrites only the values the user enters in the current
     * mode and leaves the results for recalculate.
     */
    private void recalculateUnits(){
        if(isMetric) {
            if (inputType.equalsIgnoreCase("N2")) {
                N2 = N2/35.314667;
                CH3OH = CH3OH/0.264;
                NH3 =NH3/35.314667;
                NH3 = NH3*1000;
            } else if (inputType.equalsIgnoreCase("totalFlow")) {
                NH3 =NH3/35.314667;
                NH3 = NH3*1000;
                TotalFlow = TotalFlow/35.314667;
            }
        }else {
            if (inputType.equalsIgnoreCase("N2")) {
                N2 = N2*35.314667;
                CH3OH = CH3OH*0.264;
                NH3 =NH3/1000;
                NH3 =NH3*35.314667;

            } else if (inputType.equalsIgnoreCase("totalFlow")) {
                NH3 =NH3/1000;
                NH3 = NH3*35.314667;
                TotalFlow = TotalFlow*35.314667;
            }
        }


    }

    @Override
    public Object valueFor(String identifier) {
        switch (identifier){
            case "N2":
                return N2;
            case "CH3OH":
                return CH3OH;
            case "NH3":
                return NH3;
            case "CO":
                return CO;
            case "H2":
                return H2;
            case "TotalFlow":
                return TotalFlow;
            case "N2Per":
                return N2Per;

        }
        // Unknown identifiers get a boxed Integer 0, not a Double.
        return 0;
    }

    @Override
    public void valueDidChange(String identifier, String newValue) {
        // Text that Double.valueOf cannot parse throws before any assignment, so the stored values
        // stay unchanged and recalculate is skipped.
        try{
            switch (identifier){
                case "N2":
                    N2 = Double.valueOf(newValue);
                    break;
                case "CH3OH":
                    CH3OH = Double.valueOf(newValue);
                    break;
                case "NH3":
                    NH3 = Double.valueOf(newValue);
                    break;
                case "CO":
                    CO = Double.valueOf(newValue);
                    break;
                case "H2":
                    H2 = Double.valueOf(newValue);
                    break;
                case "N2Per":
                    N2Per = Double.valueOf(newValue);
                    break;
                case "TotalFlow":
                    TotalFlow = Double.valueOf(newValue);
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

    }

    /**
     * Order matters: the inputs are converted first, the sections are rebuilt for the new labels,
     * and then the results are recomputed.
     */
    @Override
    public void unitsDidChange(boolean isMetric) {
        this.isMetric = isMetric;
        recalculateUnits();
        prepareFields();
        recalculate();
    }

    @Override
    public void didReset() {
        // Zeroes every value but keeps inputType and the units; reloadFields redraws without
        // rebuilding the sections.
        setupDefaultValues();
        mListAdapter.reloadFields();
    }

    @Override
    public void didSelectInput(String identifier) {
        // Values are not recomputed until the next edit.
        inputType = identifier;
        prepareFields();
    }

    @Override
    public void didChangeUnits(boolean isMetric) {
        // Acts only on a real change, so the values are not converted twice; unlike
        // unitsDidChange, it keeps the current sections and their unit labels.
        if(isMetric != this.isMetric) {
            this.isMetric = isMetric;
            try {
                recalculateUnits();
                recalculate();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean canUpdateValue(String identifier, String value) {
        return true;
    }
}
