/*
 * Starts SplashActivity as the launcher would and checks what it hands MainActivity, when it
 * starts MainActivity, and how onConfigLoaded merges a config's ad_status with the locally stored
 * one and sets the holder's fields. Preferences and UILApplication's stored ad status persist
 * through a test, so each later step of a test depends on the earlier ones.
 */
package com.sysalin.sysalin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sysalin.sysalin.common.PreferenceStore;
import com.sysalin.sysalin.extendable.StringArrayHolder;
import com.sysalin.sysalin.extendable.UILApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final Application app = RuntimeEnvironment.getApplication();

    private static Activity launch() throws Exception {
        return Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void splashLoadsTheConfigOfflineAndHandsItToMainActivity() throws Exception {
        // isFinishing shows the splash has already handed over to MainActivity by the time
        // Host.start returns.
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        // Host.follow starts the activity the splash asked for, here MainActivity with the holder
        // the splash built.
        StringArrayHolder config = ((MainActivity) Host.follow(splash)).config;
        assertEquals(0, config.adStatus);
        assertEquals("ca-app-pub-0000000000000000/0000000000", config.bannerId);
        assertTrue(config.interstitialEnabled && config.viralityEnabled && config.moreAppsEnabled);
        assertEquals("Website", config.item1Text);
        assertNull(config.item2Text);
        assertArrayEquals(new String[]{"Reader", "adobe.pdf"}, config.values);

        // A copy kept from an earlier fetch comes before the bundled config
        new PreferenceStore(app, "preferences", app.getPackageName(), true)
                .a("config", "{\"ad_status\":\"0\",\"item1_text\":\"Cached\",\"item1_url\":\"https://appbuilder.example/\"}");
        // The stored copy uses the same preferences name and key that ConfigTask reads, so the
        // next launch hands over its item1_text.
        assertEquals("Cached", ((MainActivity) Host.follow(launch())).config.item1Text);
    }

    @Test
    public void anAdLoadedWhileTheSplashIsHiddenShowsWhenItReturns() {
        // ConfigTask's background work runs in place when onCreate executes it; its result still
        // arrives through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // The ad loads while the splash is in the background
        splash.start().resume().pause().stop();
        // Idling while stopped lets the config and the ad load finish with the splash out of view,
        // and nothing may be started yet.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        splash.restart().start().resume();
        // Once the splash is visible again, the next idle starts MainActivity.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onConfigLoadedSettlesTheAdStatusAndTheFields() throws Exception {
        // Started through Host, the splash has already run its own load; each call below builds on
        // the state that leaves.
        SplashActivity splash = (SplashActivity) Host.start(new Intent(app, SplashActivity.class));
        // Remote 3 wins and is stored; a local 3 is kept
        splash.onConfigLoaded("{\"ad_status\":\"3\"}", false);
        assertEquals(3, splash.config.adStatus);
        // getAdStatus reads the stored local status, here written by the call just above.
        assertEquals(3, UILApplication.getAdStatus());
        splash.onConfigLoaded("{\"ad_status\":\"1\"}", false);
        assertEquals(3, splash.config.adStatus);
        // Remote above 0 over local 0 is used, not stored
        UILApplication.setAdStatus(0);
        splash.onConfigLoaded("{\"ad_status\":\"2\"}", false);
        assertEquals(2, splash.config.adStatus);
        assertEquals(0, UILApplication.getAdStatus());
        // A cached config keeps the local status
        UILApplication.setAdStatus(1);
        splash.onConfigLoaded("{\"ad_status\":\"3\"}", true);
        assertEquals(1, splash.config.adStatus);
        assertEquals(1, UILApplication.getAdStatus());
        // A missing or non-numeric status keeps the local one and the splash goes on
        splash.onConfigLoaded("{\"ad_status\":\"on\"}", false);
        assertEquals(1, splash.config.adStatus);
        splash.onConfigLoaded("{}", false);
        assertEquals(1, splash.config.adStatus);

        // The bundled config had enabled the banner and more apps
        splash.onConfigLoaded("{\"ad_status\":\"1\",\"AdmobBanner\":\"\",\"MoreAppsUrl\":\"0\",\"item2_text\":\"Two\"}", false);
        // An empty AdmobBanner turns the banner off and MoreAppsUrl "0" turns more apps off, while
        // item2_text alone still leaves item2Text null.
        assertFalse(splash.config.bannerEnabled);
        assertFalse(splash.config.moreAppsEnabled);
        assertNull(splash.config.item2Text);
    }
}
