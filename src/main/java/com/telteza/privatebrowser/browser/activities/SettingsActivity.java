/*
 * Hosts the settings fragment under a centered toolbar whose back arrow matches the saved night
 * flag and closes the screen. The ThemeHelper theme is applied first, then the layout, and then
 * the fragment is placed into the container.
 */
package com.telteza.privatebrowser.browser.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.telteza.privatebrowser.R;
import com.telteza.privatebrowser.browser.view.CenteredToolbar;

public class SettingsActivity extends AppCompatActivity {
    private CenteredToolbar toolbar;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate, so the theme is in effect before any view or
        // restored fragment is inflated.
        setTheme(theme.ThemeHelper.getThemeId());
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_settingsbrowser);
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.settings);

        boolean night = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("night", false);
        toolbar.setNavigationIcon(night ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // replace removes any fragment already in the container, so the container holds a single
        // settings fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, settings.SettingsFragment.newInstance()).commit();
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
