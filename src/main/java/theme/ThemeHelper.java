package theme;

import com.telteza.privatebrowser.R;

/**
 * Holds the "night" setting for the screens' themes: MainApplication loads it at start and the
 * settings fragment sets it when the switch changes.
 */
public class ThemeHelper {

    private static boolean night;

    public static void setNight(boolean value) {
        night = value;
    }

    public static int getThemeId() {
        return night ? R.style.NightTheme : R.style.AppTheme;
    }
}
