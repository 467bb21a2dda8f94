/*
 * Reads a customer's name, phone and e-mail from three text fields and writes them as a new row
 * through AppDatabaseHelper when the save button is clicked. The fields are looked up in onCreate,
 * so saveCustomer can run only after onCreate has finished.
 */
package com.dalvitix.smartreceipts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.database.AppDatabaseHelper;
import app.model.Customer;

/**
 * Takes a new customer's name, phone and e-mail. Save stores them and closes the screen, and the
 * customer list reloads on its return.
 */
public class AddCustomerActivity extends AppCompatActivity {

    EditText nameInput;
    EditText phoneInput;
    EditText emailInput;

    Button saveButton;

    private void saveCustomer() {
        // The new Customer carries no id; insertCustomer returns the one the database assigns.
        Customer customer = new Customer();
        customer.setName(nameInput.getText().toString());
        customer.setPhone(phoneInput.getText().toString());
        customer.setEmail(emailInput.getText().toString());
        // Nothing is validated first, so empty fields are stored as empty strings; the insert
        // finishes before finish() runs, so the row already exists when the previous screen
        // resumes.
        new AppDatabaseHelper(this).insertCustomer(customer);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);

        nameInput = findViewById(R.id.nameInput);
        phoneInput = findViewById(R.id.phoneInput);
        emailInput = findViewById(R.id.emailInput);

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCustomer();
            }
        });
    }
}
