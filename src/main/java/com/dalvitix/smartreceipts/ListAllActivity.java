/*
 * Loads every receipt once in onCreate and shows them through an inner adapter in an
 * EmptyRecyclerView, which falls back to a placeholder when the list is empty. A row tap launches
 * PrintHtmlActivity with the receipt id as a String extra named "id". The menu items are added in
 * code rather than inflated, and onOptionsItemSelected routes them by their resource ids. The
 * receipts are read only in onCreate, so rows added while this screen stays in the back stack
 * appear only after it is created again.
 */
package com.dalvitix.smartreceipts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabaseHelper;
import app.model.Receipt;

import java.util.ArrayList;

/**
 * The home screen: every receipt, newest first. A tap on a receipt opens it for printing, and the
 * options menu opens the company profile and the customers.
 */
public class ListAllActivity extends AppCompatActivity {

    EmptyRecyclerView receiptRecycler;
    /**
     * Shared with the inner ReceiptAdapter, which reads its size and elements; it holds the
     * Receipt objects returned by getAllReceipts.
     */
    ArrayList receipts;

    AppDatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_all);

        database = new AppDatabaseHelper(this);

        receiptRecycler = findViewById(R.id.receiptRecycler);
        receiptRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is set before the list is loaded, and setAdapter below runs the empty
        // check again once the real item count is known.
        receiptRecycler.setEmptyView(findViewById(R.id.emptyView));

        receipts = database.getAllReceipts();
        receiptRecycler.setAdapter(new ReceiptAdapter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.profileMenu, Menu.NONE, R.string.profile);
        menu.add(Menu.NONE, R.id.customersMenu, Menu.NONE, R.string.customers);
        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.profileMenu) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        if (id == R.id.customersMenu) {
            startActivity(new Intent(this, ListAllSelectCustomerActivity.class));
            return true;
        }
        // Items other than these two go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView number, date, from, amount, voidMark;

            ViewHolder(View row) {
                super(row);
                number = row.findViewById(R.id.receiptNumber);
                date = row.findViewById(R.id.receiptDate);
                from = row.findViewById(R.id.receiptFrom);
                amount = row.findViewById(R.id.receiptAmount);
                voidMark = row.findViewById(R.id.receiptVoid);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ListAllActivity.this).inflate(R.layout.receipt_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Declared final so the click listener created below can capture it; each bind
            // attaches a new listener for this row's receipt and replaces the one left from the
            // holder's previous use.
            final Receipt receipt = (Receipt) receipts.get(position);
            holder.number.setText("No: " + receipt.getId());
            holder.date.setText(receipt.getDate());
            holder.from.setText(receipt.getFrom());
            // Amount and currency are joined with one space, for example an amount of 150.5 in EUR
            // shows as "150.5 EUR".
            holder.amount.setText(receipt.getAmount() + " " + receipt.getCurrency());
            // Only the exact text "1" shows the void mark, while "0", null or any other value
            // hides it; GONE is set explicitly because a recycled holder may still show the mark
            // from an earlier voided receipt.
            holder.voidMark.setVisibility("1".equals(receipt.isVoid()) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(ListAllActivity.this, PrintHtmlActivity.class);
                    // The id is sent as a String under the key "id", the same key and type the
                    // print tests use when they open PrintHtmlActivity.
                    intent.putExtra("id", receipt.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return receipts.size();
        }
    }
}
