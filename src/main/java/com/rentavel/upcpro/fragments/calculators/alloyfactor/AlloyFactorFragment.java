/*
 * Computes an alloy factor from a steel's element percentages and lets the user load a listed
 * steel or save the current composition under a new name. Edits from the CalculatorListAdapter
 * arrive in valueDidChange, which stores the number, relabels the steel selector and calls
 * recalculate. recalculate derives alloyFactor and reloads the fields, which read their values
 * back through valueFor. Choosing the selector pushes a steel-type picker that holds a reference
 * to this fragment, and loadAlloy fills all elements at once from an AlloySteelsFragment.Alloy.
 * Saving asks for a name in a dialog, writes an Alloy to Realm, and then loads that same
 * composition so the selector shows the new name.
 */
package com.rentavel.upcpro.fragments.calculators.alloyfactor;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.adapters.CalculatorListAdapter;
import com.rentavel.upcpro.adapters.CustomManager;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.model.Alloy;
import com.rentavel.upcpro.utils.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AlloyFactorFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener {

    private CalculatorListAdapter mListAdapter;

    /**
     * Nine element percentages plus the computed alloyFactor. Carbon is stored, shown and saved,
     * but it does not enter the formula in recalculate.
     */
    double si , ni , mn , cr , mo, v , al , cu , c , alloyFactor;

    /**
     * mSaveName follows the text of the save dialog's input box. alloyName is the name of the last
     * loaded steel and becomes the selector label.
     */
    String mSaveName , alloyName;

    /**
     * Kept as a field so setupDefaultValues, valueDidChange and loadAlloy can change the selector
     * label. It stays null until prepareFields runs.
     */
    private CalculatorListAdapter.Section mSectionSteel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first appearance the values are zeroed before prepareFields creates mSectionSteel, so
        // the null check in setupDefaultValues skips the label on that call.
        if (isFirstAppear) {
            setupDefaultValues();
        }

        mListAdapter = new CalculatorListAdapter(getContext());
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomManager(mActivity));
        recyclerView.setAdapter(mListAdapter);
        Utils.addAutoClearFocus(mActivity , recyclerView);
        prepareFields();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupDefaultValues() {

        // Set to 0 directly rather than computed, so the result field shows 0 until the next edit
        // calls recalculate.
        alloyFactor = 0;

        c = 0;
        cu = 0;
        al = 0;
        v = 0;
        mo = 0;
        cr = 0;
        mn = 0;
        ni = 0;
        si = 0;

        alloyName = "";

        // Null on the first call from onViewCreated. On later calls from didReset, the label goes
        // back to the select-steel prompt.
        if (mSectionSteel != null) {
            mSectionSteel.setValue(getString(R.string.Select_steel));
        }
    }

    private void prepareFields() {

        List<CalculatorListAdapter.Section> sections = new ArrayList<CalculatorListAdapter.Section>();
        List<CalculatorListAdapter.Field> fields = new ArrayList<CalculatorListAdapter.Field>();

        CalculatorListAdapter.Section fieldSection = new CalculatorListAdapter.Section("fields");
        fieldSection.setUnitMargin(50);

        CalculatorListAdapter.Field siField = new CalculatorListAdapter.Field("si", "Si","%");
        CalculatorListAdapter.Field niField = new CalculatorListAdapter.Field("ni", "Ni","%");
        CalculatorListAdapter.Field mnField = new CalculatorListAdapter.Field("mn", "Mn","%");
        CalculatorListAdapter.Field crField = new CalculatorListAdapter.Field("cr", "Cr","%");
        CalculatorListAdapter.Field moField = new CalculatorListAdapter.Field("mo","Mo","%");
        CalculatorListAdapter.Field vField = new CalculatorListAdapter.Field("v","V","%");
        CalculatorListAdapter.Field alField = new CalculatorListAdapter.Field("al", "Al","%");
        CalculatorListAdapter.Field cuField = new CalculatorListAdapter.Field("cu", "Cu","%");
        CalculatorListAdapter.Field cField = new CalculatorListAdapter.Field("c", "C","%",false);
        // The result row is filled like the inputs: its value comes from valueFor("alloyfactor").
        CalculatorListAdapter.Field resultField = new CalculatorListAdapter.Field("alloyfactor", getString(R.string.Alloy_Factor),"%",false);
        resultField.setMergeUnitAndTitle(true);

        fields.add(siField);
        fields.add(niField);
        fields.add(mnField);
        fields.add(crField);
        fields.add(moField);
        fields.add(vField);
        fields.add(alField);
        fields.add(cuField);
        fields.add(cField);
        fields.add(resultField);
        fieldSection.setFields(fields);

        mSectionSteel = new CalculatorListAdapter.Section("selector");
        mSectionSteel.setValue(getString(R.string.Select_steel));
        CalculatorListAdapter.Section resetSection = new CalculatorListAdapter.Section("reset");

        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.arrow_right);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(ContextCompat.getColor(mActivity, R.color.orange));
        }
        CalculatorListAdapter.Section buttonSection = new CalculatorListAdapter.Section("button");
        buttonSection.setIdentifier("save");
        buttonSection.setExtraTitle(getString(R.string.Save));
        buttonSection.setValue(drawable);

        // Order matters: the selector must be the second section (index 1), because valueDidChange
        // redraws it by that position.
        sections.add(fieldSection);
        sections.add(mSectionSteel);
        sections.add(resetSection);
        sections.add(buttonSection);

        mListAdapter.setSections(sections);
    }

    private void recalculate() {

        double fs1, fs2, fs3;
        // Each fs term raises 10 to a weighted sum of percentages. Si and Ni have positive
        // weights, which raise the term and shrink its reciprocal; the others lower it. V, Al and
        // Cu enter only fs1.
        fs1 = ((Math.pow(10, (0.062 * si + 0.014 * ni - 0.016 * mn - 0.057 * cr - 0.015 * mo - 0.102 * v - 0.014 * al - 0.006 * cu))));
        fs2 = ((Math.pow(10, (0.055 * si + 0.014 * ni - 0.013 * mn - 0.040 * cr - 0.013 * mo))));
        fs3 = ((Math.pow(10, (0.075 * si + 0.020 * ni - 0.010 * mn - 0.040 * cr - 0.010 * mo))));
        // The factor is the mean of the three reciprocals. With every element at 0, each fs is 1,
        // so the factor is 1. With Si at 1 and the rest at 0, fs1 ≈ 1.1535, fs2 ≈ 1.1350 and fs3 ≈
        // 1.1885, giving (0.8670 + 0.8810 + 0.8414) / 3 ≈ 0.863.
        alloyFactor = (1 / fs1 + 1 / fs2 + 1 / fs3) / 3;

        // Reloads the fields so the new result is shown.
        mListAdapter.reloadFields();
    }

    @Override
    public Object valueFor(String identifier) {
        switch (identifier) {
            case "alloyfactor":
                return alloyFactor;
            case "si":
                return si;
            case "ni":
                return ni;
            case "mn":
                return mn;
            case "cr":
                return cr;
            case "mo":
                return mo;
            case "v":
                return v;
            case "al":
                return al;
            case "cu":
                return cu;
            case "c":
                return c;
            default:
                return 0;
        }
    }

    @Override
    public void valueDidChange(String identifier, String value) {
        // Empty or non-numeric text fails to parse and is taken as 0, as the list shows an
        // emptied field.
        try {
            // A null value makes Double.valueOf throw a NullPointerException. That is not a
            // NumberFormatException, so the last catch swallows it and the field, label and result
            // stay unchanged.
            switch (identifier) {
                // A value typed into the result row is stored, but recalculate below overwrites it
                // from the composition.
                case "alloyfactor":
                    this.alloyFactor = Double.valueOf(value);
                    break;
                case "si":
                    si = Double.valueOf(value);
                    break;
                case "ni":
                    this.ni = Double.valueOf(value);
                    break;
                case "mn":
                    this.mn = Double.valueOf(value);
                    break;
                case "cr":
                    this.cr = Double.valueOf(value);
                    break;
                case "mo":
                    this.mo = Double.valueOf(value);
                    break;
                case "v":
                    this.v = Double.valueOf(value);
                    break;
                case "al":
                    this.al = Double.valueOf(value);
                    break;
                case "cu":
                    this.cu = Double.valueOf(value);
                    break;
                case "c":
                    this.c = Double.valueOf(value);
                    break;
            }

            // After any accepted edit the composition may no longer match a loaded steel, so the
            // label switches to "other alloy". This also runs for identifiers that have no case.
            // Only the selector, the second section, is redrawn, so the field being typed in stays.
            mSectionSteel.setValue(getString(R.string.Other_alloy));
            mListAdapter.notifyItemChanged(mListAdapter.getAbsolutePosition(1, 0));

            recalculate();

        } catch (NumberFormatException e) {
            // The retry with "0" always parses, so the field becomes 0, and the label and result
            // are updated through the normal path.
            valueDidChange(identifier, "0");
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canUpdateValue(String identifier, String value) {
        return true;
    }

    @Override
    public void didSelectInput(String identifier) {
        // Only the save row opens the naming dialog; other identifiers do nothing.
        if (identifier.equalsIgnoreCase("save")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.Enter_name_of_alloy);
            builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs on OK, which is enabled only while the name box holds text, so
                    // mSaveName is non-empty here.
                    Realm realm = Realm.getDefaultInstance();

                    Alloy alloy = new Alloy();
                    alloy.setName(mSaveName);
                    alloy.setSi(si);
                    alloy.setNi(ni);
                    alloy.setMn(mn);
                    alloy.setCr(cr);
                    alloy.setMo(mo);
                    alloy.setV(v);
                    alloy.setAl(al);
                    alloy.setCu(cu);
                    alloy.setC(c);

                    realm.beginTransaction();
                    realm.copyToRealm(alloy);
                    realm.commitTransaction();

                    // The saved values are copied into the type loadAlloy takes. The form then
                    // shows the new name on the selector and recomputes from the same numbers.
                    AlloySteelsFragment.Alloy tempAlloy = new AlloySteelsFragment.Alloy();
                    tempAlloy.name = alloy.getName();
                    tempAlloy.c = alloy.getC();
                    tempAlloy.si = alloy.getSi();
                    tempAlloy.mn = alloy.getMn();
                    tempAlloy.cr = alloy.getCr();
                    tempAlloy.mo = alloy.getMo();
                    tempAlloy.ni = alloy.getNi();
                    tempAlloy.v = alloy.getV();
                    tempAlloy.al = alloy.getAl();
                    tempAlloy.cu = alloy.getCu();
                    loadAlloy(tempAlloy);

                    // The Realm instance is closed only after the getter reads above.
                    realm.close();
                }
            });

            EditText input = new EditText(mActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            builder.setView(input);

            final AlertDialog dialog = builder.create();
            dialog.show();

            // AlertDialog.getButton returns the button only after show, so OK is disabled here,
            // after display, until a name is typed.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Updated on every change so the OK handler reads the current text.
                    mSaveName = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptying the box again disables OK, so a blank name cannot be confirmed.
                    if (TextUtils.isEmpty(s)) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void unitsDidChange(boolean metricSystem) {

    }

    @Override
    public void didSelectSelector() {

        // The picker gets a reference to this fragment. loadAlloy is the public method here that
        // applies an AlloySteelsFragment.Alloy.
        AlloySteelTypesFragment selectTypeFragment = new AlloySteelTypesFragment();
        selectTypeFragment.setAlloyFactorFragment(this);
        getMainActivity().pushFragment(selectTypeFragment);

    }

    /**
     * Needs prepareFields to have run, since mSectionSteel is dereferenced. recalculate reloads
     * the fields, then notifyDataSetChanged redraws the whole list, including the selector with
     * the new name.
     */
    public void loadAlloy(AlloySteelsFragment.Alloy alloy) {

        this.si = alloy.si;
        this.ni = alloy.ni;
        this.mn = alloy.mn;
        this.cr = alloy.cr;
        this.mo = alloy.mo;
        this.v = alloy.v;
        this.al = alloy.al;
        this.cu = alloy.cu;
        this.c = alloy.c;
        this.alloyName = alloy.name;

        mSectionSteel.setValue(alloyName);

        recalculate();

        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReset() {

        // Zeroes all values, restores the select-steel prompt, then redraws everything. The result
        // shows 0 rather than a recomputed value.
        setupDefaultValues();

        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public int imeOptions(String identifier) {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }
}
