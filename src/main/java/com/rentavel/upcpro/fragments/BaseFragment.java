package com.rentavel.upcpro.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rentavel.upcpro.MainActivity;
import com.rentavel.upcpro.utils.Utils;

/**
 * Base of every screen. isFirstAppear is true while the fragment's first view is being created;
 * it turns false once that view is destroyed, so a view re-created after a pop keeps the values.
 */
public class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;

    protected boolean isFirstAppear = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstAppear = false;
    }

    /** A calculator that listens to the units setting stops listening when it is destroyed. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this instanceof Utils.UnitChangeListener) {
            Utils.removeUnitChangeListener((Utils.UnitChangeListener) this);
        }
    }

    public MainActivity getMainActivity() {
        return (MainActivity) mActivity;
    }
}
