/*
 * Follows the chain of activities from the launch intent through Host, printing each activity's
 * class and title, and for MainActivity its page, visible menu items and kind of banner. The loop
 * ends once an activity has started nothing further.
 */
package com.sysalin.sysalin;

import android.app.Activity;
import android.app.Application;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as a launcher does (Robolectric has made the manifest's Application), follows
 * each activity it starts and prints what a user sees. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (activity != null) {
            System.out.println("Activity: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
            if (activity instanceof MainActivity) {
                print((MainActivity) activity);
            }
            activity = Host.follow(activity);
        }
    }

    private static void print(MainActivity activity) {
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        // getCurrentPage counts from 0, so 1 is added to print the page as a reader counts it.
        System.out.println("PDF: page " + (pdfView.getCurrentPage() + 1) + " of " + pdfView.getPageCount());
        Menu menu = new RoboMenu(activity);
        // Fills a fresh RoboMenu the way the options panel would, so the visibility it shows
        // follows the current config.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                System.out.println("Menu: " + item.getTitle());
            }
        }
        // A child in the img container is checked first; the banner view's visibility decides only
        // when that container is empty.
        boolean admob = ((ViewGroup) activity.findViewById(R.id.img)).getChildCount() > 0;
        boolean appnext = activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE;
        System.out.println("Banner: " + (admob ? "AdMob" : appnext ? "Appnext" : "none"));
    }
}
