/*
 * Calls StoreCheckTask's onPostExecute directly with its failed and developerUrl fields set, so no
 * background check runs. It follows UILApplication's static ad status and failure count, which
 * carry over from one step to the next.
 */
package com.sysalin.sysalin.extendable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UILApplicationTest {

    private static void storeCheck(boolean failed, String developerUrl) {
        UILApplication.StoreCheckTask task = new UILApplication.StoreCheckTask();
        task.failed = failed;
        task.developerUrl = developerUrl;
        task.onPostExecute(null);
    }

    @Test
    public void storeCheckSetsTheAdStatusAndCountsFailures() {
        // With no stored status a failure counts nothing
        storeCheck(true, null);
        assertEquals(0, UILApplication.getAdStatus());
        assertEquals(0, UILApplication.getTimeout());

        storeCheck(false, "https://appbuilder.example/developer");
        // A success with the first developer URL sets status 2.
        assertEquals(2, UILApplication.getAdStatus());
        for (int failures = 1; failures <= 3; failures++) {
            storeCheck(true, null);
            assertEquals(2, UILApplication.getAdStatus());
            assertEquals(failures, UILApplication.getTimeout());
        }
        // The fourth failure in a row moves status 2 to 3.
        storeCheck(true, null);
        assertEquals(3, UILApplication.getAdStatus());

        storeCheck(false, "https://other.example/developer");
        // A success with a different URL sets 1 and resets the count to 0; with no URL at all, a
        // stored status 2 also becomes 1.
        assertEquals(1, UILApplication.getAdStatus());
        assertEquals(0, UILApplication.getTimeout());
        UILApplication.setAdStatus(2);
        storeCheck(false, null);
        assertEquals(1, UILApplication.getAdStatus());
    }
}
