package com.telteza.privatebrowser;

import android.app.Application;

/**
 * Application class; onCreate adds nothing beyond the platform default.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
