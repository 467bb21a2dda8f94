package com.dalvitix.smartreceipts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only shows the activity_print_image layout and has no behaviour of its own.
 */
public class PrintImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print_image);

    }

}
