/*
 * Shows a two-level menu of unit converters as a list and opens the chosen screen. A fresh
 * instance starts at the main level, listing flow, hardness and temperature. Tapping one of these
 * pushes a new instance of this same fragment set to that sub-level, and tapping a sub-level entry
 * pushes a ConverterFragment configured with the matching ConverterType. mOptions decides both
 * which rows prepareTypes builds and how a tap is handled, so setOptions has to be called before
 * the fragment is shown.
 */
package com.rentavel.upcpro.fragments.calculators.converters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.viewHolders.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConverterTypesFragment extends BaseFragment {

  /**
   * Menu level of one instance; each value has its own row set in prepareTypes and its own branch
   * in the click handler.
   */
  private enum Options {
    OPTIONS_MAIN, OPTIONS_FLOW, OPTIONS_HARDNESS, OPTIONS_TEMPERATURE
  }

  /**
   * One menu row: name is the localized label shown, and value is a fixed key that the click
   * handler compares, ignoring case, to pick the next screen.
   */
  public class Type {
    String name;
    String value;

    Type(String name, String value) {
      this.name = name;
      this.value = value;
    }
  }

  /**
   * Defaults to the main level, so an instance pushed without setOptions shows the top menu.
   */
  private Options mOptions = Options.OPTIONS_MAIN;

  private TypesAdapter mListAdapter;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_calculator, container, false);
  }

  @Override
  public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    ButterKnife.bind(this, root);

    // The adapter has to exist before onResume fills it; onViewCreated runs earlier in the
    // fragment life cycle, so this order holds.
    mListAdapter = new TypesAdapter(mActivity);
    RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setAdapter(mListAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rows are rebuilt on every resume, so labels are reread from resources each time the fragment
    // comes back.
    prepareTypes();
  }

  private void prepareTypes() {
    List<Type> typesList = new ArrayList<>();

    switch (mOptions) {
      case OPTIONS_MAIN:
        typesList.add(new Type(getString(R.string.Flow), "flow"));
        typesList.add(new Type(getString(R.string.Hardness), "hardness"));
        typesList.add(new Type(getString(R.string.Temperature), "temperature"));
        break;
      case OPTIONS_FLOW:
        typesList.add(new Type(getString(R.string.cfh_to_m3h), "cfh"));
        typesList.add(new Type(getString(R.string.m3h_to_cfh), "m3h"));
        typesList.add(new Type(getString(R.string.lmin_to_gpm), "lmin"));
        typesList.add(new Type(getString(R.string.gpm_to_lmin), "gpm"));
        break;
      case OPTIONS_HARDNESS:
        typesList.add(new Type(getString(R.string.Rockwell_C_Range), "CRange"));
        typesList.add(new Type(getString(R.string.Rockwell_B_Range), "BRange"));
        break;
      case OPTIONS_TEMPERATURE:
        typesList.add(new Type(getString(R.string.celsius_to_fahrenheit), "celsius_to_fahrenheit"));
        typesList.add(new Type(getString(R.string.fahrenheit_to_celsius), "fahrenheit_to_celsius"));
        break;
    }

    // Replacing the whole list and notifying covers both the first fill and any refill on a later
    // resume.
    mListAdapter.setTypesList(typesList);
  }

  // ---------- list adapter ----------

  private class TypesAdapter extends RecyclerView.Adapter<TitleViewHolder> {

    private Context mContext;
    private List<Type> mTypesList;

    TypesAdapter(Context context) {
      mContext = context;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = View.inflate(mContext, R.layout.row_option, null);
      return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
      final Type type = mTypesList.get(position);
      holder.titleTextView.setText(type.name);
      // A new listener is attached on every bind because recycled rows move between entries; the
      // captured type ties the tap to the row now shown.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The branch follows this fragment's level, not the row, since the row keys only mean
          // something within one level.
          switch (mOptions) {
            case OPTIONS_MAIN:
              Options options = null;
              if (type.value.equalsIgnoreCase("flow"))
                options = Options.OPTIONS_FLOW;
              else if (type.value.equalsIgnoreCase("hardness"))
                options = Options.OPTIONS_HARDNESS;
              else if (type.value.equalsIgnoreCase("temperature"))
                options = Options.OPTIONS_TEMPERATURE;
              // The sub-level opens as a separate fragment instance instead of changing mOptions
              // on this one.
              ConverterTypesFragment fragment = new ConverterTypesFragment();
              fragment.setOptions(options);
              getMainActivity().pushFragment(fragment);
              break;
            case OPTIONS_FLOW:
              // GPM to L/min is the fallback, and it is what the "gpm" row gets, since only the
              // other three keys are tested; for example "lmin" selects LMIN_TO_GPM.
              ConverterFragment.ConverterType flowConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_GPM_TO_LMIN;
              if (type.value.equalsIgnoreCase("cfh"))
                flowConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_FT3PH_TO_M3PH;
              else if (type.value.equalsIgnoreCase("m3h"))
                flowConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_M3PH_TO_FT3PH;
              else if (type.value.equalsIgnoreCase("lmin"))
                flowConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_LMIN_TO_GPM;
              ConverterFragment flowFragment = new ConverterFragment();
              flowFragment.setConverterType(flowConverterType);
              getMainActivity().pushFragment(flowFragment);
              break;
            case OPTIONS_HARDNESS:
              // Any key other than "CRange", including "BRange", selects table 2.
              ConverterFragment.ConverterType hardnessConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_HARDNESS_TABLE2;
              if (type.value.equalsIgnoreCase("CRange"))
                hardnessConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_HARDNESS_TABLE1;
              ConverterFragment hardnessFragment = new ConverterFragment();
              hardnessFragment.setConverterType(hardnessConverterType);
              getMainActivity().pushFragment(hardnessFragment);
              break;
            case OPTIONS_TEMPERATURE:
              // Fahrenheit to Celsius is the fallback, used by the "fahrenheit_to_celsius" row.
              ConverterFragment.ConverterType temperatureConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS;
              if (type.value.equalsIgnoreCase("celsius_to_fahrenheit"))
                temperatureConverterType = ConverterFragment.ConverterType.CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT;
              ConverterFragment temperatureFragment = new ConverterFragment();
              temperatureFragment.setConverterType(temperatureConverterType);
              getMainActivity().pushFragment(temperatureFragment);
              break;
          }
        }
      });
    }

    @Override
    public int getItemCount() {
      // Zero until setTypesList first runs, so a list drawn before onResume is empty instead of
      // failing.
      return mTypesList != null ? mTypesList.size() : 0;
    }

    void setTypesList(List<Type> types) {
      mTypesList = types;
      notifyDataSetChanged();
    }

  }

  // ---------- setter ----------

  public void setOptions(Options options) {
    // Only read in prepareTypes and in the click handler, so a value set after onResume changes
    // taps but not the rows already shown.
    mOptions = options;
  }

}
