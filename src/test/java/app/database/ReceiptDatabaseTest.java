/*
 * Checks AppDatabaseHelper's receipt storage. It confirms that every field round-trips, that the
 * list is newest first, that getNextReceiptId predicts the id the next insert receives even after
 * a delete, that voiding zeroes the amount in each total, and which fields a search term matches.
 * A new helper is made before each test, and the first assertion that the next id is 1 requires
 * the table to start empty.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.Receipt;

@RunWith(RobolectricTestRunner.class)
public class ReceiptDatabaseTest {

    private AppDatabaseHelper db;

    @Before
    public void setUp() {
        db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Only from, by, purpose and amount vary, while method, date, time and currency are fixed, so
     * a term taken from the fixed values matches every row.
     */
    private long insert(String from, String by, String forWhat, String amount) {
        Receipt r = new Receipt();
        r.setFrom(from);
        r.setBy(by);
        r.setFor(forWhat);
        r.setAmount(amount);
        r.setMethod("Cash");
        r.setDate("02-Jan-2026");
        r.setTime("08:15");
        r.setCurrency("INR");
        return db.insertReceipt(r);
    }

    private static Receipt withId(long id) {
        Receipt r = new Receipt();
        r.setId(String.valueOf(id));
        return r;
    }

    @Test
    public void insertGetAllAndNextId() {
        assertEquals(1, db.getNextReceiptId());
        long first = insert("Alice", "Clerk", "Office rent", "100.5");
        long second = insert("Bob", "Clerk", "Parking", "20.25");

        Receipt r = db.getReceipt(String.valueOf(first));
        assertEquals(String.valueOf(first), r.getId());
        assertEquals("Alice", r.getFrom());
        assertEquals("Clerk", r.getBy());
        assertEquals("Office rent", r.getFor());
        assertEquals("100.5", r.getAmount());
        assertEquals("Cash", r.getMethod());
        assertEquals("02-Jan-2026", r.getDate());
        assertEquals("08:15", r.getTime());
        assertEquals("INR", r.getCurrency());
        // A new receipt is stored as not voided without the caller setting the flag.
        assertEquals("0", r.isVoid());
        assertNull(db.getReceipt("999").getId());

        ArrayList all = db.getAllReceipts();
        assertEquals(2, all.size());
        assertEquals(String.valueOf(second), ((Receipt) all.get(0)).getId());
        // The next id is one past the highest id used, here second + 1.
        assertEquals(second + 1, db.getNextReceiptId());

        // AUTOINCREMENT does not reuse the deleted id, so neither does the next id.
        db.deleteReceipt(withId(second));
        assertEquals(1, db.getAllReceipts().size());
        assertEquals(second + 1, db.getNextReceiptId());
        // The insert after the delete receives exactly the predicted id, which ties
        // getNextReceiptId to what insertReceipt returns.
        assertEquals(second + 1, insert("Carl", "Clerk", "Fee", "1"));
    }

    @Test
    public void voidZeroesTheAmountInEveryTotal() {
        long rent = insert("Alice", "Clerk", "Office rent", "100.5");
        insert("Bob", "Manager", "Parking", "20.25");
        // 100.5 + 20.25 = 120.75; the delta absorbs floating-point rounding in the summed amounts.
        assertEquals(120.75, db.getTotalReceiptsAmount(), 0.0001);

        db.voidReceipt(withId(rent));
        Receipt voided = db.getReceipt(String.valueOf(rent));
        assertEquals("1", voided.isVoid());
        // Voiding clears the stored amount as well as setting the flag, so the total becomes
        // 120.75 - 100.5 = 20.25, and a search total with empty terms gives the same figure.
        assertEquals(0.0, Double.parseDouble(voided.getAmount()), 0.0);
        assertEquals(20.25, db.getTotalReceiptsAmount(), 0.0001);
        assertEquals(20.25, db.searchReceiptsTotal("", "", ""), 0.0001);
    }

    @Test
    public void searchMatchesPrefixesAndTheWholePurpose() {
        insert("Alice", "Clerk", "Office rent", "100.5");
        insert("Bob", "Manager", "Parking", "20.25");
        insert("alina", "Clerk", "Rent deposit", "7");

        // "ali" matches the from field of two rows regardless of case, giving 100.5 + 7 = 107.5.
        // "rent" matches the purpose "Office rent" although it is not at the start, as well as
        // "Rent deposit".
        assertEquals(2, db.searchReceipts("ali", "", "").size());
        assertEquals(107.5, db.searchReceiptsTotal("ali", "", ""), 0.0001);
        assertEquals(2, db.searchReceipts("rent", "", "").size());
        assertEquals(107.5, db.searchReceiptsTotal("rent", "", ""), 0.0001);
        // "Man" matches only the row whose by field starts with it.
        assertEquals(1, db.searchReceipts("Man", "", "").size());
        // Only the 20.25 row matches "20", so the total is that amount alone.
        assertEquals(20.25, db.searchReceiptsTotal("20", "", ""), 0.0001);
        assertEquals(3, db.searchReceipts("02-Jan", "", "").size());
        // The date term lists all three rows, yet the expected total is 0.0, so
        // searchReceiptsTotal does not match on the date the way searchReceipts does.
        assertEquals(0.0, db.searchReceiptsTotal("02-Jan", "", ""), 0.0);
        assertEquals(0, db.searchReceipts("Zed", "", "").size());
        // The search returns the matching row's fields as well as the right count.
        assertEquals("Bob", ((Receipt) db.searchReceipts("Bob", "", "").get(0)).getFrom());
    }
}
