/*
 * Shows a page with no behaviour of its own: onCreate only inflates activity_about_us, and the
 * drawer test checks that about_text appears on it.
 */
package com.soldavex.booksapp.activities.informations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import islamicbooks.jannatishahabi.R;

/**
 * The app and its makers.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
