/*
 * Robolectric tests of WebActivity: open() starts it with one string extra, loaded() reads the
 * last URL recorded by Robolectric's WebView shadow, and title() reads the page title that
 * bookmarks store. They cover the page_url and text paths and the bookmark button.
 */
package com.telteza.privatebrowser.browser.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.telteza.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(key, value);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private String loaded(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private String title(WebActivity activity) {
        return ((WebView) activity.findViewById(R.id.webView)).getTitle();
    }

    @Test
    public void loadsPageUrl() {
        assertEquals("https://www.qwant.com/", loaded(open("page_url", "https://www.qwant.com/")));
    }

    @Test
    public void loadsWebSearchForText() {
        // Uri.encode turns the space into %20 and the ampersand into %26, so red fox&co stays one
        // q value.
        assertEquals("https://duckduckgo.com/?q=red%20fox%26co", loaded(open("text", "red fox&co")));
    }

    @Test
    public void addBookmarkAppendsLinkAndTitleWhetherArraysAreAbsentOrNot() {
        // The same store that BookmarksActivity reads the arrays from.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        WebActivity first = open("page_url", "https://a.org/");
        first.findViewById(R.id.add_bookmark).performClick();
        assertEquals("[\"https://a.org/\"]", prefs.getString("links", null));
        // The expected title is read back from the WebView itself rather than written out.
        String firstTitle = title(first);
        assertEquals("[\"" + firstTitle + "\"]", prefs.getString("title", null));

        // The second bookmark is appended to the arrays the first one left, checking the append
        // path as the first click checked the absent-key path.
        WebActivity second = open("page_url", "https://b.org/");
        second.findViewById(R.id.add_bookmark).performClick();
        assertEquals("[\"https://a.org/\",\"https://b.org/\"]", prefs.getString("links", null));
        assertEquals("[\"" + firstTitle + "\",\"" + title(second) + "\"]",
                prefs.getString("title", null));
    }
}
