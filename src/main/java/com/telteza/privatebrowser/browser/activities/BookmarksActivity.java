/*
 * Lists saved bookmarks read from two parallel JSON string arrays, "links" and "title", in the
 * "PREFERENCES_NAME" preferences file; index i of each array describes the same bookmark. Tapping
 * a row opens WebActivity with its link as "page_url", and a long press asks for confirmation,
 * then deletes that index from both arrays and rebuilds the list. LoadBookmarksTask builds the
 * rows and adapter at start, on pull-to-refresh and after each delete, and clears the refresh
 * spinner when it is done. The screen also applies the saved theme and a night-mode back icon, and
 * loads a banner ad.
 */
package com.telteza.privatebrowser.browser.activities;

import ads.AdRequest;
import ads.AdsInitializer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telteza.privatebrowser.R;
import com.telteza.privatebrowser.browser.view.CenteredToolbar;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import initialization.InitializationListener;
import initialization.InitializationStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookmarksActivity extends AppCompatActivity {
    /**
     * Keys of each row map; the adapter binds them to the title and link views of a row.
     */
    public static String TITLE_KEY = "title";
    public static String LINK_KEY = "link";
    ListView listView;
    /**
     * Row maps rebuilt from preferences on every load; a row's position equals its index in the
     * stored arrays.
     */
    ArrayList<HashMap<String, String>> bookmarks;
    LinearLayout emptyView;
    SimpleAdapter adapter;
    private CenteredToolbar toolbar;
    SwipeRefreshLayout refreshLayout;
    private AdView adView;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(theme.ThemeHelper.getThemeId());
        setContentView(R.layout.activity_bookmarks);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bookmarks);

        // Reads the same "night" flag that the application passes to ThemeHelper, choosing a white
        // back arrow on the dark theme and a black one otherwise.
        boolean night = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("night", false);
        toolbar.setNavigationIcon(night ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyList);

        listView.setDivider(null);
        listView.setDividerHeight(0);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh rebuilds the list from preferences; the spinner is stopped in
        // onPostExecute.
        refreshLayout.setOnRefreshListener(this::reloadBookmarks);

        new LoadBookmarksTask().execute();

        listView.setOnItemClickListener(this::onItemClick);

        listView.setOnItemLongClickListener(this::onItemLongClick);

        // The initialization callback is empty, so the ad request below does not wait for it.
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitialized(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void reloadBookmarks() {
        new LoadBookmarksTask().execute();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row item is a HashMap from bookmarks, so the instanceof check guards the cast
        // before the link is read.
        Object object = listView.getAdapter().getItem(position);
        if (object instanceof Map) {
            Map map = (Map) object;
            Intent intent = new Intent(BookmarksActivity.this, WebActivity.class);
            intent.putExtra("page_url", String.valueOf(map.get(LINK_KEY)));
            startActivity(intent);
        }
    }

    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = listView.getAdapter().getItem(position);
        if (object instanceof Map) {
            confirmDelete(position);
        }
        // Returning true consumes the long press, so a normal click does not also fire.
        return true;
    }

    /**
     * position is the row index, which matches the index in both stored arrays because
     * populateList adds rows in array order.
     */
    private void confirmDelete(final int position) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(R.string.delete_t)
                .setMessage(R.string.delete_s)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteBookmark(position, dialog, which))
                .setNegativeButton(R.string.no, BookmarksActivity::dismissDialog)
                .show();
    }

    /**
     * Removes the link and the title at the row's position from their lists, saves both, then
     * reloads the list.
     */
    private void deleteBookmark(int position, DialogInterface dialog, int which) {
        // The arrays are read again from preferences instead of from the adapter, so the delete
        // applies to the saved state; if either key is missing, nothing is removed and the dialog
        // just closes.
        SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        String jsonFromPrefsLinks = sharedPrefs.getString("links", null);
        String jsonFromPrefsTitle = sharedPrefs.getString("title", null);
        if (jsonFromPrefsLinks != null && jsonFromPrefsTitle != null) {

            Gson gsonObj = new Gson();

            // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, so Gson
            // can build a typed list.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();

            ArrayList<String> listLinks = gsonObj.fromJson(jsonFromPrefsLinks, type);
            ArrayList<String> listTitle = gsonObj.fromJson(jsonFromPrefsTitle, type);

            // Both lists lose the same index, which keeps titles aligned with links; deleting row
            // 1 from [a, b, c] leaves [a, c] in each.
            listLinks.remove(position);
            listTitle.remove(position);

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("links", new Gson().toJson(listLinks));
            editor.putString("title", new Gson().toJson(listTitle));
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the edit, so the reload below sees the shorter lists.
            editor.apply();

            new LoadBookmarksTask().execute();
        }
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private class LoadBookmarksTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The list is built on the UI thread because it touches the views
            runOnUiThread(this::populateList);

            return null;
        }

        private void populateList() {

            SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
            String jsonFromPrefsLinks = sharedPrefs.getString("links", null);
            String jsonFromPrefsTitle = sharedPrefs.getString("title", null);
            // If either key is missing, no adapter is set, and the list view keeps whatever
            // adapter it had.
            bookmarks = new ArrayList<>();

            if (jsonFromPrefsLinks != null && jsonFromPrefsTitle != null) {

                Gson gsonObj = new Gson();

                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();

                ArrayList<String> listLinks = gsonObj.fromJson(jsonFromPrefsLinks, type);
                ArrayList<String> listTitle = gsonObj.fromJson(jsonFromPrefsTitle, type);

                for (int i = 0; i < listLinks.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    // An empty title falls back to the bookmark string plus a 1-based number, so a
                    // third bookmark with no title shows that string followed by 3.
                    if (listTitle.get(i).length() == 0) {
                        map.put(TITLE_KEY, getString(R.string.bookmark) + (i + 1));
                    } else {
                        map.put(TITLE_KEY, listTitle.get(i));
                    }
                    map.put(LINK_KEY, listLinks.get(i));
                    bookmarks.add(map);
                }

                // The from and to arrays pair TITLE_KEY with R.id.title and LINK_KEY with
                // R.id.link in each row.
                adapter = new SimpleAdapter(BookmarksActivity.this, bookmarks,
                        R.layout.bookmark_list_row, new String[]{TITLE_KEY, LINK_KEY},
                        new int[]{R.id.title, R.id.link});

                listView.setAdapter(adapter);
            }

            emptyView.setVisibility(View.VISIBLE);
            // Once registered as the empty view, it is shown when the adapter is empty or absent
            // and hidden otherwise, whatever visibility was set just above.
            listView.setEmptyView(emptyView);
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops the pull-to-refresh spinner after each load, the first one included.
            refreshLayout.setRefreshing(false);
        }
    }
}
