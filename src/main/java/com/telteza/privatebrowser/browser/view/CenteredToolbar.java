/*
 * Keeps one TextView of its own as the toolbar title, added the first time setTitle is called and
 * reused after, centered by its layout gravity.
 */
package com.telteza.privatebrowser.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar whose title shows centered.
 */
public class CenteredToolbar extends Toolbar {

    private TextView titleView;

    public CenteredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Created only once, so later titles replace the text instead of adding views; the
        // toolbar's own setTitle is never called.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(20);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
    }
}
