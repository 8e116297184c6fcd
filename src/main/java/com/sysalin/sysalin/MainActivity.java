/*
 * Shows one bundled PDF asset in a PDFView, with ads and menu links driven by the
 * StringArrayHolder that arrives as the "config" intent extra. onCreate reads that holder before
 * anything else, and every later method depends on it. An adStatus of 0 or 2 selects AdMob banners
 * and interstitials; any other value selects Appnext. The Jump to Page dialog shows whichever
 * interstitial is ready before it passes the chosen number to pdfView.a. The two a callbacks share
 * the "LastPage" entry in the default SharedPreferences: one writes it and the other reads it.
 */
package com.sysalin.sysalin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.a.c;
import com.github.barteksc.pdfviewer.a.d;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sysalin.sysalin.extendable.StringArrayHolder;

public class MainActivity extends AppCompatActivity implements c, d {

    PDFView pdfView;
    InterstitialAd interstitialAd;
    /**
     * Always assigned in onCreate, whatever the ad status, because the Jump to Page handler falls
     * back to it whenever the AdMob branch is not taken.
     */
    Interstitial appnextInterstitial;
    StringArrayHolder config;
    int pageIndex;

    /**
     * Passed as the argument of the builder's second a call in onCreate.
     */
    Integer pageNumber = 1;

