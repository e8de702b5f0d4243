/*
 * Shows a fixed title and one padded text view with the app's credits, built in code without a
 * layout resource.
 */
package com.alvebex.lagarata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Who made the app.
 */
public class CreditsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Créditos");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Desarrollado por el equipo de La Garata.");
        setContentView(text);
    }
}
