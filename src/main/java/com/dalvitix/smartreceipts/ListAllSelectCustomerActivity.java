/*
 * Shows the stored customers in a list, lets the user search them by text, and opens
 * AddCustomerActivity from a floating button. Every path that fills the list reads a fresh list
 * from AppDatabaseHelper and builds a new CustomerAdapter for it, replacing the previous adapter
 * instead of updating it. These paths are first creation, each resume, a pull-to-refresh and a
 * submitted search. The customers and adapter fields are therefore overwritten each time, and the
 * database field must be set in onCreate before any of these paths run.
 */
package com.dalvitix.smartreceipts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.AppDatabaseHelper;
import app.database.CustomerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ListAllSelectCustomerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    EmptyRecyclerView customerRecycler;
    ArrayList customers;

    AppDatabaseHelper database;
    RecyclerView.Adapter adapter;
    SwipeRefreshLayout swipeRefresh;

    FloatingActionButton addCustomerButton;

    /**
     * Shared by onCreate, onResume and the refresh listener. It needs database and
     * customerRecycler already assigned, so it may only run after onCreate has looked them up.
     */
    private void loadCustomers() {
        customers = database.getAllCustomers();
        adapter = new CustomerAdapter(customers, getApplicationContext());
        customerRecycler.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query){
        // do something on text submit
        // Only the query text is passed. The two further search arguments are empty strings.
        customers = database.searchCustomers(query, "", "");
        adapter = new CustomerAdapter(customers, getApplicationContext());
        customerRecycler.setAdapter(adapter);

        // Returning false leaves the SearchView free to apply its own default handling of the
        // submit after the list has been replaced.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone does not filter; the list only changes when a query is submitted.
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_all_select_customer);

        database = new AppDatabaseHelper(this);

        addCustomerButton = findViewById(R.id.addCustomerButton);
        addCustomerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddCustomerActivity.class);
                startActivity(intent);
            }
        });

        customerRecycler = findViewById(R.id.customerRecycler);
        customerRecycler.setLayoutManager(new LinearLayoutManager(this));

        View emptyView = findViewById(R.id.emptyView);
        customerRecycler.setEmptyView(emptyView);

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        customerRecycler.setHasFixedSize(true);
        customerRecycler.setLayoutManager(new LinearLayoutManager(this));

        swipeRefresh.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCustomers();

                // The spinner is stopped straight after the reload because loadCustomers runs
                // synchronously on this thread.
                swipeRefresh.setRefreshing(false);
            }
        });

        loadCustomers();

    }

    @Override
    protected void onResume(){
        // Reloads so that a customer added through AddCustomerActivity appears when the user
        // returns. Together with the load in onCreate, the list is read twice on first launch.
        loadCustomers();
        super.onResume();
    }
}