    /**
     * Needs interstitialAd to exist and have a unit id; onCreate calls this only right after doing
     * both.
     */
    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Reads "LastPage", which defaults to 0 when nothing is stored. Only a positive value leads to
     * a call of pdfView.a with LastPage + 1 and a toast. A stored 4 gives pdfView.a(5), while a
     * stored 0 does nothing.
     */
    @Override
    public void a(int nbPages) {
        //   Fetch Pages and jump to given page on revisit
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        int LastPage = prefs.getInt("LastPage", 0);

        if (LastPage > 0) {
            pdfView.a(LastPage + 1);
            Toast.makeText(this, "Continuing where you left off", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Stores pdfView.getCurrentPage() under "LastPage", not the page argument, and only when page
     * is above 1. Arguments of 0 or 1 therefore leave the earlier value in place. apply() queues
     * the write without blocking. Separately, a pageCount of exactly 2 calls pdfView.a(2) on every
     * call.
     */
    @Override
    public void a(int page, int pageCount) {
        //   Save Pages
        if (page > 1) {
            Log.e("Save Prefences", "Page " + page);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("LastPage", pdfView.getCurrentPage());
            editor.apply();//this is necessary
        }
        if (pageCount == 2) {
            pdfView.a(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        setContentView(R.layout.activity_main);
        pageIndex = 0;
        // config must be non-null, since the ad and menu code dereferences it without a check.
        // SplashActivity.startMainActivity supplies this extra.
        config = (StringArrayHolder) getIntent().getSerializableExtra("config");

        pdfView = findViewById(R.id.pdfView);

        Appnext.init(getApplicationContext());
        appnextInterstitial = new Interstitial(this, "00000000-0000-0000-0000-000000000000");

        appnextInterstitial.setBackButtonCanClose(true);
        appnextInterstitial.loadAd();


        // The casts pick the builder's a overloads that take a d and a c, so this activity is
        // registered under both interfaces whose a methods it implements above.
        pdfView.a("adobe.pdf")
                .a(pageNumber)
                .a((d) this)
                .b(false)
                .c(false)
                .a(true)
                .a((c) this)
                .a();


        //    MAIN ACTIVITY BANNER   //
        if ((config.adStatus == 0) || (config.adStatus == 2)) {
            // Only adStatus 0 or 2 with bannerEnabled builds an AdMob smart banner in code. It
            // uses config.bannerId and is added to the R.id.img layout before its request is made.
            if (config.bannerEnabled == true) {
                AdView mAdView = new AdView(this);
                mAdView.setAdUnitId(config.bannerId);
                mAdView.setAdSize(AdSize.SMART_BANNER);

                RelativeLayout relativeLayout = findViewById(R.id.img);
                relativeLayout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            // Any other adStatus uses the Appnext banner declared in the layout. It is set visible
            // only in onAdLoaded, so a load that never succeeds leaves it as the layout defined
            // it.
            Appnext.init(getApplicationContext());
            final BannerView banner = findViewById(R.id.banner);

            BannerAdRequest bannerRequest = new BannerAdRequest();
            banner.loadAd(bannerRequest);

            banner.setBannerListener(new BannerListener() {

                @Override
                public void onAdLoaded(String bannerId, AppnextAdCreativeType adType) {
                    super.onAdLoaded(bannerId, adType);
                    banner.setVisibility(View.VISIBLE);
                }

            });
        }
        //      INTERSTITIAL       //
        if ((config.adStatus == 0) || (config.adStatus == 2)) {
            // interstitialAd is created only here, so it stays null unless adStatus is 0 or 2 and
            // interstitials are enabled. Any code that reads it must check those same conditions
            // first.
            if (config.interstitialEnabled) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(config.interstitialId);
                loadAdmobInterstitial();
            }
        } else {
            Appnext.init(getApplicationContext());
            Interstitial appnextInterstitial = new Interstitial(this, "00000000-0000-0000-0000-000000000000");

            appnextInterstitial.setBackButtonCanClose(true);
            appnextInterstitial.loadAd();

        }

    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Hide optional menu items based on the config
        if (config.moreAppsEnabled == false) {
            menu.findItem(R.id.MoreApps).setVisible(false);
        }
        if (config.moreAppsEnabled == false) {
            menu.findItem(R.id.MoreApps).setVisible(false);
        }
        // Each of the three custom items is hidden when its text is null and is otherwise titled
        // with that text. onOptionsItemSelected checks the matching URL separately before opening
        // it.
        if (config.item1Text == null) {
            menu.findItem(R.id.item1).setVisible(false);
        } else {
            menu.findItem(R.id.item1).setTitle(config.item1Text);
        }

        if (config.item2Text == null) {
            menu.findItem(R.id.item2).setVisible(false);
        } else {
            menu.findItem(R.id.item2).setTitle(config.item2Text);
        }

        if (config.item3Text == null) {
            menu.findItem(R.id.item3).setVisible(false);
        } else {
            menu.findItem(R.id.item3).setTitle(config.item3Text);
        }


        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override

    public boolean onOptionsItemSelected(final MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.privacy:
                // Builds the privacy page address from this app's package name and opens it with
                // whatever app handles ACTION_VIEW.
                Intent intentweb = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://developer.example/privacy-policy/" + getApplicationContext().getPackageName()));
                startActivity(intentweb);
                return true;
            case R.id.MoreApps:
                // The item is already hidden when this flag is false, but the check here makes a
                // selection with the flag false do nothing.
                if (config.moreAppsEnabled == true) {
                    Intent intentmore = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(config.moreAppsUrl));
                    startActivity(intentmore);
                }
                return true;
            case R.id.item1:
                if (config.item1Url != null) {
                    Intent intentitem1 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(config.item1Url));
                    startActivity(intentitem1);
                }
                return true;

            case R.id.item2:
                if (config.item2Url != null) {
                    Intent intentitem2 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(config.item2Url));
                    startActivity(intentitem2);
                }
                return true;

            case R.id.item3:
                if (config.item3Url != null) {
                    Intent intentitem3 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(config.item3Url));
                    startActivity(intentitem3);
                }
                return true;
            // The action bar's home button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.rate:
                // Opens the store listing for this app's package name.
                Intent intentrate = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(intentrate);
                return true;
            case R.id.JumpTo:
                // Container for the dialog content
                RelativeLayout layout = new RelativeLayout(this);

                // Build NumberPicker for dialog
                final NumberPicker picker = new NumberPicker(this);
                // The picker runs from 1 up to the page count minus 1. With 10 pages the choices
                // are 1 to 9.
                picker.setMaxValue(pdfView.getPageCount() - 1);
                picker.setMinValue(1);

                // Add the NumberPicker to the container
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.setLayoutParams(layoutParams);
                layout.addView(picker, layoutParams1);

                // Build the actual dialog
                AlertDialog.Builder build = new AlertDialog.Builder(this).a("Jump to Page");
                build.b(layout);
                build.a(false)
                        .a("Ok", new DialogInterface.OnClickListener() {
                            // The && chain is evaluated left to right, so isLoaded() is reached
                            // only when the adStatus and interstitialEnabled conditions match
                            // those under which onCreate created interstitialAd.
                            public void onClick(DialogInterface dialog, int which) {
                                // AdMob interstitial when it is in use and ready, otherwise Appnext
                                if (((config.adStatus == 0) || (config.adStatus == 2)) && config.interstitialEnabled
                                        && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    // The page call waits for the ad to close, so pdfView.a runs
                                    // only after the user dismisses it.
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            // A value below getPageCount() goes to pdfView.a; any
                                            // other value shows a toast instead. The same check is
                                            // repeated in all three branches.
                                            if (picker.getValue() < pdfView.getPageCount()) {
                                                pdfView.a(picker.getValue());
                                            } else {
                                                Toast.makeText(MainActivity.this, "This page does not exist.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                } else {
                                    // When no AdMob ad is shown, a loaded Appnext ad is shown and
                                    // the page call again waits for it to close. When neither ad
                                    // is loaded, the check runs at once.
                                    if (appnextInterstitial.isAdLoaded()) {
                                        appnextInterstitial.showAd();
                                        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                                            @Override
                                            public void onAdClosed() {
                                                if (picker.getValue() < pdfView.getPageCount()) {
                                                    pdfView.a(picker.getValue());
                                                } else {
                                                    Toast.makeText(MainActivity.this, "This page does not exist.", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                    } else {
                                        if (picker.getValue() < pdfView.getPageCount()) {
                                            pdfView.a(picker.getValue());
                                        } else {
                                            Toast.makeText(MainActivity.this, "This page does not exist.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        })
                        .b("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; no ad is shown and no page call
                                // is made.
                                dialog.cancel();
                            }
                        });
                Dialog dialog = build.b();
                dialog.show();
                return true;
            default:
                break;
        }
        // Unhandled item ids also return true, so the superclass handler is never consulted.
        return true;
    }


}
