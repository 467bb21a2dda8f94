/*
 * Binds a list of Customer objects to RecyclerView rows, with one text view each for name, phone
 * and e-mail. The adapter keeps the caller's list by reference and reads its size and elements
 * only when the RecyclerView asks, so the list's contents at that moment decide what is shown. A
 * ViewHolder looks up its three views once, when a row layout is inflated, and onBindViewHolder
 * then only sets their text.
 */
package app.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitix.smartreceipts.R;

import app.model.Customer;

import java.util.ArrayList;

/**
 * One row per Customer, with its name, phone and e-mail.
 */
public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> {

    /**
     * Stored as given and not copied; every element is cast to Customer in onBindViewHolder, so
     * the list must hold only Customer objects.
     */
    private final ArrayList customers;
    private final Context context;

    public CustomerAdapter(ArrayList customers, Context context) {
        this.customers = customers;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone, email;

        ViewHolder(View row) {
            super(row);
            name = row.findViewById(R.id.customerName);
            phone = row.findViewById(R.id.customerPhone);
            email = row.findViewById(R.id.customerEmail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params the row is inflated against.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.customer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes within customers.
        Customer customer = (Customer) customers.get(position);
        holder.name.setText(customer.getName());
        holder.phone.setText(customer.getPhone());
        holder.email.setText(customer.getEmail());
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }
}
