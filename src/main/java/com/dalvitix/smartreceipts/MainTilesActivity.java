package com.dalvitix.smartreceipts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.database.ResourceIds;
import app.database.ResourceLayouts;

/**
 * Tile screen. The first card opens ListAllActivity on top of this screen, so Back returns here.
 */
public class MainTilesActivity extends AppCompatActivity {

    CardView firstCard, secondCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.activityMainTiles);

        firstCard = findViewById(ResourceIds.firstCard);
        secondCard = findViewById(ResourceIds.secondCard);

        firstCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainTilesActivity.this, ListAllActivity.class));
            }
        });

        secondCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });


    }
}
