/*
 * Home screen of the browser. A row of buttons each opens WebActivity with a fixed search-site
 * start page as the "page_url" extra, and two more open the bookmarks and settings screens.
 * Pressing the keyboard's search action sends the search bar's text as the "text" extra instead.
 * On creation it also sets up the toolbar with an up arrow and loads a banner ad.
 */
package com.telteza.privatebrowser.browser.activities;

import ads.AdRequest;
import ads.AdsInitializer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telteza.privatebrowser.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import initialization.InitializationListener;
import initialization.InitializationStatus;

public class MainActivity extends AppCompatActivity {
    private AdView adView;
    private FloatingActionButton fab;
    private TextInputEditText searchBar;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_mainbrowser);
        Toolbar toolbarOld = findViewById(R.id.toolbarold);
        toolbarOld.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbarOld);
        // getSupportActionBar returns a value here because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The initialization callback is empty, so the ad request below does not wait for it.
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitialized(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        searchBar = findViewById(R.id.search_bar);

        // fab is reused for each lookup; only the listener attached to each view matters, and the
        // field ends up holding the settings button.
        fab = findViewById(R.id.duckduckgo);
        fab.setOnClickListener(this::searchDuckDuckGo);
        fab = findViewById(R.id.swisscows);
        fab.setOnClickListener(this::searchSwisscows);
        fab = findViewById(R.id.searchimp);
        fab.setOnClickListener(this::searchSearchImp);
        fab = findViewById(R.id.bing);
        fab.setOnClickListener(this::searchBing);
        fab = findViewById(R.id.qwant);
        fab.setOnClickListener(this::searchQwant);
        fab = findViewById(R.id.ecosia);
        fab.setOnClickListener(this::searchEcosia);
        fab = findViewById(R.id.bookmarks);
        fab.setOnClickListener(this::openBookmarks);
        fab = findViewById(R.id.settings);
        fab.setOnClickListener(this::openSettings);

        searchBar.setOnEditorActionListener(this::onSearchEditorAction);
    }

    /**
     * The search handlers differ only in their URL; WebActivity receives it under "page_url", the
     * same key BookmarksActivity uses for saved links.
     */
    private void searchDuckDuckGo(View view) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("page_url", "https://duckduckgo.com/");
        startActivity(intent);
    }
    private void searchSwisscows(View view) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("page_url", "https://swisscows.com/");
        startActivity(intent);
    }
    private void searchSearchImp(View view) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("page_url", "https://searchimp.com/");
        startActivity(intent);
    }
    private void searchBing(View view) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("page_url", "https://www.bing.com/");
        startActivity(intent);
    }
    private void searchQwant(View view) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("page_url", "https://www.qwant.com/");
        startActivity(intent);
    }
    private void searchEcosia(View view) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("page_url", "https://www.ecosia.org");
        startActivity(intent);
    }
    /**
     * The bookmarks and settings screens are started without extras.
     */
    private void openBookmarks(View view) {
        MainActivity.this.startActivity(new Intent(getApplicationContext(), BookmarksActivity.class));
    }
    private void openSettings(View view) {
        MainActivity.this.startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
    }
    /**
     * Only the search IME action is handled; returning false for any other action leaves it to the
     * text field's default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText();
            return true;
        }
        return false;
    }

    /**
     * Passes the raw text, possibly empty, under "text" rather than "page_url", so WebActivity
     * decides how to turn it into a page.
     */
    private void searchText() {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("text", searchBar.getText().toString());
        startActivity(intent);
    }
}
