/*
 * Drives the customer screens through Robolectric: rows are stored directly through
 * AppDatabaseHelper, then the list activity is built and inspected through its views. The first
 * test follows the add flow from the list's button to AddCustomerActivity and back, and expects
 * the list to reload on resume with the new customer on top. The second submits search queries,
 * checks that the empty view replaces the list when nothing matches, and calls the
 * swipe-to-refresh listener to bring every row back.
 */
package com.dalvitix.smartreceipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.database.AppDatabaseHelper;
import app.model.Customer;

@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {

    private static void store(String name) {
        Customer c = new Customer();
        c.setName(name);
        c.setPhone("555");
        c.setEmail(name + "@mail.test");
        new AppDatabaseHelper(RuntimeEnvironment.getApplication()).insertCustomer(c);
    }

    private static String name(RecyclerView recycler, int row) {
        // Idling the main looper lets pending layout run, so the RecyclerView has created child
        // views for its rows before one is read.
        shadowOf(Looper.getMainLooper()).idle();
        // row counts laid-out child views, not adapter positions, so it can only read rows that
        // are on screen.
        return ((TextView) recycler.getChildAt(row).findViewById(R.id.customerName)).getText().toString();
    }

    private static void type(AddCustomerActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void customerSavedThroughTheAddScreenShowsFirstInTheList() {
        store("Older");
        ActivityController<ListAllSelectCustomerActivity> controller =
                Robolectric.buildActivity(ListAllSelectCustomerActivity.class).setup();
        ListAllSelectCustomerActivity list = controller.get();

        list.findViewById(R.id.addCustomerButton).performClick();
        // Robolectric records the started intent rather than opening the next screen, so the test
        // builds the add screen from that intent.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddCustomerActivity.class.getName(), add.getComponent().getClassName());

        AddCustomerActivity screen = Robolectric.buildActivity(AddCustomerActivity.class, add).setup().get();
        type(screen, R.id.nameInput, "Newest");
        type(screen, R.id.phoneInput, "555-0199");
        type(screen, R.id.emailInput, "new@mail.test");
        screen.findViewById(R.id.saveButton).performClick();
        // isFinishing shows that the click reached finish() after the insert.
        assertTrue(screen.isFinishing());

        // Pause then resume takes the list through the same lifecycle steps as returning from the
        // add screen, and the list must reload there to show the new row.
        controller.pause().resume();
        RecyclerView recycler = list.findViewById(R.id.customerRecycler);
        assertEquals("Newest", name(recycler, 0));
        // Two children: the customer stored before the test and the new one above it.
        assertEquals(2, recycler.getChildCount());
        View first = recycler.getChildAt(0);
        assertEquals("555-0199", ((TextView) first.findViewById(R.id.customerPhone)).getText().toString());
        assertEquals("new@mail.test", ((TextView) first.findViewById(R.id.customerEmail)).getText().toString());
    }

    @Test
    public void submittedSearchNarrowsTheListAndSwipeReloadsAll() throws Exception {
        store("Anna");
        store("Bert");
        store("Annika");
        ListAllSelectCustomerActivity list = Robolectric.buildActivity(ListAllSelectCustomerActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.customerRecycler);
        View emptyView = list.findViewById(R.id.emptyView);
        SearchView search = list.findViewById(R.id.searchView);
        assertEquals(View.GONE, emptyView.getVisibility());

        // Passing true submits the query, the event the list filters on; "Ann" matches two names
        // by prefix, with the later-stored one first.
        search.setQuery("Ann", true);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Annika", name(recycler, 0));
        assertEquals("Anna", name(recycler, 1));

        search.setQuery("Zed", true);
        assertEquals(0, recycler.getAdapter().getItemCount());
        // With no match the RecyclerView is hidden and the empty view shown, so the list must run
        // EmptyRecyclerView's check again after each search.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, recycler.getVisibility());

        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefresh);
        // The refresh listener is taken from SwipeRefreshLayout's private mListener field by
        // reflection, so onRefresh can be called without a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Refreshing reloads all three customers regardless of the last query and makes the list
        // visible again.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recycler.getVisibility());
        assertEquals(View.GONE, emptyView.getVisibility());
    }
}
