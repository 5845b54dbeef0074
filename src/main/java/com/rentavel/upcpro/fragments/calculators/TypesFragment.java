/*
 * Shows a list of Type names and reports the one tapped to a TypeSelectionCallback. The caller
 * sets the list and the callback before pushing the fragment. onViewCreated builds an empty
 * adapter, and onResume hands it the list, which refreshes the rows. Each row's click listener
 * passes its bound Type to the callback.
 */
package com.rentavel.upcpro.fragments.calculators;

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

import java.util.List;

public class TypesFragment extends BaseFragment {

    // Data
    private List<Type> mTypesList;
    /**
     * Set by the caller; if it is null, taps do nothing.
     */
    private TypeSelectionCallback mCallback;

    // UI
    private TypesAdapter mListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds this fragment's ButterKnife annotations to the inflated view.
        ButterKnife.bind(this, view);

        // Create and assign the adapter
        mListAdapter = new TypesAdapter(this.mActivity);

        // Setting up recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void onResume() {
        // The list reaches the adapter here rather than in onViewCreated, so a list set before the
        // view existed is still shown; each resume loads it again.
        super.onResume();

        // Pass the types list to the adapter
        mListAdapter.setTypesList(this.mTypesList);
    }

    // ACCESSORS ---

    public void setTypesList(List<Type> typesList) {
        // Only stores the list; it is shown on the next onResume.
        this.mTypesList = typesList;
    }

    public void setCallback(TypeSelectionCallback callback) {
        mCallback = callback;
    }

    // ADAPTER SETUP ---

    private class TypesAdapter extends RecyclerView.Adapter<TitleViewHolder> {
        private List<Type> mTypesList;
        private Context mContext;

        TypesAdapter(Context context){
            this.mContext = context;
        }

        @Override
        public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            // Inflated without a parent, so the row's layout params are not taken from the
            // RecyclerView.
            View view = View.inflate(mContext, R.layout.row_title, null);
            return new TitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TitleViewHolder holder, final int position){
            final Type type = this.mTypesList.get(position);
            holder.titleTextView.setText(type.getName());

            // A new listener is set on every bind and captures the Type at this position, so a
            // recycled row reports its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null){
                        mCallback.onTypeSelected(type);
                    }
                }
            });
        }

        @Override
        public int getItemCount(){
            // A null list, as before onResume, shows no rows.
            return this.mTypesList != null ? this.mTypesList.size() : 0;
        }

        void setTypesList(List<Type> typesList) {
            this.mTypesList = typesList;
            // Redraws all rows, since the whole list may have changed.
            this.notifyDataSetChanged();
        }
    }

    // Listener
    public interface TypeSelectionCallback {
        /**
         * Called with the tapped Type; TCConversionFragment uses it to pop this screen and apply
         * the type.
         */
        void onTypeSelected(Type type);
    }
}
