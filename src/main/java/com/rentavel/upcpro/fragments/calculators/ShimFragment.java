/*
 * Computes a carbon content percentage from a preload, a base carbon percentage and two weights,
 * all shown as an editable list. The list adapter reads each number through valueFor by its string
 * tag. It pushes edits back through valueDidChange, which stores the value in the matching field
 * and calls recalculate to derive cContent and reload the list. prepareFields rebuilds the two
 * sections on every resume, so the tags it uses must match the switch cases in valueFor and
 * valueDidChange. The numbers live in the fragment's fields and go back to zero only on first
 * appearance or through didReset.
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

public class ShimFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener{

    private CalculatorListAdapter mListAdapter;

    /**
     * Inputs and the derived result, known to the adapter by the tags "weight2", "weight1",
     * "baseC", "cContent" and "preload"; they outlive a rebuilt view because defaults are applied
     * only on first appearance.
     */
    double weight2;
    double weight1;
    double baseC;
    double cContent;
    double preload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults are applied only the first time, so values typed earlier survive when the view
        // is created again, for example after returning from another screen.
        if (this.isFirstAppear){
            this.setupDefaultValues();
        }

        // Create and assign the adapter
        mListAdapter = new CalculatorListAdapter(this.getContext());
        // The fragment serves both as the value source and as the reset listener for the list.
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);

        // Create a manager
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CustomManager layoutManager = new CustomManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mListAdapter);

        // Automatically clear focus of elements if the user is clicking outside of it
        Utils.addAutoClearFocus(mActivity, recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sections are rebuilt on each resume rather than in onViewCreated; the adapter then reads
        // the current numbers through valueFor.
        this.prepareFields();
    }

    /** Adapter callback for the IME options of a field; none are set */
    @Override
    public int imeOptions(String tag) {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    // PRIVATE METHODS ---

    private void setupDefaultValues(){
        this.cContent = 0.0;
        this.weight2 = 0.0;
        this.weight1 = 0.0;
        this.baseC = 0.0;
        this.preload = 0.0;
    }

    private void prepareFields(){
        List<CalculatorListAdapter.Section> sections = new ArrayList<>();

        // FIELDS ----
        List<CalculatorListAdapter.Field> fieldFields = new ArrayList<>();
        CalculatorListAdapter.Section fieldsSection = new CalculatorListAdapter.Section("fields");
        fieldsSection.setUnitMargin(110);

        CalculatorListAdapter.Field fieldPreload = new CalculatorListAdapter.Field("preload", this.getString(R.string.Preload), "mg");
        CalculatorListAdapter.Field fieldBaseC = new CalculatorListAdapter.Field("baseC", this.getString(R.string.Base_C), "%C");
        CalculatorListAdapter.Field fieldWeight1 = new CalculatorListAdapter.Field("weight1", this.getString(R.string.Weight_1), "mg");
        CalculatorListAdapter.Field fieldWeight2 = new CalculatorListAdapter.Field("weight2", this.getString(R.string.Weight_2), "mg");
        // Unlike the four inputs, cContent gets an extra false argument; whatever is typed into it
        // is overwritten by recalculate in the same valueDidChange call.
        CalculatorListAdapter.Field fieldCContent = new CalculatorListAdapter.Field("cContent", this.getString(R.string.C_Content), "%C", false);

        fieldPreload.setMergeUnitAndTitle(true);
        fieldBaseC.setMergeUnitAndTitle(true);
        fieldWeight1.setMergeUnitAndTitle(true);
        fieldWeight2.setMergeUnitAndTitle(true);
        fieldCContent.setMergeUnitAndTitle(true);

        fieldFields.add(fieldPreload);
        fieldFields.add(fieldBaseC);
        fieldFields.add(fieldWeight1);
        fieldFields.add(fieldWeight2);
        fieldFields.add(fieldCContent);

        fieldsSection.setFields(fieldFields);

        // RESET ----
        CalculatorListAdapter.Section resetSection = new CalculatorListAdapter.Section("reset");

        // Saving sections
        sections.add(fieldsSection);
        sections.add(resetSection);

        mListAdapter.setSections(sections);
    }

    /** Recalculates all values for the screen after an input has changed */
    private void recalculate(){
// Carbon = [ (weight2 - preload) - (weight1 - preload) * (100-baseC)/100 ] * 100 / (weight2 - preload)
        double carbon1 = (this.weight1 - this.preload) * (100.0 - this.baseC) / 100.0;
        double carbon2 = (this.weight2 - this.preload);
        this.cContent = 100.0 * (carbon2 - carbon1) / carbon2;

        // The list is refreshed so the new cContent appears.
        mListAdapter.reloadFields();
    }

    // ADAPTER DELEGATE METHODS ----

    @Override
    public Object valueFor(String tag) {
        // Unknown tags fall through and return the Integer 0, not a Double.
        Object result = 0;

        switch (tag){
            case "preload":
                result = this.preload;
                break;
            case "baseC":
                result = this.baseC;
                break;
            case "weight1":
                result = this.weight1;
                break;
            case "weight2":
                result = this.weight2;
                break;
            case "cContent":
                result = this.cContent;
                break;
        }

        return result;
    }

    @Override
    public void valueDidChange(String tag, String value) {
        // Unparsable text makes Double.valueOf throw; the value is then taken as 0, as the list
        // shows an emptied field, and recalculated.
        try{
            switch (tag){
                case "preload":
                    this.preload = Double.valueOf(value);
                    break;
                case "baseC":
                    this.baseC = Double.valueOf(value);
                    break;
                case "weight1":
                    this.weight1 = Double.valueOf(value);
                    break;
                case "weight2":
                    this.weight2 = Double.valueOf(value);
                    break;
                case "cContent":
                    this.cContent = Double.valueOf(value);
                    break;
            }

            // recalculate runs for every tag, unknown ones included, since the switch has no
            // default case.
            this.recalculate();
        } catch (NumberFormatException ex){
            // Retrying with "0" stores zero in the same field; that inner parse cannot fail, so
            // the recursion ends after one step.
            this.valueDidChange(tag, "0");
        } catch (Exception ex){}
    }

    @Override
    public boolean canUpdateValue(String tag, String value) {
        // Any text is accepted here; bad input is handled in valueDidChange instead.
        return true;
    }

    @Override
    public void unitsDidChange(boolean isMetric) {
    }

    // ADAPTER LISTENER METHODS ----

    @Override
    public void didReset() {
        // Every value, cContent included, returns to 0, and the list is refreshed without
        // rebuilding its sections.
        this.setupDefaultValues();
        mListAdapter.reloadFields();
    }

    @Override
    public void didSelectInput(String tag) {
    }

    @Override
    public void didSelectSelector() {
    }
}
