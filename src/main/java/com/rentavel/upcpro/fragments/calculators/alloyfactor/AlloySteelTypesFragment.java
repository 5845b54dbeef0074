/*
 * Shows a fixed list of three alloy families (DIN, AISI and user alloys) and, when a row is
 * tapped, pushes an AlloySteelsFragment set up with that row's key and with the same
 * AlloyFactorFragment this screen was given. onViewCreated creates the adapter, and onResume later
 * fills it through prepareTypes, so the list is only populated once the view exists. Type pairs
 * the label shown in the row with the key that AlloySteelsFragment uses to choose where its alloys
 * come from.
 */
package com.rentavel.upcpro.fragments.calculators.alloyfactor;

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

public class AlloySteelTypesFragment extends BaseFragment {

    /**
     * Handed unchanged to every AlloySteelsFragment opened from this list; if it is null, tapping
     * an alloy on the next screen does nothing.
     */
    private AlloyFactorFragment mAlloyFactorFragment;

    private AlloySteelTypesAdapter mListAdapter;

    /**
     * name is the row title; value goes to setAlloyType, where "user" selects the database, "din"
     * the DIN resource and any other key the AISI resource.
     */
    public class Type {
        String name;
        String value;

        public Type(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // prepareTypes in onResume calls into this adapter, so it has to be created here first.
        mListAdapter = new AlloySteelTypesAdapter(mActivity);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, including on return from a pushed screen; the whole list is
        // replaced each time, so rows are never duplicated.
        prepareTypes();
    }

    private void prepareTypes() {
        List<Type> list = new ArrayList<>();
        list.add(new Type("DIN", "din"));
        list.add(new Type("AISI", "aisi"));
        // Only this label is localized; its key "user" makes the next screen read from the
        // database and show its add and delete toolbar.
        list.add(new Type(getString(R.string.User_alloys), "user"));

        mListAdapter.setTypesList(list);
    }

    /* Setters */

    public void setAlloyFactorFragment(AlloyFactorFragment alloyFactorFragment) {
        mAlloyFactorFragment = alloyFactorFragment;
    }

    public AlloyFactorFragment getAlloyFactorFragment() {
        return mAlloyFactorFragment;
    }

    /* Holders & Adapters */

    private class AlloySteelTypesAdapter extends RecyclerView.Adapter<TitleViewHolder> {

        private List<Type> mTypesList;
        private Context mContext;

        AlloySteelTypesAdapter(Context context) {
            super();
            mContext = context;
        }

        @Override
        public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.row_title, null);
            return new TitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final TitleViewHolder holder, int position) {
            // The listener captures this position's Type; rebinding a recycled holder sets a new
            // listener, so a tap always opens the row currently shown.
            final Type type = mTypesList.get(position);
            holder.titleTextView.setText(type.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new fragment is made on each tap and shares mAlloyFactorFragment, so an
                    // alloy chosen there can be handed back to the calculator.
                    AlloySteelsFragment fragment = new AlloySteelsFragment();
                    fragment.setAlloyFactorFragment(mAlloyFactorFragment);
                    fragment.setAlloyType(type.value);
                    getMainActivity().pushFragment(fragment);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setTypesList has run, so the list is empty before the first
            // onResume.
            return mTypesList != null ? mTypesList.size() : 0;
        }

        /**
         * Keeps the given list itself rather than a copy and redraws every row.
         */
        public void setTypesList(List<Type> list) {
            mTypesList = list;
            notifyDataSetChanged();
        }
    }

}
