/*
 * Plain stand-in for the Appnext SDK's BannerListener (ad services are not rebuilt here): hears
 * nothing unless overridden.
 */
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;

public class BannerListener {

    public void onAdLoaded(String bannerId, AppnextAdCreativeType adType) {
    }
}
