/*
 * Turns the config JSON passed to onConfigLoaded into a StringArrayHolder and may show an
 * interstitial before handing the holder to MainActivity. onConfigLoaded reconciles the remote
 * ad_status with the one stored in UILApplication, fills the holder's ad, virality, more-apps and
 * menu fields, and then calls loadInterstitial. loadInterstitial either starts MainActivity at
 * once or waits for the ad to close or fail to load. isVisible, kept up by the lifecycle methods,
 * stops a loaded ad from showing while the splash is hidden; onRestart shows it later.
 */
package com.sysalin.sysalin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sysalin.sysalin.base.BaseActivity;
import com.sysalin.sysalin.extendable.StringArrayHolder;
import com.sysalin.sysalin.extendable.UILApplication;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends BaseActivity {
    int splashDelay = 2500;
    /**
     * Filled in place by onConfigLoaded; this same instance is what gets handed to MainActivity.
     */
    final StringArrayHolder config = new StringArrayHolder();
    boolean isVisible;

    /**
     * Can be reached from either ad listener or directly from loadInterstitial.
     */
    public void startMainActivity(StringArrayHolder holder) {
        ((UILApplication) this.getApplication()).setHolder(holder);
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        // Also put in the intent as the serializable "config" extra that MainActivity.onCreate
        // reads back.
        intent.putExtra("config", holder);
        startActivity(intent);
        // finish() removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public void onConfigLoaded(String result, Boolean isLoadedFromCache) {

        // Stays null if reading "content" throws, which later leaves the values array empty.
        JSONArray contentArray = null;

        try {
            contentArray = jsonParser.getArray(result, "content");
        } catch (Exception e) {
            Log.e("Content Exception", e.getMessage());
        }
        int localStatus = UILApplication.getAdStatus();
        int adStatus;
        try {
            adStatus = Integer.valueOf(jsonParser.getString(result, "ad_status"));
        } catch (NumberFormatException e) {
            // A missing value or one that is not a decimal integer keeps the local status.
            adStatus = localStatus;
        }
        // A config loaded from cache ignores the remote ad_status and keeps the local one.
        if (isLoadedFromCache == true) {
            config.adStatus = localStatus;
        } else {
            // When the two statuses differ, a remote 3 wins and is saved with setAdStatus, and a
            // local 3 is kept while AdStatusTask runs. A positive remote value over a local 0 is
            // used for this run without being saved. Otherwise the local value is kept and
            // AdStatusTask runs. For example, remote 2 with local 0 gives 2, and remote 0 with
            // local 2 also gives 2 but starts AdStatusTask.
            if (adStatus != localStatus) {
                if (adStatus == 3) {
                    config.adStatus = adStatus;
                    UILApplication.setAdStatus(3);
                } else if (localStatus == 3) {
                    config.adStatus = 3;
                    new UILApplication.AdStatusTask().execute();
                } else if ((adStatus > 0) && (localStatus == 0)) {
                    config.adStatus = adStatus;
                } else {
                    config.adStatus = localStatus;
                    new UILApplication.AdStatusTask().execute();
                }
            } else {
                config.adStatus = localStatus;
            }
        }

        String admobBannerId = jsonParser.getString(result, "AdmobBanner");
        String admobInterstitialId = jsonParser.getString(result, "AdmobInterstitial");
        String virality = jsonParser.getString(result, "Virality");
        String moreAppUrl = jsonParser.getString(result, "MoreAppsUrl");
        String item1_text = jsonParser.getString(result, "item1_text");
        String item2_text = jsonParser.getString(result, "item2_text");
        String item3_text = jsonParser.getString(result, "item3_text");
        String item1_url = jsonParser.getString(result, "item1_url");
        String item2_url = jsonParser.getString(result, "item2_url");
        String item3_url = jsonParser.getString(result, "item3_url");
        // Starts empty so that setValues always receives an array. Any element whose getString
        // fails stays null in it.
        String[] strings = new String[0];
        if (contentArray != null) {
            strings = new String[contentArray.length()];

            for (int i = 0; i < contentArray.length(); i++) {
                try {
                    strings[i] = contentArray.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        config.setValues(strings);

        // The banner is enabled only with a non-null, non-empty id.
        if (admobBannerId != null && !admobBannerId.isEmpty()) // admob banner
        {
            config.setBannerEnabled(true);
            config.setBannerId(admobBannerId);
        } else {
            config.setBannerEnabled(false);
        }

        if (admobInterstitialId != null && !admobInterstitialId.isEmpty()) // admob interstitial
        {
            // handleInterstitialId runs before the enabled flag and the id are stored in config.
            handleInterstitialId(admobInterstitialId);
            config.setInterstitialEnabled(true);
            config.setInterstitialId(admobInterstitialId);
        } else {
            config.setInterstitialEnabled(false);
        }

        // "1" (in any case) enables virality, and null, empty or "0" disable it. Any other string,
        // such as "2", leaves the holder's flag as it was.
        if (virality != null && !virality.isEmpty() && !virality.equalsIgnoreCase("0")) // virality
        {
            if (virality.equalsIgnoreCase("1")) {
                config.setViralityEnabled(true);
            }
        } else {
            config.setViralityEnabled(false);
        }

        // More apps is enabled only for a non-empty URL that is not "0", and the URL is stored
        // alongside the flag.
        if (moreAppUrl != null && !moreAppUrl.isEmpty() && !moreAppUrl.equalsIgnoreCase("0")) // more apps
        {
            config.setMoreAppsEnabled(true);
            config.setMoreAppsUrl(moreAppUrl);
        } else {
            config.setMoreAppsEnabled(false);
        }

        // Each menu item's text and URL are stored only as a pair, when both are present.
        if (item1_text != null && item1_url != null) {
            config.setItem1Text(item1_text);
            config.setItem1Url(item1_url);
        }

        if (item2_text != null && item2_url != null) {
            config.setItem2Text(item2_text);
            config.setItem2Url(item2_url);
        }

        if (item3_text != null && item3_url != null) {
            config.setItem3Text(item3_text);
            config.setItem3Url(item3_url);
        }

        // Must come last, because its branches read the adStatus, interstitialEnabled and
        // interstitialId values set above.
        loadInterstitial();
    }

    public void loadInterstitial() {
        // An adStatus other than 0 or 2 uses the fixed ad unit id below. 0 or 2 uses
        // config.interstitialId, but only when interstitials are enabled; otherwise MainActivity
        // starts at once.
        if ((config.adStatus != 0) && (config.adStatus != 2)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
            // Closing the ad or failing to load it both continue to MainActivity. An ad that loads
            // while the splash is hidden is not shown here and waits for onRestart.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startMainActivity(config);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    startMainActivity(config);
                }

                @Override
                public void onAdLoaded() {
                    if (isVisible) {
                        interstitialAd.show();
                    }

                }
            });
        } else if (config.interstitialEnabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(config.interstitialId);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
            // Same flow as the other branch, using the unit id taken from the config.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startMainActivity(config);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    startMainActivity(config);
                }

                @Override
                public void onAdLoaded() {
                    if (isVisible) {
                        interstitialAd.show();
                    }

                }
            });
        } else {
            startMainActivity(config);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This method never starts MainActivity itself; that happens only through loadInterstitial
        // or its ad listeners.
        UILApplication.StoreCheckTask storeCheckTask = new UILApplication.StoreCheckTask();
        storeCheckTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops a late onAdLoaded from showing an ad after destruction.
        isVisible = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isVisible = true;
        // An ad that loaded while the splash was hidden is shown on return.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the splash as visible so that onAdLoaded may show the ad right away.
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stopped splash defers any newly loaded ad until onRestart.
        isVisible = false;
    }
}
