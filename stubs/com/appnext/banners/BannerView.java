/*
 * Plain stand-in for the Appnext SDK's BannerView (ad services are not rebuilt here): an empty
 * view whose load succeeds with an empty ad, told to the listener on the main looper after the
 * call returns.
 */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.appnext.core.AppnextAdCreativeType;

public class BannerView extends View {

    private BannerListener bannerListener = new BannerListener();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest bannerAdRequest) {
        new Handler(Looper.getMainLooper()).post(
                () -> bannerListener.onAdLoaded(null, AppnextAdCreativeType.STATIC));
    }
}
