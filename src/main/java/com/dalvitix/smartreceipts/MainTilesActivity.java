/*
 * Shows two card tiles: the first starts ListAllActivity, and the second has a click listener that
 * does nothing.
 */
package com.dalvitix.smartreceipts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class MainTilesActivity extends AppCompatActivity {

    CardView firstCard, secondCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tiles);

        firstCard = findViewById(R.id.firstCard);
        secondCard = findViewById(R.id.secondCard);

        firstCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // MainTilesActivity.this is needed because inside the anonymous listener a plain
                // this would be the listener, not a Context.
                startActivity(new Intent(MainTilesActivity.this, ListAllActivity.class));
            }
        });

        secondCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });


    }
}
