/*
 * Robolectric tests of the bookmarks list and the settings screen. Bookmarks are seeded as JSON
 * string arrays under links and title in the PREFERENCES_NAME store that WebActivity.addBookmark
 * writes, then the activity is built and the main looper drained so that its rows are loaded. Rows
 * are read back through the list adapter as maps with title and link keys, and long presses raise
 * a dialog whose buttons the tests press. The night test flips the settings switch and checks that
 * the settings and bookmarks screens both take the matching theme and back arrow.
 */
package com.telteza.privatebrowser.browser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.SwitchPreferenceCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telteza.privatebrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookmarksAndSettingsTest {

    /**
     * Same file and keys as WebActivity.addBookmark, so the tests write exactly what a real
     * bookmark would leave.
     */
    private final SharedPreferences stored =
            RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);

    @Before
    public void runLoadsInline() {
        // Any AsyncTask work runs on the calling thread, so draining the main looper is enough to
        // deliver its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private BookmarksActivity openBookmarks(String links, String titles) {
        // commit rather than apply writes the values before the activity reads them; a null value
        // removes the key, which is how the tests seed the empty case.
        stored.edit().putString("links", links).putString("title", titles).commit();
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        // Drains posted work so the rows are in the adapter before any check runs.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    private static Object row(Activity activity, int position, String key) {
        // Each adapter item is a map; the tests read its title and link entries.
        return ((Map<?, ?>) list(activity).getAdapter().getItem(position)).get(key);
    }

    /** Checks the title, portrait lock, theme and arrow of a screen, then that its arrow closes it. */
    private static void assertScreen(Activity activity, String title, int theme, int arrow) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is read from the toolbar's first child as a TextView, not from the toolbar's
        // own title.
        assertEquals(title, ((TextView) toolbar.getChildAt(0)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // callGetThemeResId gives the theme resource the activity was set to, AppTheme or
        // NightTheme.
        assertEquals(theme, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(arrow, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // The navigation button is a private Toolbar field, so it is reached through reflection;
        // pressing it must finish the activity.
        ReflectionHelpers.<View>getField(toolbar, "mNavButtonView").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsPairLinksAndTitlesByIndexWithNumberedFallback() {
        // The second title is empty, so its row shows a name numbered from one by position: index
        // 1 gives Bookmark 2.
        BookmarksActivity activity = openBookmarks("[\"https://a.org/\",\"https://b.org/\"]", "[\"A\",\"\"]");
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("A", row(activity, 0, "title"));
        assertEquals("https://a.org/", row(activity, 0, "link"));
        assertEquals("Bookmark 2", row(activity, 1, "title"));
        assertEquals("https://b.org/", row(activity, 1, "link"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void emptyViewShowsUntilPullToRefreshLoadsBookmarks() {
        // With both keys absent there are no rows and the empty view shows.
        BookmarksActivity activity = openBookmarks(null, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyList).getVisibility());

        stored.edit().putString("links", "[\"https://a.org/\"]").putString("title", "[\"A\"]").commit();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // setRefreshing(true) first, so the test can see the reload turn the spinner off again.
        refresh.setRefreshing(true);
        // The refresh listener is a private field, so it is called directly, as a pull-down
        // gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyList).getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tapOpensTheLink() {
        BookmarksActivity activity = openBookmarks("[\"https://a.org/\"]", "[\"A\"]");
        shadowOf(list(activity)).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://a.org/", started.getStringExtra("page_url"));
    }

    private AlertDialog longPressThen(Activity activity, int position, int button) {
        ListView list = list(activity);
        // Calls the long-click listener directly with only a position; it must return true,
        // consuming the press.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void longPressThenYesDeletesThatBookmark() {
        // The same link twice, and an empty title shown under its numbered name.
        BookmarksActivity activity = openBookmarks("[\"https://a.org/\",\"https://b.org/\",\"https://a.org/\"]", "[\"\",\"B\",\"C\"]");
        // Deleting index 2 removes only the third entry although its link equals the first's, so
        // the deletion goes by position, in both arrays at once.
        assertFalse(longPressThen(activity, 2, DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals("[\"https://a.org/\",\"https://b.org/\"]", stored.getString("links", null));
        assertEquals("[\"\",\"B\"]", stored.getString("title", null));
        // Index 0 then removes the empty-titled entry, leaving B alone in the store and as the
        // first row.
        longPressThen(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[\"https://b.org/\"]", stored.getString("links", null));
        assertEquals("[\"B\"]", stored.getString("title", null));
        assertEquals("B", row(activity, 0, "title"));
    }

    @Test
    public void longPressThenNoKeepsEverything() {
        BookmarksActivity activity = openBookmarks("[\"https://a.org/\"]", "[\"A\"]");
        // The No button closes the dialog and leaves both the store and the list as they were.
        assertFalse(longPressThen(activity, 0, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals("[\"https://a.org/\"]", stored.getString("links", null));
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    private static SwitchPreferenceCompat nightSwitch(ActivityController<SettingsActivity> screen) {
        // The settings fragment is the one placed in the container view of SettingsActivity.
        settings.SettingsFragment fragment = (settings.SettingsFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment.findPreference("night");
    }

    @Test
    public void nightSwitchRethemesSettingsAndBookmarks() {
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The switch starts off in a fresh app, so the day theme is in force.
        assertFalse(nightSwitch(screen).isChecked());

        nightSwitch(screen).performClick();
        // Idling lets the recreate posted by the change listener run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(nightSwitch(screen).isChecked());
        assertScreen(screen.get(), "Settings", R.style.NightTheme, R.drawable.ic_arrow_back_white_24dp);
        // A bookmarks screen opened afterwards also takes the night theme and white arrow, since
        // the setting is shared.
        assertScreen(openBookmarks(null, null), "Bookmarks", R.style.NightTheme, R.drawable.ic_arrow_back_white_24dp);

        // Rebuilt before switching back, so the second change is made on a fresh activity and
        // fragment.
        screen.recreate();
        nightSwitch(screen).performClick();
        ShadowLooper.idleMainLooper();
        // Back in day mode both screens use AppTheme and the black arrow.
        assertScreen(screen.get(), "Settings", R.style.AppTheme, R.drawable.ic_arrow_back_black_24dp);
        assertScreen(openBookmarks(null, null), "Bookmarks", R.style.AppTheme, R.drawable.ic_arrow_back_black_24dp);
    }
}
