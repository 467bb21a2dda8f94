/*
 * Seeds receipts through AppDatabaseHelper, starts ListAllActivity and checks its rows, the void
 * marker, the print intent sent on a tap, the empty state and the menu targets. A final test
 * checks that the first tile on MainTilesActivity opens the list.
 */
package com.dalvitix.smartreceipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.AppDatabaseHelper;
import app.model.Receipt;

@RunWith(RobolectricTestRunner.class)
public class ReceiptListTest {

    /**
     * Every field except sender and amount is fixed, so the two rows differ only where the
     * assertions look.
     */
    private static Receipt receipt(String from, String amount) {
        Receipt r = new Receipt();
        r.setFrom(from);
        r.setBy("Clerk");
        r.setFor("Rent");
        r.setAmount(amount);
        r.setMethod("Cash");
        r.setDate("16-Dec-2026");
        r.setTime("10:00");
        r.setCurrency("USD");
        return r;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsReceiptsNewestFirstMarksVoidedAndATapPrintsOne() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        // insertReceipt returns the new row id, which later appears as "No: " plus the id and as
        // the print extra.
        long first = db.insertReceipt(receipt("Alice", "10.5"));
        long second = db.insertReceipt(receipt("Bob", "20.25"));
        // Only the id is set on this receipt, taken from the first insert, so the void call is
        // keyed by id alone.
        Receipt voided = new Receipt();
        voided.setId(String.valueOf(first));
        db.voidReceipt(voided);

        ListAllActivity list = Robolectric.buildActivity(ListAllActivity.class).setup().get();
        EmptyRecyclerView recycler = list.findViewById(R.id.receiptRecycler);
        assertEquals(View.GONE, list.findViewById(R.id.emptyView).getVisibility());
        // Both rows must be laid out as children, which only holds while two rows fit on the test
        // screen.
        assertEquals(2, recycler.getChildCount());

        View newest = recycler.getChildAt(0);
        // The later insert comes first: if second is 2, the top row reads "No: 2".
        assertEquals("No: " + second, text(newest, R.id.receiptNumber));
        assertEquals("Bob", text(newest, R.id.receiptFrom));
        // The amount is shown as the stored text, a space and the currency, "20.25" then "USD".
        assertEquals("20.25 USD", text(newest, R.id.receiptAmount));
        assertEquals("16-Dec-2026", text(newest, R.id.receiptDate));
        assertEquals(View.GONE, newest.findViewById(R.id.receiptVoid).getVisibility());
        View older = recycler.getChildAt(1);
        assertEquals("Alice", text(older, R.id.receiptFrom));
        // Only the voided first receipt shows its void marker; the newer row keeps it GONE.
        assertEquals(View.VISIBLE, older.findViewById(R.id.receiptVoid).getVisibility());

        older.performClick();
        Intent print = shadowOf(list).getNextStartedActivity();
        assertEquals(PrintHtmlActivity.class.getName(), print.getComponent().getClassName());
        // The receipt id is passed as a string extra named "id", the same string used to void it.
        assertEquals(String.valueOf(first), print.getStringExtra("id"));
    }

    @Test
    public void noReceiptsShowsTheEmptyViewAndTheMenuOpensProfileAndCustomers() {
        ListAllActivity list = Robolectric.buildActivity(ListAllActivity.class).setup().get();
        // With no receipts, the empty view is shown and the recycler is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.receiptRecycler).getVisibility());

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(list).clickMenuItem(R.id.profileMenu));
        assertEquals(ProfileActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(list).clickMenuItem(R.id.customersMenu));
        assertEquals(ListAllSelectCustomerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstTileOpensTheReceiptsList() {
        MainTilesActivity tiles = Robolectric.buildActivity(MainTilesActivity.class).setup().get();
        tiles.findViewById(R.id.firstCard).performClick();
        assertEquals(ListAllActivity.class.getName(), shadowOf(tiles).getNextStartedActivity().getComponent().getClassName());
    }
}
