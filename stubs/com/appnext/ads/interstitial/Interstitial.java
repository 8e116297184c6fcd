/*
 * Plain stand-in for the Appnext SDK's Interstitial (ad services are not rebuilt here): a load
 * succeeds with an empty ad and showing closes it at once, told to the callback on the main
 * looper after the call returns.
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAdClosed onAdClosed = () -> {
    };
    private boolean adLoaded;

    public Interstitial(Context context, String placementId) {
    }

    public void setBackButtonCanClose(boolean backButtonCanClose) {
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void loadAd() {
        handler.post(() -> adLoaded = true);
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        handler.post(() -> onAdClosed.onAdClosed());
    }
}
