/*
 * Drives MainActivity through Host with hand-built configs and checks the PDF reader, the saved
 * page, the jump dialog, the options menu and the banner. Host runs background tasks in place and
 * idles the main looper, so each activity is fully set up when start returns. Work posted after
 * that, such as the interstitial's close callback, runs only on the next explicit idle.
 */
package com.sysalin.sysalin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.sysalin.sysalin.extendable.StringArrayHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Starts MainActivity as SplashActivity does, with the holder as its "config" extra
    private static MainActivity start(StringArrayHolder config) throws Exception {
        return (MainActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("config", config));
    }

    /**
     * The interstitial is enabled in every config built here; adStatus is the only other field
     * set.
     */
    private static StringArrayHolder config(int adStatus) {
        StringArrayHolder config = new StringArrayHolder();
        config.adStatus = adStatus;
        config.setInterstitialEnabled(true);
        config.setInterstitialId("ca-app-pub-0000000000000000/0000000000");
        return config;
    }

    private static Bitmap draw(View view) {
        // A new ARGB_8888 bitmap starts fully transparent, so any colour read back was drawn by
        // the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // Both events use y 100 and are 100 ms apart; only the x difference, toX - fromX, decides
        // the page turn.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void showsTheBundledPdfAndTurnsItsPages() throws Exception {
        PDFView pdfView = start(config(0)).findViewById(R.id.pdfView);
        assertEquals(10, pdfView.getPageCount());
        assertEquals(0, pdfView.getCurrentPage());
        Bitmap first = draw(pdfView);
        assertEquals(Color.WHITE, first.getPixel(0, 0));

        // From 200 to 20 is a distance of -180, a left swipe, which turns to the next page; the
        // reverse swipe turns back.
        swipe(pdfView, 200, 20);
        assertEquals(1, pdfView.getCurrentPage());
        // The second page renders differently from the first, which shows the cached bitmap was
        // dropped on the page change.
        assertFalse(first.sameAs(draw(pdfView)));
        swipe(pdfView, 20, 200);
        assertEquals(0, pdfView.getCurrentPage());
    }

    @Test
    public void savesThePageAndResumesThere() throws Exception {
        PDFView pdfView = start(config(0)).findViewById(R.id.pdfView);
        // a(4) shows index 3; going back to the first page with a(1) still leaves LastPage at 3.
        pdfView.a(4);
        pdfView.a(1);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("LastPage", 0));

        // Default shared preferences last for the whole test, so the second activity finds
        // LastPage 3 and opens there.
        PDFView resumed = start(config(0)).findViewById(R.id.pdfView);
        assertEquals(3, resumed.getCurrentPage());
        assertEquals("Continuing where you left off", ShadowToast.getTextOfLatestToast());
    }

    private static void jumpTo(MainActivity activity, int page, int button) {
        shadowOf(activity).clickMenuItem(R.id.JumpTo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setValue(page);
        dialog.getButton(button).performClick();
    }

    @Test
    public void jumpToDialogJumpsAfterTheAdOnOkOnly() throws Exception {
        MainActivity activity = start(config(0));
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        jumpTo(activity, 7, DialogInterface.BUTTON_NEGATIVE);
        // Idling runs anything the cancel posted, and the page still must not move.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, pdfView.getCurrentPage());

        jumpTo(activity, 5, DialogInterface.BUTTON_POSITIVE);
        // OK alone does not move the page; the jump waits for work posted to the main looper,
        // which the next idle runs.
        assertEquals(0, pdfView.getCurrentPage());
        shadowOf(getMainLooper()).idle();
        assertEquals(4, pdfView.getCurrentPage());
    }

    // The URL that the menu item opens, or null when it opens none
    private static String opens(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent == null || Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent == null ? null : intent.getDataString();
    }

    private static Menu menu(MainActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    @Test
    public void menuFollowsTheConfigAndOpensItsLinks() throws Exception {
        StringArrayHolder config = config(0);
        config.setMoreAppsEnabled(true);
        config.setMoreAppsUrl("https://appbuilder.example/more");
        config.setItem1Text("Site");
        config.setItem1Url("https://appbuilder.example/site");
        MainActivity activity = start(config);
        Menu menu = menu(activity);
        assertTrue(menu.findItem(R.id.MoreApps).isVisible());
        assertEquals("Site", menu.findItem(R.id.item1).getTitle());
        assertFalse(menu.findItem(R.id.item2).isVisible());
        assertFalse(menu.findItem(R.id.item3).isVisible());

        assertEquals("https://developer.example/privacy-policy/com.sysalin.sysalin", opens(activity, R.id.privacy));
        assertEquals("https://play.google.com/store/apps/details?id=com.sysalin.sysalin", opens(activity, R.id.rate));
        assertEquals("https://appbuilder.example/more", opens(activity, R.id.MoreApps));
        assertEquals("https://appbuilder.example/site", opens(activity, R.id.item1));
        assertNull(opens(activity, R.id.item2));

        // A change to the live config is seen by the next menu build and by the next click, which
        // then opens nothing.
        activity.config.setMoreAppsEnabled(false);
        assertFalse(menu(activity).findItem(R.id.MoreApps).isVisible());
        assertNull(opens(activity, R.id.MoreApps));
    }

    @Test
    public void bannerIsAdMobForStatus0WithAnIdElseAppnext() throws Exception {
        StringArrayHolder config = config(0);
        config.setBannerEnabled(true);
        config.setBannerId("ca-app-pub-0000000000000000/0000000000");
        MainActivity admob = start(config);
        // Status 0 with the banner enabled and an id puts an AdView in the img container and keeps
        // the banner view hidden.
        assertTrue(((ViewGroup) admob.findViewById(R.id.img)).getChildAt(0) instanceof AdView);
        assertNotEquals(View.VISIBLE, admob.findViewById(R.id.banner).getVisibility());

        // Status 1 with no banner settings leaves the container empty and shows the banner view
        // instead.
        MainActivity appnext = start(config(1));
        assertEquals(0, ((ViewGroup) appnext.findViewById(R.id.img)).getChildCount());
        assertEquals(View.VISIBLE, appnext.findViewById(R.id.banner).getVisibility());
    }
}
