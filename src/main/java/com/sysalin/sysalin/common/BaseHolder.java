/*
 * Plain data holder whose public fields are read directly and written either directly or through
 * one-line setters; adStatus has no setter and is assigned directly. Every field is a primitive or
 * a String, so the Serializable holder can travel whole as an intent extra.
 */
package com.sysalin.sysalin.common;

import java.io.Serializable;

/**
 * The config that SplashActivity fills from the remote or bundled config and hands to
 * MainActivity.
 */
public class BaseHolder implements Serializable {
    /**
     * Assigned directly; the tests use values from 0 to 3.
     */
    public int adStatus;
    public boolean bannerEnabled;
    public String bannerId;
    public boolean interstitialEnabled;
    public String interstitialId;
    public boolean viralityEnabled;
    public boolean moreAppsEnabled;
    public String moreAppsUrl;
    /**
     * Menu item titles; each pairs with the Url field of the same number, as item1Text with
     * item1Url.
     */
    public String item1Text;
    public String item2Text;
    public String item3Text;
    public String item1Url;
    public String item2Url;
    public String item3Url;

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setViralityEnabled(boolean viralityEnabled) {
        this.viralityEnabled = viralityEnabled;
    }

    public void setMoreAppsEnabled(boolean moreAppsEnabled) {
        this.moreAppsEnabled = moreAppsEnabled;
    }

    public void setMoreAppsUrl(String moreAppsUrl) {
        this.moreAppsUrl = moreAppsUrl;
    }

    public void setItem1Text(String item1Text) {
        this.item1Text = item1Text;
    }

    public void setItem2Text(String item2Text) {
        this.item2Text = item2Text;
    }

    public void setItem3Text(String item3Text) {
        this.item3Text = item3Text;
    }

    public void setItem1Url(String item1Url) {
        this.item1Url = item1Url;
    }

    public void setItem2Url(String item2Url) {
        this.item2Url = item2Url;
    }

    public void setItem3Url(String item3Url) {
        this.item3Url = item3Url;
    }
}
