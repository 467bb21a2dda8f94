/*
 * Checks that the manifest's launch intent points at MainSplash, that the splash finishes itself
 * during setup after starting ListAllActivity, and that the list can be set up from the intent it
 * forwarded.
 */
package com.dalvitix.smartreceipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentLandsOnTheReceiptsList() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvitix.smartreceipts");
        assertEquals(MainSplash.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(MainSplash.class, launch).setup().get();

        // The splash finishes on its own during setup rather than waiting for user input.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ListAllActivity.class.getName(), next.getComponent().getClassName());
        // Building the list with the forwarded intent checks that it starts from exactly what the
        // splash sent.
        Robolectric.buildActivity(ListAllActivity.class, next).setup();
    }
}
