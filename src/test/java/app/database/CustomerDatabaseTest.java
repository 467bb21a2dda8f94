/*
 * Runs AppDatabaseHelper's customer methods against a Robolectric application context. It checks
 * that a saved customer reads back field by field, that an update replaces all three fields, that
 * lookups and deletes work with the id insertCustomer returns, and that listing and prefix search
 * put the newest rows first. Each test asserts exact counts, so it relies on its own inserted rows
 * being the only ones present.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.Customer;

@RunWith(RobolectricTestRunner.class)
public class CustomerDatabaseTest {

    private final AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());

    private long insert(String name) {
        Customer c = new Customer();
        c.setName(name);
        // Phone and e-mail are built from the name, so the rows differ in every field and any
        // mix-up between rows fails the field checks.
        c.setPhone("555-" + name);
        c.setEmail(name + "@mail.test");
        return db.insertCustomer(c);
    }

    private static String name(ArrayList customers, int i) {
        return ((Customer) customers.get(i)).getName();
    }

    @Test
    public void getUpdateDeleteAndListNewestFirst() {
        long anna = insert("Anna");
        long bert = insert("Bert");

        Customer got = db.getCustomer(String.valueOf(anna));
        assertEquals("Anna", got.getName());
        assertEquals("555-Anna", got.getPhone());
        assertEquals("Anna@mail.test", got.getEmail());
        // A missing id still yields a Customer object, whose id is null, rather than null itself.
        assertNull(db.getCustomer("999").getId());

        // The apostrophe checks that an update stores quote characters exactly as given.
        got.setName("O'Hara");
        got.setPhone("1");
        got.setEmail("o@mail.test");
        db.updateCustomer(got);
        Customer updated = db.getCustomer(String.valueOf(anna));
        assertEquals("O'Hara", updated.getName());
        assertEquals("1", updated.getPhone());
        assertEquals("o@mail.test", updated.getEmail());

        ArrayList all = db.getAllCustomers();
        // The second insert is listed first even though the first row was updated later, so the
        // order follows insertion and not the time of the last change.
        assertEquals("Bert", name(all, 0));
        assertEquals("O'Hara", name(all, 1));

        Customer gone = new Customer();
        gone.setId(String.valueOf(bert));
        db.deleteCustomer(gone);
        assertEquals(1, db.getAllCustomers().size());
        assertNull(db.getCustomer(String.valueOf(bert)).getId());
    }

    @Test
    public void searchMatchesNamePrefixesNewestFirst() {
        insert("Anna");
        insert("Bert");
        insert("annika");

        // "ann" matches the two names that start with it regardless of case, the later one first.
        // "nna" occurs inside a name but at no start, so it finds nothing, and an empty term
        // matches all three rows.
        ArrayList found = db.searchCustomers("ann", "", "");
        assertEquals(2, found.size());
        assertEquals("annika", name(found, 0));
        assertEquals("Anna", name(found, 1));
        assertEquals(0, db.searchCustomers("nna", "", "").size());
        assertEquals(3, db.searchCustomers("", "", "").size());
    }
}
