/*
 * Plain stand-in for Google Mobile Ads' banner AdView (ad services are not rebuilt here): an
 * empty view whose loads succeed with an empty ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
