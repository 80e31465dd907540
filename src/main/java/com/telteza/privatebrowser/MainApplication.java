package com.telteza.privatebrowser;

import android.app.Application;

import androidx.preference.PreferenceManager;

/**
 * Application class; onCreate loads the saved "night" preference into theme.ThemeHelper.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        theme.ThemeHelper.setNight(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night", false));
    }
}
