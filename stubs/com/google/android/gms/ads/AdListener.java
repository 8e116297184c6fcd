/*
 * Plain stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt here): hears
 * nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
