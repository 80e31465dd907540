package settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.telteza.privatebrowser.R;

/**
 * The settings: one "night" switch; a change goes to theme.ThemeHelper and recreates the screen so
 * that its theme and back arrow follow at once.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
        findPreference("night").setOnPreferenceChangeListener(this::onNightChange);
    }

    private boolean onNightChange(Preference preference, Object newValue) {
        theme.ThemeHelper.setNight((Boolean) newValue);
        // The relaunch is posted, so the new value is saved before the screen is built again.
        requireActivity().recreate();
        return true;
    }
}
