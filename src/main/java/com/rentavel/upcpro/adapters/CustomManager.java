/*
 * Provides a LinearLayoutManager that adds nothing beyond its default vertical behaviour.
 */
package com.rentavel.upcpro.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomManager extends LinearLayoutManager {
    public CustomManager(Context context) {
        super(context);
    }
}
