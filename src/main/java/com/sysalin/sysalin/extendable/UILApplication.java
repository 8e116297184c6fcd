/*
 * Sets up the application and keeps a small integer status in preferences, derived from this
 * package's Google Play store page. StoreCheckTask fetches that page off the main thread and reads
 * its appstore:developer_url meta tag. Its onPostExecute turns the result into status 1, 2 or 3,
 * or keeps the stored one, and writes both the status and a consecutive-failure counter through
 * the static helpers. Those helpers and both tasks read the static appContext, so onCreate must
 * run before any of them. AdStatusTask only sends a request and ignores the response.
 */
package com.sysalin.sysalin.extendable;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.sysalin.sysalin.common.PreferenceStore;
import com.onesignal.OneSignal;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class UILApplication extends Application {

    /**
     * Static copy of the last status StoreCheckTask computed; it stays 0 until that task's
     * onPostExecute runs.
     */
    static int adStatus = 0;

    /**
     * Set in onCreate; the tasks and preference helpers dereference it, so they need onCreate to
     * have run first.
     */
    static Context appContext;

    StringArrayHolder holder;

    public static class StoreCheckTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when the fetch failed or the page has no matching tag.
         */
        String developerUrl = null;
        Boolean failed = false;

        @Override
        protected Void doInBackground(Void... params) {
            Document doc = null;
            // The package name selects this app's own store listing.
            String url = "https://play.google.com/store/apps/details?id=" +
                    appContext.getPackageName();
            try {
                doc = Jsoup.connect(url).get();
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            }
            // doc is still null after a failed fetch, so parsing is skipped.
            if (!failed) {
                final Elements developerLinks = doc.select("[name=appstore:developer_url]");
                // Store page may lack the developer URL meta tag
                if (!developerLinks.isEmpty()) {
                    developerUrl = developerLinks.first().attr("content");
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            int status = getAdStatus();
            int timeout = getTimeout();
            // A failed fetch leaves a stored 0 unchanged and does not count it; for any other
            // stored status the timeout value counts consecutive failures.
            if (failed) {
                // Keep the stored status, giving up after repeated failures
                adStatus = status;
                if (status != 0) {
                    // Example: stored status 2 with timeout 0, 1 or 2 gives timeout plus one and
                    // status still 2; with timeout 3, on the fourth failure in a row, status
                    // becomes 3 and stays 3 on later failures.
                    if (timeout < 3) {
                        setTimeout(timeout + 1);
                    } else {
                        adStatus = 3;
                    }
                }
                setAdStatus(adStatus);
            } else {
                // Any successful fetch resets the failure count, even when the stored status is 3.
                setTimeout(0);
                // A missing tag and a developer URL without the substring both give 1; only a URL
                // containing it gives 2.
                if (developerUrl == null) {
                    adStatus = 1;
                    setAdStatus(adStatus);
                } else if (developerUrl.contains("appbuilder.example")) {
                    // Developer URL belongs to the app builder
                    adStatus = 2;
                    setAdStatus(adStatus);
                } else {
                    // Any other developer URL
                    adStatus = 1;
                    setAdStatus(adStatus);
                }
            }
        }
    }

    public static class AdStatusTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The response body is discarded and an IOException is only printed.
            String url = "https://appbuilder.example/ad_status/" +
                    appContext.getPackageName();
            try {
                Jsoup.connect(url).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Each helper builds a new PreferenceStore with the same name, package name and flag; a null
     * lookup gives 0, the same as before any write.
     */
    public static int getAdStatus() {
        PreferenceStore preferenceStore = new PreferenceStore(appContext,
                "preferences", appContext.getPackageName(), true);
        String adString = preferenceStore.d("pref_ad_status");
        if (adString != null) {
            return Integer.valueOf(adString);
        }
        return 0;
    }

    public static void setAdStatus(int status) {
        PreferenceStore preferenceStore = new PreferenceStore(appContext,
                "preferences", appContext.getPackageName(), true);
        preferenceStore.a("pref_ad_status", String.valueOf(status));
    }

    /**
     * Holds the count of consecutive failed store checks, not a duration.
     */
    public static int getTimeout() {
        PreferenceStore preferenceStore = new PreferenceStore(appContext,
                "preferences", appContext.getPackageName(), true);
        String timeout = preferenceStore.d("timeout");
        if (timeout != null) {
            return Integer.valueOf(timeout);
        }
        return 0;
    }

    /**
     * Values are saved as decimal strings so the getters can parse them back with Integer.valueOf.
     */
    public static void setTimeout(int timeout) {
        PreferenceStore preferenceStore = new PreferenceStore(appContext,
                "preferences", appContext.getPackageName(), true);
        preferenceStore.a("timeout", String.valueOf(timeout));
    }

    public void setHolder(StringArrayHolder holder) {
        this.holder = holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        // The application context is kept in a static so the static helpers and tasks can reach it
        // without an instance.
        appContext = getApplicationContext();
        OneSignal.startInit(this)
                .init();
    }
}
