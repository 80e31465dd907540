/*
 * Robolectric tests of the app start and the home screen: the launcher entry and splash delay, the
 * toolbar, and the buttons and search bar that open other screens. Robolectric records each
 * started intent instead of launching it, and click() presses a view and takes that intent. Every
 * test gets its own MainActivity from the field initializer.
 */
package com.telteza.privatebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.telteza.privatebrowser.browser.activities.BookmarksActivity;
import com.telteza.privatebrowser.browser.activities.MainActivity;
import com.telteza.privatebrowser.browser.activities.SettingsActivity;
import com.telteza.privatebrowser.browser.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit builds a new test instance for each test, so every test starts from an untouched home
     * screen.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Clicks a view of the home screen and returns the intent it started. */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads only the
        // intent it caused.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void launcherStartsSplashWhichOpensMainActivityAfterOneSecond() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MainApplication);
        // The launcher activity is found through the package manager, not named here, so the test
        // follows what the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Setting up moves the clock on a little, so the wait counts from before it.
        ShadowLooper.idleMainLooper(start + 999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // At 999 ms after start nothing has been started; one more millisecond reaches 1000 ms,
        // MainActivity starts and the splash is finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeScreenHasTitledToolbarWithHomeAndLocksPortrait() {
        ActionBar actionBar = main.getSupportActionBar();
        assertEquals("Browser", actionBar.getTitle());
        // Only these two flags are masked out, so other display options on the bar do not affect
        // the check.
        int shown = ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
        assertEquals(shown, actionBar.getDisplayOptions() & shown);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void siteButtonsOpenTheirStartPages() {
        // Buttons and pages are paired by index: clicking buttons[i] must start WebActivity with
        // pages[i] as its page_url extra.
        int[] buttons = {R.id.duckduckgo, R.id.swisscows, R.id.searchimp, R.id.bing, R.id.qwant, R.id.ecosia};
        String[] pages = {"https://duckduckgo.com/", "https://swisscows.com/", "https://searchimp.com/",
                "https://www.bing.com/", "https://www.qwant.com/", "https://www.ecosia.org"};
        for (int i = 0; i < buttons.length; i++) {
            Intent started = click(buttons[i]);
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getStringExtra("page_url"));
        }
    }

    @Test
    public void searchActionSendsTheTextAndOtherActionsDoNot() {
        TextView searchBar = main.findViewById(R.id.search_bar);
        searchBar.setText("red fox");
        // The done action must start nothing; only the search action starts WebActivity, with the
        // typed text as its text extra.
        searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(shadowOf(main).getNextStartedActivity());

        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("red fox", started.getStringExtra("text"));
    }

    @Test
    public void bookmarksAndSettingsButtonsOpenTheirScreens() {
        // Each click starts its own screen and carries no extra that is checked here.
        assertEquals(BookmarksActivity.class.getName(), click(R.id.bookmarks).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(R.id.settings).getComponent().getClassName());
    }
}
