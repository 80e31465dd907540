package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.AdRequest;

/**
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): layouts inflate it and
 * loadAd(AdRequest) takes the request, but it shows no ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
