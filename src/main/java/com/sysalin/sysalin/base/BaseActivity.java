/*
 * Subclasses get the config string through onConfigLoaded, which the ConfigTask started in each
 * onCreate calls on the main thread after doInBackground has chosen a source off the main thread.
 * A successful fetch is stored under the "config" key before it is returned, and that stored copy
 * is what the cached fallback reads later. The flag passed along is true whenever the fetch
 * failed, whether the cached or the bundled copy was used after it. jsonParser is shared with
 * subclasses for reading the string.
 */
package com.sysalin.sysalin.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.sysalin.sysalin.common.JsonParser;
import com.sysalin.sysalin.common.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.jsoup.Jsoup;

/**
 * Loads the config when created and hands it to onConfigLoaded: the remote one when it can be
 * fetched, else the last fetched copy, else the one bundled in the assets.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final JsonParser jsonParser = new JsonParser();

    protected InterstitialAd interstitialAd;

    protected String interstitialId;

    public abstract void onConfigLoaded(String result, Boolean isLoadedFromCache);

    public void handleInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public class ConfigTask extends AsyncTask<Void, Void, String> {

        Boolean loadedFromCache = false;

        @Override
        protected String doInBackground(Void... params) {
            PreferenceStore preferenceStore = new PreferenceStore(BaseActivity.this,
                    "preferences", getPackageName(), true);
            String url = "https://appbuilder.example/config/" + getPackageName();
            try {
                // ignoreContentType lets Jsoup return a body whose content type is not HTML, such
                // as JSON, instead of failing.
                String config = Jsoup.connect(url).ignoreContentType(true).execute().body();
                preferenceStore.a("config", config);
                return config;
            } catch (IOException e) {
                loadedFromCache = true;
                e.printStackTrace();
            }
            String cached = preferenceStore.d("config");
            if (cached != null) {
                return cached;
            }
            // A missing or unreadable bundled asset is rethrown unchecked from the background
            // thread, so onConfigLoaded is then not called.
            try (InputStream in = getAssets().open("config.json")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            onConfigLoaded(result, loadedFromCache);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ConfigTask().execute();
    }
}
