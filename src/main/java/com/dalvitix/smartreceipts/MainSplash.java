/*
 * Starts ListAllActivity at once and finishes itself, so it never sets a layout and leaves no
 * entry on the back stack.
 */
package com.dalvitix.smartreceipts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainSplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = new Intent(this, ListAllActivity.class);
        startActivity(i);
        finish();
    }
}
