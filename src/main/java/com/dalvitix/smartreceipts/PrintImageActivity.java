package com.dalvitix.smartreceipts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ResourceLayouts;

/**
 * Only shows the activityPrintImage layout and has no behaviour of its own.
 */
public class PrintImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceLayouts.activityPrintImage);

    }

}
