/*
 * Exercises AppDatabaseHelper's create and upgrade paths and inspects the SQLite file it uses
 * through a separate raw connection. One test opens a fresh database and checks the table set, the
 * seeded currency codes and symbols, and the single company row. The other builds the file by hand
 * as three earlier schema versions, each holding one old receipt, then opens the helper. It
 * expects version 13 afterwards, the old row kept, and the missing tables and columns added. Each
 * raw connection is closed once its work is done.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import app.model.CompanyDetails;
import app.model.Receipt;

@RunWith(RobolectricTestRunner.class)
public class SchemaDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The earliest receipt layout the upgrade test starts from; the later layouts are made from it
     * by appending columns.
     */
    private static final String RECEIPTS_V4 = "CREATE TABLE RECEIPTS (id INTEGER PRIMARY KEY AUTOINCREMENT, rdate TEXT, rtime TEXT, rfrom TEXT, ramount REAL, rfor TEXT, rby TEXT, rmethod TEXT)";
    private static final String COMPANY = "CREATE TABLE COMPANYDETAILS (companyname text, personname text, address text, taxid text, emailid text, contactnumber text, logo blob)";
    private static final String CUSTOMERS = "CREATE TABLE CUSTOMERS (id INTEGER PRIMARY KEY AUTOINCREMENT, cname TEXT, cphone TEXT, cemail TEXT)";
    private static final String VOUCHERS = "CREATE TABLE PAYMENT_VOUCHER (id INTEGER PRIMARY KEY AUTOINCREMENT, pdate TEXT, ptime TEXT, paidby TEXT, paidto TEXT, amount REAL, paidfor TEXT, paidmethod TEXT, paidtoid TEXT, paidcurrency TEXT)";
    private static final String VENDORS = "CREATE TABLE VENDORS (id INTEGER PRIMARY KEY AUTOINCREMENT, cname TEXT, cphone TEXT, cemail TEXT)";
    private static final String ITEMS = "CREATE TABLE ITEMS (id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT, ItemDesc TEXT, UnitPrice TEXT)";

    private SQLiteDatabase open() {
        // Opens the same file the helper uses without going through the helper, so version and
        // tables can be read and written without running its create or upgrade code.
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("SQLiteDatabase.db"), null);
    }

    private HashSet<String> tables() {
        HashSet<String> names = new HashSet<>();
        SQLiteDatabase raw = open();
        // upper() makes the comparison independent of the letter case used in the CREATE
        // statements.
        Cursor c = raw.rawQuery("SELECT upper(name) FROM sqlite_master WHERE type = 'table'", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        raw.close();
        return names;
    }

    @Test
    public void freshDatabaseHasEveryTableTheSeededCurrenciesAndOneCompanyRow() {
        AppDatabaseHelper db = new AppDatabaseHelper(context);
        List codes = db.getCurrencyCodes();
        assertTrue(tables().containsAll(List.of("RECEIPTS", "COMPANYDETAILS", "CUSTOMERS", "PAYMENT_VOUCHER", "ITEMS", "CURRENCY")));
        // A set of the codes is as large as the list, so no code is seeded twice.
        assertEquals(new HashSet<>(codes).size(), codes.size());
        assertTrue(codes.containsAll(List.of("EUR", "USD", "INR", "ZWL")));
        assertEquals("\u20ac", db.getCurrencySymbol("EUR"));
        assertEquals("\u20b9", db.getCurrencySymbol("INR"));
        assertNull(db.getCurrencySymbol("MGA"));
        // These are two distinct no-symbol results: the test expects null for MGA and an empty
        // string for XYZ.
        assertEquals("", db.getCurrencySymbol("XYZ"));

        CompanyDetails early = new CompanyDetails();
        early.setName("Too early");
        // A save before the first getCompanyDetails call leaves the row unchanged, so the details
        // must be read once before saving, as the print tests' setup does.
        db.saveCompanyDetails(early);
        CompanyDetails seeded = db.getCompanyDetails();
        // The seeded row has an empty name and no logo.
        assertEquals("", seeded.getName());
        assertNull(seeded.getLogo());

        CompanyDetails saved = new CompanyDetails();
        saved.setName("Acme");
        saved.setLogo(new byte[] {1, 2, 3});
        db.saveCompanyDetails(saved);
        CompanyDetails got = db.getCompanyDetails();
        assertEquals("Acme", got.getName());
        // All three logo bytes come back, so the blob is stored whole.
        assertEquals(3, got.getLogo().length);
    }

    @Test
    public void olderVersionsUpgradeToTheCurrentSchemaAndKeepTheirRows() {
        // replace swaps every ")", and each CREATE has exactly one, at its end, so the column list
        // grows: version 9 adds rcurrency and rfromid, and version 12 adds voidme as well.
        String receipts9 = RECEIPTS_V4.replace(")", ", rcurrency string, rfromid string)");
        String receipts12 = receipts9.replace(")", ", voidme string)");
        Object[][] versions = {
                {4, new String[] {RECEIPTS_V4}},
                {9, new String[] {receipts9, COMPANY, CUSTOMERS, VOUCHERS, VENDORS}},
                {12, new String[] {receipts12, COMPANY, CUSTOMERS, VOUCHERS, VENDORS, ITEMS}},
        };
        for (Object[] version : versions) {
            // Deleting the file first makes each version start from nothing instead of from the
            // previous pass's upgraded tables.
            context.deleteDatabase("SQLiteDatabase.db");
            SQLiteDatabase raw = open();
            for (String create : (String[]) version[1]) {
                raw.execSQL(create);
            }
            // The old row gets id 1 and fills no currency or void column, so the upgrade must
            // leave such rows readable.
            raw.execSQL("INSERT INTO RECEIPTS (rdate, rtime, rfrom, ramount, rfor, rby, rmethod) VALUES ('01-Jan-2020', '10:00', 'Old Customer', 12.5, 'Old', 'Clerk', 'Cash')");
            // setVersion stamps the user_version that SQLiteOpenHelper compares with the helper's
            // own version to decide whether to run onUpgrade.
            raw.setVersion((Integer) version[0]);
            raw.close();

            AppDatabaseHelper db = new AppDatabaseHelper(context);
            Receipt old = (Receipt) db.getAllReceipts().get(0);
            assertEquals("Old Customer", old.getFrom());
            assertEquals("12.5", old.getAmount());
            assertTrue(db.getCurrencyCodes().contains("USD"));

            Receipt added = new Receipt();
            added.setFrom("New");
            added.setAmount("1");
            // The new receipt takes id 2 after the old row's id 1, which is why it is read back as
            // "2"; voiding it shows a working void column even after starting from version 4,
            // which had none.
            db.voidReceipt(withId(db.insertReceipt(added)));
            assertEquals("1", db.getReceipt("2").isVoid());

            SQLiteDatabase upgraded = open();
            assertEquals(13, upgraded.getVersion());
            // This query fails unless the upgrade added the header and footer columns, and a count
            // of 2 covers the old row and the new one.
            Cursor header = upgraded.rawQuery("SELECT header, footer FROM RECEIPTS", null);
            assertEquals(2, header.getCount());
            header.close();
            upgraded.close();
            assertTrue(tables().containsAll(List.of("COMPANYDETAILS", "CUSTOMERS", "PAYMENT_VOUCHER", "ITEMS", "CURRENCY")));
        }
    }

    private static Receipt withId(long id) {
        Receipt r = new Receipt();
        r.setId(String.valueOf(id));
        return r;
    }
}
