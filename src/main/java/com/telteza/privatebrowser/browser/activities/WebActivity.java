package com.telteza.privatebrowser.browser.activities;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.telteza.privatebrowser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shows "page_url" in a WebView, or a web search for "text"; its toolbar action adds the page on
 * screen to the bookmarks that BookmarksActivity lists.
 */
public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("page_url");
        if (url == null) {
            url = "https://duckduckgo.com/?q=" + Uri.encode(getIntent().getStringExtra("text"));
        }
        webView.loadUrl(url);

        findViewById(R.id.add_bookmark).setOnClickListener(this::addBookmark);
    }

    /**
     * Appends the page's link and title to the "links" and "title" arrays, kept paired by index; a
     * page with no title is stored as "".
     */
    private void addBookmark(View view) {
        SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        Gson gsonObj = new Gson();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        ArrayList<String> listLinks = gsonObj.fromJson(sharedPrefs.getString("links", "[]"), type);
        ArrayList<String> listTitle = gsonObj.fromJson(sharedPrefs.getString("title", "[]"), type);
        String title = webView.getTitle();

        listLinks.add(webView.getUrl());
        listTitle.add(title == null ? "" : title);

        sharedPrefs.edit()
                .putString("links", gsonObj.toJson(listLinks))
                .putString("title", gsonObj.toJson(listTitle))
                .apply();
    }
}
