package com.rentavel.upcpro.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rentavel.upcpro.MainActivity;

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

    public MainActivity getMainActivity() {
        return (MainActivity) mActivity;
    }
}
