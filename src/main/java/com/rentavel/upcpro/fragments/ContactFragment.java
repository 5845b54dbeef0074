/*
 * Inflates a fixed layout for the contact screen and sets up no state or listeners here.
 * newInstance returns a new fragment with no arguments.
 */
package com.rentavel.upcpro.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentavel.upcpro.R;

/**
 * Shows the support address and the company's web page, both as links.
 */
public class ContactFragment extends BaseFragment {

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }
}
