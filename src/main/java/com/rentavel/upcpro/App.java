package com.rentavel.upcpro;

import android.app.Application;

import io.realm.Realm;

/**
 * Opens the store that keeps the user alloys before any screen reads it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
