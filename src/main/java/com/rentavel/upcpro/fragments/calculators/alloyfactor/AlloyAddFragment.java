/*
 * Collects a new alloy's name and nine element percentages in a list-based form and stores them as
 * an Alloy record in Realm. The fragment is both the value source and the listener of a
 * CalculatorListAdapter. prepareFields lays out a name field, nine percentage fields and a save
 * button. valueDidChange parses each edit into the matching field, and valueFor hands the stored
 * numbers back to the list. Pressing save copies the fields into a new Alloy, writes it in one
 * Realm transaction and pops this fragment off the stack.
 */
package com.rentavel.upcpro.fragments.calculators.alloyfactor;

import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.rentavel.upcpro.model.Alloy;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AlloyAddFragment extends BaseFragment implements CalculatorListAdapter.ValueAdapter, CalculatorListAdapter.AdapterListener {

    private CalculatorListAdapter mListAdapter;

    String alloyName;
    /**
     * Element percentages, one per field identifier in prepareFields. valueDidChange writes them,
     * valueFor reads them, and didSelectInput copies them into the saved record.
     */
    double si , ni , mn , cr , mo, v , al , cu , c;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Values are zeroed only on the first appearance. When the view is rebuilt later, the
        // fields keep what was typed, and the new adapter shows them through valueFor.
        if (isFirstAppear) {
            setupDefaultValues();
        }

        // A new adapter is built on every view creation. This fragment is registered as both its
        // value source and its listener before prepareFields sets the sections.
        mListAdapter = new CalculatorListAdapter(getContext());
        mListAdapter.setValueAdapter(this);
        mListAdapter.setAdapterListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomManager(mActivity));
        recyclerView.setAdapter(mListAdapter);
        prepareFields();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupDefaultValues() {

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
    }

    private void prepareFields() {
        List<CalculatorListAdapter.Section> sections = new ArrayList<CalculatorListAdapter.Section>();
        List<CalculatorListAdapter.Field> fields = new ArrayList<CalculatorListAdapter.Field>();

        CalculatorListAdapter.Section fieldSection = new CalculatorListAdapter.Section("fields");

        CalculatorListAdapter.Field nameField = new CalculatorListAdapter.Field("alloyName", getString(R.string.Name),"");
        // Marked as a string field because its text goes into alloyName as is, while the other
        // nine fields are parsed as numbers in valueDidChange.
        nameField.setType("string");
        CalculatorListAdapter.Field siField = new CalculatorListAdapter.Field("si", "Si","%");
        CalculatorListAdapter.Field niField = new CalculatorListAdapter.Field("ni", "Ni","%");
        CalculatorListAdapter.Field mnField = new CalculatorListAdapter.Field("mn", "Mn","%");
        CalculatorListAdapter.Field crField = new CalculatorListAdapter.Field("cr", "Cr","%");
        CalculatorListAdapter.Field moField = new CalculatorListAdapter.Field("mo","Mo","%");
        CalculatorListAdapter.Field vField = new CalculatorListAdapter.Field("v","V","%");
        CalculatorListAdapter.Field alField = new CalculatorListAdapter.Field("al", "Al","%");
        CalculatorListAdapter.Field cuField = new CalculatorListAdapter.Field("cu", "Cu","%");
        CalculatorListAdapter.Field cField = new CalculatorListAdapter.Field("c", "C","%");

        fields.add(nameField);
        fields.add(siField);
        fields.add(niField);
        fields.add(mnField);
        fields.add(crField);
        fields.add(moField);
        fields.add(vField);
        fields.add(alField);
        fields.add(cuField);
        fields.add(cField);
        fieldSection.setFields(fields);

        // The save row carries an arrow icon. Drawable.setTint exists only from Lollipop, so
        // earlier versions show the icon untinted.
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.arrow_right);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(ContextCompat.getColor(mActivity, R.color.orange));
        }
        CalculatorListAdapter.Section buttonSection = new CalculatorListAdapter.Section("button");
        // didSelectInput checks for the identifier "save" when the row is tapped.
        buttonSection.setIdentifier("save");
        buttonSection.setExtraTitle(getString(R.string.Save));
        buttonSection.setValue(drawable);

        sections.add(fieldSection);
        sections.add(buttonSection);

        mListAdapter.setSections(sections);
    }

    @Override
    public Object valueFor(String identifier) {
        switch (identifier) {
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
                return 0.0;
        }
    }

    @Override
    public void valueDidChange(String identifier, String value) {
        // Double.valueOf throws on empty or non-numeric text. Such an element is stored as 0, as
        // the list shows an emptied field, so clearing the Si box, for example, saves si as 0.
        try {
            switch (identifier) {
                case "alloyName":
                    alloyName = value;
                    break;
                case "si":
                    si = Double.valueOf(value);
                    break;
                case "ni":
                    ni = Double.valueOf(value);
                    break;
                case "mn":
                    mn = Double.valueOf(value);
                    break;
                case "cr":
                    cr = Double.valueOf(value);
                    break;
                case "mo":
                    mo = Double.valueOf(value);
                    break;
                case "v":
                    v = Double.valueOf(value);
                    break;
                case "al":
                    al = Double.valueOf(value);
                    break;
                case "cu":
                    cu = Double.valueOf(value);
                    break;
                case "c":
                    c = Double.valueOf(value);
                    break;
            }
        } catch (Exception e) {
            valueDidChange(identifier, "0");
        }
    }

    @Override
    public boolean canUpdateValue(String identifier, String value) {
        return true;
    }

    @Override
    public void didSelectInput(String identifier) {
        // Only the save row is acted on; taps with any other identifier are ignored.
        if (identifier.equalsIgnoreCase("save")) {

            Realm realm = Realm.getDefaultInstance();

            // The record is built outside the transaction, and copyToRealm then stores it between
            // begin and commit.
            Alloy alloy = new Alloy();
            alloy.setName(alloyName);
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

            // The instance from getDefaultInstance is closed once the write is committed. Then one
            // fragment is popped to return to the previous screen.
            realm.close();

            getMainActivity().popFragments(1);
        }
    }

    /**
     * No-op: every field is a percentage, which a units switch leaves unchanged.
     */
    @Override
    public void unitsDidChange(boolean metricSystem) {

    }

    /**
     * No-op: prepareFields adds no selector section to this form.
     */
    @Override
    public void didSelectSelector() {

    }

    /**
     * No-op: no reset section is added, and setupDefaultValues runs only on the first appearance.
     */
    @Override
    public void didReset() {

    }

    @Override
    public int imeOptions(String identifier) {
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }
}
