/*
 * Shows the splash layout for one second, then opens the main browser screen and finishes itself,
 * so Back does not return to the splash.
 */
package com.telteza.privatebrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.telteza.privatebrowser.R;
import com.telteza.privatebrowser.browser.activities.MainActivity;

public class SplashScreen extends AppCompatActivity {

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // openMainActivity runs on the UI thread.
        handler = new Handler();
        handler.postDelayed(() -> openMainActivity(), 1000L);
    }

    private void openMainActivity() {
        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
