/*
 * Runs a nitriding-atmosphere calculator screen. It builds sections for units, the
 * analyzer-reading choice, input gas flows, furnace atmosphere, potentials and reset, and hands
 * them to CalculatorListAdapter. The adapter reads values through valueFor and sends edits to
 * valueDidChange, which stores the parsed number and runs recalculate. That recalculation works in
 * m3/h, derives the dissociation degree from the selected H2 or NH3 reading, fills the remaining
 * percentages, Kn and burette dissociation, and reloads the list. Unit switches rescale the four
 * stored flows in place before recalculating.
 */
package com.rentavel.upcpro.fragments.calculators;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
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

public class NitridingFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener, Utils.UnitChangeListener {
    private boolean isMetric;
    /**
     * Holds "h2" or "nh3", the analyzer reading that drives the calculation; didSelectInput
     * replaces it and prepareFields rebuilds the list from it.
     */
    private String inputType = "h2";
    /**
     * The four flows are kept in the displayed unit (m3/h or cfh); total is also left in that unit
     * by recalculate, while the percentages, Kn and dissociation values are unit-free.
     */
    double NH3, restPer, N2per, H2per, NH3per, dissBurrette, dissociation, Kn, total, H2, DNH3, N2;
    private CalculatorListAdapter mListAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Units and zeroed values are loaded only when isFirstAppear is set, so a recreated view
        // keeps the numbers already entered.
        if (isFirstAppear) {
            isMetric = Utils.isMetric(mActivity);
            setupDefaultValues();
        }
        mListAdapter = new CalculatorListAdapter(getContext());
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomManager(mActivity));
        recyclerView.setAdapter(mListAdapter);
        Utils.addAutoClearFocus(mActivity, recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sections are rebuilt on every resume so labels follow the current unit system and
        // inputType.
        prepareFields();
    }

    /**
     * Zeroes every number but leaves inputType and isMetric as they are.
     */
    private void setupDefaultValues() {
        restPer = 0;
        N2per = 0;
        H2per = 0;
        NH3per = 0;
        dissBurrette = 0;
        dissociation = 0;
        Kn = 0;
        total = 0;
        H2 = 0;
        N2 = 0;
        DNH3 = 0;
        NH3 = 0;
    }

    private void prepareFields() {
        List<CalculatorListAdapter.Section> sections = new ArrayList<>();
        List<CalculatorListAdapter.Field> inputFlowFields = new ArrayList<>();
        List<CalculatorListAdapter.Field> atmosphereFields = new ArrayList<>();
        List<CalculatorListAdapter.Field> potentialFields = new ArrayList<>();
        List<CalculatorListAdapter.Field> inputFields = new ArrayList<>();

        CalculatorListAdapter.Section unitSection = new CalculatorListAdapter.Section("units");
        unitSection.setValue(isMetric);

        // These keys match the inputType values, and the adapter reports the chosen one back
        // through didSelectInput.
        CalculatorListAdapter.Field h2 = new CalculatorListAdapter.Field("h2", Utils.subScript("H2:N2[%]"), "");
        CalculatorListAdapter.Field nh3 = new CalculatorListAdapter.Field("nh3", Utils.subScript("NH3[%]"), "");
        inputFields.add(h2);
        inputFields.add(nh3);
        CalculatorListAdapter.Section inputSection = new CalculatorListAdapter.Section("inputs");
        inputSection.setExtraTitle(getString(R.string.Analyzer_Reading));
        inputSection.setFields(inputFields);

        CalculatorListAdapter.Section flowSection = new CalculatorListAdapter.Section("fields");
        flowSection.setTitle(mActivity.getString(R.string.Input_flows));
        flowSection.setUnitMargin(80);

        CalculatorListAdapter.Field NH3f = new CalculatorListAdapter.Field("NH3", Utils.subScript("NH3"), isMetric ? Utils.superScript("m3/h") : "cfh");
        CalculatorListAdapter.Field DNH3f = new CalculatorListAdapter.Field("DNH3", Utils.subScript("D-NH3"), isMetric ? Utils.superScript("m3/h") : "cfh");
        CalculatorListAdapter.Field N2f = new CalculatorListAdapter.Field("N2", Utils.subScript("N2"), isMetric ? Utils.superScript("m3/h") : "cfh");
        CalculatorListAdapter.Field H2f = new CalculatorListAdapter.Field("H2", Utils.subScript("H2"), isMetric ? Utils.superScript("m3/h") : "cfh");
        // The fourth Field argument is true only for values the user enters; total is always
        // computed, so it gets false.
        CalculatorListAdapter.Field totalf = new CalculatorListAdapter.Field("total", getString(R.string.Total), isMetric ? Utils.superScript("m3/h") : "cfh", false);
        totalf.setMergeUnitAndTitle(true);
        inputFlowFields.add(NH3f);
        inputFlowFields.add(DNH3f);
        inputFlowFields.add(N2f);
        inputFlowFields.add(H2f);
        inputFlowFields.add(totalf);
        flowSection.setFields(inputFlowFields);

        CalculatorListAdapter.Section atmosphereSection = new CalculatorListAdapter.Section("fields");
        atmosphereSection.setTitle(mActivity.getString(R.string.Furnace_atmosphere));
        atmosphereSection.setUnitMargin(80);

        // Only the percentage matching the selected reading is flagged as entered; the other one
        // is an output of recalculate.
        CalculatorListAdapter.Field NH3perf = new CalculatorListAdapter.Field("NH3per", Utils.subScript("NH3"), "%", inputType.equalsIgnoreCase("nh3"));
        CalculatorListAdapter.Field H2perf = new CalculatorListAdapter.Field("H2per", Utils.subScript("H2"), "%", inputType.equalsIgnoreCase("h2"));
        CalculatorListAdapter.Field N2perf = new CalculatorListAdapter.Field("N2per", Utils.subScript("N2"), "%", false);
        CalculatorListAdapter.Field restPerf = new CalculatorListAdapter.Field("restPer", mActivity.getString(R.string.Other), "%", false);
        // Unit and title are merged for the "Other" row only when the stored ISO3Language
        // preference is "it" (default "en").
        restPerf.setMergeUnitAndTitle(PreferenceManager.getDefaultSharedPreferences(mActivity).getString("ISO3Language", "en").equals("it"));
        atmosphereFields.add(NH3perf);
        atmosphereFields.add(H2perf);
        atmosphereFields.add(N2perf);
        atmosphereFields.add(restPerf);
        atmosphereSection.setFields(atmosphereFields);

        CalculatorListAdapter.Section potentialSection = new CalculatorListAdapter.Section("fields");
        potentialSection.setTitle(mActivity.getString(R.string.Potentials));

        SpannableString KN = new SpannableString("KN");
        // Span 1..2 covers just the "N", rendering it as a 75%-size subscript.
        KN.setSpan(new SubscriptSpan(), 1, 2, 0);
        KN.setSpan(new RelativeSizeSpan(0.75f), 1, 2, 0);

        CalculatorListAdapter.Field KNf = new CalculatorListAdapter.Field("Kn", KN, "atm-\u00bd", false);
        KNf.setMergeUnitAndTitle(true);

        CalculatorListAdapter.Field dissBurretteField = new CalculatorListAdapter.Field("dissBurrette", mActivity.getString(R.string.Diss_Burette), "%", false);
        dissBurretteField.setMergeUnitAndTitle(true);

        CalculatorListAdapter.Field dissociationField = new CalculatorListAdapter.Field("dissociation", mActivity.getString(R.string.Diss_Degree), "%", false);
        dissociationField.setMergeUnitAndTitle(true);

        potentialFields.add(KNf);
        potentialFields.add(dissBurretteField);
        potentialFields.add(dissociationField);
        potentialSection.setFields(potentialFields);

        CalculatorListAdapter.Section resetSection = new CalculatorListAdapter.Section("reset");

        sections.add(unitSection);
        sections.add(inputSection);
        sections.add(flowSection);
        sections.add(atmosphereSection);
        sections.add(potentialSection);
        sections.add(resetSection);

        // The current inputType goes along so the adapter can show which reading is selected.
        mListAdapter.setSections(sections, inputType);
        Utils.addUnitChangeListener(this);
    }

    /**
     * Worked example, metric with the H2 reading: NH3=10, other flows 0, H2per=60 gives total 10,
     * dissociation 100*(0-0.6*10)/((0.6-1.5)*10)=66.67, tot 16.67, nit 3.33. So N2per=20,
     * NH3per=20 and H2per stays 60, giving Kn=0.2/0.6^1.5≈0.430 and dissBurrette=80.
     */
    private void recalculate() {
        // flows are converted to m3/h (35.3146667 cubic feet per cubic metre)
        double nh3 = (isMetric ? (NH3) : (NH3 / 35.3146667));
        // half of the dissociated ammonia flow
        double dnh3 = (isMetric ? (DNH3) : (DNH3 / 35.3146667)) / 2;
        double n2 = (isMetric ? (N2) : (N2 / 35.3146667)), h2 = (isMetric ? (H2) : (H2 / 35.3146667));
        // Because dnh3 was halved, 2*dnh3 restores the full D-NH3 flow, so total is the plain sum
        // of the four flows in m3/h.
        total = nh3 + 2 * dnh3 + n2 + h2;
        // With no flow at all the method returns before any division, leaving earlier outputs in
        // place and not reloading the list.
        if (total == 0) return;

        // Each dissociated NH3 volume yields 1.5 H2 plus 0.5 N2, and D-NH3 contributes 1.5*dnh3
        // H2. The equation is solved for the fraction of NH3 that must crack so the H2 share
        // equals the reading.
        if (inputType.equalsIgnoreCase("h2"))
            dissociation = 100 * (h2 + 1.5 * dnh3 - H2per / 100.0 * (nh3 + n2 + h2 + 0 + 0 + 2 * dnh3)) / ((H2per / 100.0 - 1.5) * nh3);
        // Solves the same way from the residual ammonia, where cracking one NH3 volume adds one
        // volume to the total.
        if (inputType.equalsIgnoreCase("nh3"))
            dissociation = ((100 * (nh3 - NH3per / 100.0 * (nh3 + n2 + h2 + 0 + 0 + 2 * dnh3))) / ((1 + NH3per / 100.0) * nh3));

        // Clamped to 0..100 so the percentages below stay physically meaningful.
        if (dissociation < 0) dissociation = 0;
        else if (dissociation > 100) dissociation = 100;

        // Gas volume after cracking: undissociated NH3 counts once, cracked NH3 doubles, and D-NH3
        // keeps its own volume.
        double tot = ((1 - dissociation / 100.0) * nh3 + dissociation / 100.0 * 2 * nh3 + 2 * dnh3 + n2 + h2 + 0 + 0);
        // Nitrogen comes from a quarter of the D-NH3 flow (0.5*dnh3), the N2 flow, and half of
        // each cracked NH3 volume.
        double nit = (0.5 * dnh3 + n2 + 0.5 * nh3 * dissociation / 100.0);

        N2per = 100 * nit / tot;
        restPer = 100 * 0 / tot;
        // Only the percentage not entered by the user is derived; the entered reading is kept as
        // typed.
        if (inputType.equalsIgnoreCase("h2")) NH3per = 100 * (nh3 * (1 - dissociation / 100.0)) / tot;
        if (inputType.equalsIgnoreCase("nh3"))
            H2per = 100 * (nh3 * 1.5 * (dissociation / 100.0) + h2 + 1.5 * dnh3) / tot;

        // Treats the fractions as partial pressures at one atmosphere, hence the atm-½ unit on the
        // field.
        Kn = NH3per / 100.0 / Math.pow(H2per / 100.0, 1.5);
        dissBurrette = 100 - NH3per;
        // The flows were computed in m3/h, so total is converted back to cfh for display in
        // imperial mode.
        if (!isMetric) total = total * 35.3146667;
        mListAdapter.reloadFields();
    }

    /**
     * Must run after isMetric holds the new system, since it picks the direction from it; for
     * example, 353.146667 cfh becomes 10 m3/h.
     */
    private void recalculateUnits() {
        if (isMetric) {
            NH3 = NH3 / 35.3146667;
            DNH3 = DNH3 / 35.3146667;
            N2 = N2 / 35.3146667;
            H2 = H2 / 35.3146667;
        } else {
            NH3 = NH3 * 35.3146667;
            DNH3 = DNH3 * 35.3146667;
            N2 = N2 * 35.3146667;
            H2 = H2 * 35.3146667;
        }
    }

    /**
     * Any key not listed, including the lowercase selector keys "h2" and "nh3", gets an Integer 0.
     */
    @Override
    public Object valueFor(String forKey) {
        switch (forKey) {
            case "NH3":
                return NH3;
            case "DNH3":
                return DNH3;
            case "N2":
                return N2;
            case "H2":
                return H2;
            case "total":
                return total;
            case "Kn":
                return Kn;
            case "dissociation":
                return dissociation;
            case "dissBurrette":
                return dissBurrette;
            case "NH3per":
                return NH3per;
            case "H2per":
                return H2per;
            case "N2per":
                return N2per;
            case "restPer":
                return restPer;
         }
        return 0;
    }

    @Override
    public void valueDidChange(String forKey, String value) {
        // Text that doesn't parse makes Double.valueOf throw, so the stored value stays unchanged
        // and no recalculation runs.
        try {
            switch (forKey) {
                case "NH3":
                    NH3 = Double.valueOf(value);
                    break;
                case "DNH3":
                    DNH3 = Double.valueOf(value);
                    break;
                case "N2":
                    N2 = Double.valueOf(value);
                    break;
                case "H2":
                    H2 = Double.valueOf(value);
                    break;
                // Computed keys are accepted too, but recalculate overwrites them unless the flow
                // total is zero.
                case "total":
                    total = Double.valueOf(value);
                    break;
                case "Kn":
                    Kn = Double.valueOf(value);
                    break;
                case "dissociation":
                    dissociation = Double.valueOf(value);
                    break;
                case "dissBurrette":
                    dissBurrette = Double.valueOf(value);
                    break;
                case "NH3per":
                    NH3per = Double.valueOf(value);
                    break;
                case "H2per":
                    H2per = Double.valueOf(value);
                    break;
                case "N2per":
                    N2per = Double.valueOf(value);
                    break;
                case "restPer":
                    restPer = Double.valueOf(value);
                    break;
            }
            recalculate();
        }catch (Exception e){}
    }

    @Override
    public int imeOptions(String forKey) {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    @Override
    public boolean canUpdateValue(String forKey, String value) {
        // Every edit is accepted here; the only check is the parse in valueDidChange.
        return true;
    }

    @Override
    public void didSelectSelector() {

    }

    @Override
    public void unitsDidChange(boolean isMetric) {
        // isMetric is set before recalculateUnits because the conversion direction is read from
        // it. prepareFields then relabels the flow units, and recalculate refreshes the outputs.
        this.isMetric = isMetric;
        recalculateUnits();
        prepareFields();
        recalculate();
    }

    @Override
    public void didReset() {
        // Only reloads, since recalculate would return early with all flows at zero.
        setupDefaultValues();
        mListAdapter.reloadFields();
    }

    @Override
    public void didSelectInput(String inputType) {
        // The rebuild moves the entered flag to the other percentage; no values are recomputed
        // until the next edit.
        this.inputType = inputType;
        prepareFields();
    }

    @Override
    public void didChangeUnits(boolean isMetric) {
        // The guard stops a repeated notification for the same system from rescaling the flows
        // twice; field labels are not rebuilt on this path.
        if (isMetric != this.isMetric) {
            this.isMetric = isMetric;
            try {
                recalculateUnits();
                recalculate();
            } catch (Exception e) {
            }
        }
    }
}
