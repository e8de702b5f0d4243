/*
 * Shows a fixed title and one padded text view describing the app, built in code without a layout
 * resource.
 */
package com.alvebex.lagarata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * About the app.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Acerca de");
        TextView text = new TextView(this);
        // setPadding takes raw pixels, not density-independent units.
        text.setPadding(32, 32, 32, 32);
        text.setText("La Garata: noticias, resultados, posiciones y encuestas de tus deportes favoritos.");
        setContentView(text);
    }
}
