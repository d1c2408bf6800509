package com.soldavex.booksapp.activities.informations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import islamicbooks.jannatishahabi.R;

/**
 * The copyright notice of the book and the app.
 */
public class Copyright extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
    }
}
