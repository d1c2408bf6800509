/*
 * Binds the dark-mode switch to a stored boolean. The switch starts from the saved value, which
 * defaults to off. Each change is saved with apply, which writes in the background, and is then
 * handed to AppCompatDelegate, so running activities are recreated in the chosen mode.
 */
package com.soldavex.booksapp.activities.informations;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import islamicbooks.jannatishahabi.R;

/**
 * The dark-mode switch: stores the "" preference that HomeActivity and PdfReaderActivity read, and
 * applies it at once.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        SwitchCompat darkMode = findViewById(R.id.dark_mode);
        // Checked before the listener is attached, so restoring the state neither writes it back
        // nor switches the mode again.
        darkMode.setChecked(sharedPreferences.getBoolean("", false));
        darkMode.setOnCheckedChangeListener((button, isChecked) -> {
            sharedPreferences.edit().putBoolean("", isChecked).apply();
            AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });
    }
}
