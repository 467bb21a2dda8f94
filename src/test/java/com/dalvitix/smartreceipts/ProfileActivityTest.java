/*
 * Robolectric tests that fill in the profile screen's six inputs and logo, leave the screen by
 * save, back or up, and then open a fresh ProfileActivity to check that it reads the same values
 * back. Each test opens the screen several times through the same helper, so whatever one instance
 * stores is exactly what the next instance shows. The second test asserts that the company details
 * start with no logo, so it relies on each test beginning with empty storage.
 */
package com.dalvitix.smartreceipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.database.AppDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * The six editable inputs that every round-trip loop writes and reads; the tax label is
     * checked on its own because it holds fixed text.
     */
    private static final int[] FIELDS = {R.id.nameInput, R.id.phoneInput, R.id.addressInput,
            R.id.emailInput, R.id.contactInput, R.id.taxInput};

    /**
     * Runs a new instance through create, start and resume, so each call loads stored state again
     * instead of reusing views.
     */
    private static ProfileActivity open() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static String field(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Throws ClassCastException if the logo view holds anything other than a BitmapDrawable.
     */
    private static Bitmap logo(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.logoImage)).getDrawable()).getBitmap();
    }

    @Test
    public void savedFieldsAndPickedLogoComeBackOnTheNextOpening() {
        ProfileActivity screen = open();
        assertEquals("VAT/TAX/GST/BIN", field(screen, R.id.taxLabel));
        for (int id : FIELDS) {
            assertEquals("", field(screen, id));
        }
        // Before any logo is picked, the view shows a default image 64 pixels wide.
        assertEquals(64, logo(screen).getWidth());

        // Writing "value " plus the view id gives each input distinct text, so a value saved into
        // the wrong field fails the later comparison.
        for (int id : FIELDS) {
            ((EditText) screen.findViewById(id)).setText("value " + id);
        }
        screen.findViewById(R.id.logoImage).performClick();
        // Tapping the logo must start a chooser for a result, wrapping a GET_CONTENT request for
        // any image type.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Intent target = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("image/*", target.getType());

        // A 30x20 PNG is used because its size differs from the 64-wide default, so the reopened
        // logo shows whether the picked image was stored.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://gallery/picked/1");
        // Opening this uri through the content resolver now yields the encoded PNG bytes.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the uri, as if the user had chosen the image.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        screen.findViewById(R.id.saveButton).performClick();
        assertTrue(screen.isFinishing());

        ProfileActivity again = open();
        for (int id : FIELDS) {
            assertEquals("value " + id, field(again, id));
        }
        assertEquals(30, logo(again).getWidth());
        assertEquals(20, logo(again).getHeight());
    }

    @Test
    public void backAndUpSaveToo() {
        // Confirms that no logo is stored yet, so the final width of 64 shows the default image
        // rather than a leftover.
        assertNull(new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getCompanyDetails().getLogo());
        ProfileActivity screen = open();
        ((EditText) screen.findViewById(R.id.nameInput)).setText("Backed Ltd");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("Backed Ltd", field(open(), R.id.nameInput));

        screen = open();
        // The up arrow must be enabled, since the home item clicked below is how up navigation
        // reaches the activity.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ((EditText) screen.findViewById(R.id.addressInput)).setText("Up Street");
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        ProfileActivity again = open();
        assertEquals("Up Street", field(again, R.id.addressInput));
        // The name saved by the back press survives the later save, so saving from up does not
        // clear fields left unchanged.
        assertEquals("Backed Ltd", field(again, R.id.nameInput));
        assertEquals(64, logo(again).getWidth());
    }
}
