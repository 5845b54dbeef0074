/*
 * Lists the alloys of one family and hands the tapped one back to an AlloyFactorFragment.
 * setAlloyType and setAlloyFactorFragment are meant to be called before the fragment resumes;
 * onResume then shows the toolbar only for user alloys and reloads the list. DIN and AISI alloys
 * are parsed from bundled semicolon-separated raw resources, and user alloys are copied from the
 * Realm database into the same plain Alloy type. The delete button toggles an edit mode that
 * reveals a delete control on each row. That control removes matching database records by name and
 * reloads the list.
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
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.viewHolders.TitleViewHolder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AlloySteelsFragment extends BaseFragment {

    /**
     * Compared case-insensitively: "user" reads the database, "din" the DIN resource, and any
     * other value the AISI resource.
     */
    private String mAlloyType = "din";

    private AlloyFactorFragment mAlloyFactorFragment;

    private AlloySteelsAdapter mListAdapter;

    /**
     * Holds the add and delete buttons and is bound in onViewCreated; onResume hides it unless the
     * family is "user".
     */
    @BindView(R.id.toolbar)
    View mToolbar;
    /**
     * Toggled by onDeleteAction and read in onBindViewHolder to show or hide each row's delete
     * control.
     */
    private boolean mEditMode = false;

    /**
     * Plain holder for one alloy's name and element values, filled from either source so that the
     * adapter and loadAlloy handle a single type.
     */
    public static class Alloy {
        String name;
        double si, ni, mn, cr, mo, v, al, cu, c;

        @Override
        public String toString() {
            return "Alloy{" +
                    "name='" + name + '\'' +
                    ", si=" + si +
                    ", ni=" + ni +
                    ", mn=" + mn +
                    ", cr=" + cr +
                    ", mo=" + mo +
                    ", v=" + v +
                    ", al=" + al +
                    ", cu=" + cu +
                    ", c=" + c +
                    '}';
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_alloys, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mListAdapter = new AlloySteelsAdapter(mActivity);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mToolbar.setVisibility(mAlloyType.equalsIgnoreCase("user") ? View.VISIBLE : View.GONE);
        // An IOException is only printed, and the adapter keeps whatever list it showed before,
        // because setAlloyList is never reached.
        try {
            loadAlloys();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadAlloys() throws IOException {
        if (mAlloyType != null) {
            List<Alloy> list = new ArrayList<>();
            if (!mAlloyType.equalsIgnoreCase("user")) {
                InputStream inputStream;
                if (mAlloyType.equalsIgnoreCase("din")) {
                    inputStream = getResources().openRawResource(R.raw.alloy_list);
                } else {
                    inputStream = getResources().openRawResource(R.raw.alloy_list_aisi);
                }
                BufferedReader buffreader = new BufferedReader(
                        new InputStreamReader(inputStream));
                String line;
                while ((line = buffreader.readLine()) != null) {
                    // Each line holds a name followed by nine numbers in the order C, Si, Mn, Cr,
                    // Mo, Ni, V, Al, Cu; for example "A;0.4;0.2;0.7;1.0;0.2;0;0;0;0" gives c=0.4,
                    // si=0.2, mn=0.7, cr=1.0, mo=0.2 and zero for the rest.
                    String[] line_split = line.split(";");
                    // Lines with fewer than ten fields, such as blank ones, are skipped and extra
                    // fields are ignored; a field that is not a number throws
                    // NumberFormatException, which nothing here catches.
                    if (line_split.length >= 10) {
                        Alloy alloy = new Alloy();
                        alloy.name = line_split[0];
                        alloy.c = Double.parseDouble(line_split[1]);
                        alloy.si = Double.parseDouble(line_split[2]);
                        alloy.mn = Double.parseDouble(line_split[3]);
                        alloy.cr = Double.parseDouble(line_split[4]);
                        alloy.mo = Double.parseDouble(line_split[5]);
                        alloy.ni = Double.parseDouble(line_split[6]);
                        alloy.v = Double.parseDouble(line_split[7]);
                        alloy.al = Double.parseDouble(line_split[8]);
                        alloy.cu = Double.parseDouble(line_split[9]);
                        list.add(alloy);
                    }
                }
                buffreader.close();
            } else {
                // Each record is copied into a plain Alloy so the list stays usable after this
                // Realm instance is closed below.
                Realm realm = Realm.getDefaultInstance();
                RealmResults<com.rentavel.upcpro.model.Alloy> results = realm.where(com.rentavel.upcpro.model.Alloy.class).findAll();
                for (com.rentavel.upcpro.model.Alloy a : results) {
                    Alloy alloy = new Alloy();
                    alloy.name = a.getName();
                    alloy.c = a.getC();
                    alloy.si = a.getSi();
                    alloy.mn = a.getMn();
                    alloy.cr = a.getCr();
                    alloy.mo = a.getMo();
                    alloy.ni = a.getNi();
                    alloy.v = a.getV();
                    alloy.al = a.getAl();
                    alloy.cu = a.getCu();
                    list.add(alloy);
                }
                realm.close();
            }
            // Reached on both branches and swaps in the freshly built list.
            mListAdapter.setAlloyList(list);
        }
    }

    @OnClick(R.id.deleteButton)
    public void onDeleteAction(Button button) {
        // The label switches between Cancel and Delete, and the full rebind makes each row's
        // delete control follow the new mode.
        mEditMode = !mEditMode;
        button.setText(mEditMode ? R.string.Cancel : R.string.Delete);
        mListAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.addButton)
    public void onAddAction() {
        // Nothing is passed to the add screen; on return, onResume reloads the database, so a
        // newly saved alloy appears.
        AlloyAddFragment fragment = new AlloyAddFragment();
        getMainActivity().pushFragment(fragment);
    }

    /* Setters */

    public void setAlloyFactorFragment(AlloyFactorFragment alloyFactorFragment) {
        mAlloyFactorFragment = alloyFactorFragment;
    }

    public void setAlloyType(String alloyType) {
        this.mAlloyType = alloyType;
    }

    public AlloyFactorFragment getAlloyFactorFragment() {
        return mAlloyFactorFragment;
    }

    /* Holders & Adapters */

    private class AlloySteelsAdapter extends RecyclerView.Adapter<TitleViewHolder> {

        private List<Alloy> mAlloyList;
        private Context mContext;

        AlloySteelsAdapter(Context context) {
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
            final Alloy alloy = mAlloyList.get(position);
            holder.titleTextView.setText(alloy.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an AlloyFactorFragment a tap does nothing. Popping two fragments
                    // removes this screen and the type list that pushed it, so the calculator is
                    // on top again when loadAlloy receives the alloy.
                    if (mAlloyFactorFragment != null) {
                        getMainActivity().popFragments(2);
                        mAlloyFactorFragment.loadAlloy(alloy);
                    }
                }
            });
            // The row layout has to contain deleteContainer; it is visible only while edit mode is
            // on.
            View deleteButton = holder.itemView.findViewById(R.id.deleteContainer);
            deleteButton.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    // Deletes every stored record whose name equals this row's name, so records
                    // that share a name are removed together.
                    realm.where(com.rentavel.upcpro.model.Alloy.class).equalTo("name", alloy.name).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                    realm.close();
                    try {
                        // Re-reading the database drops the deleted row from the list; edit mode
                        // stays on, so more rows can be deleted.
                        loadAlloys();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until loadAlloys has set a list.
            return mAlloyList != null ? mAlloyList.size() : 0;
        }

        public void setAlloyList(List<Alloy> list) {
            mAlloyList = list;
            notifyDataSetChanged();
        }
    }

}
