/*
 * Turns on the dark-mode switch in Settings. Checks that the choice is stored in shared
 * preferences, applied as AppCompat's process-wide default night mode, and followed by a fresh
 * HomeActivity and a fresh Settings screen.
 */
package com.soldavex.booksapp.activities.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.soldavex.booksapp.activities.HomeActivity;
import com.soldavex.booksapp.activities.HomeActivityTest;

import islamicbooks.jannatishahabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Its own sandbox (a graphics mode of its own): a change of night mode recreates every activity
// that AppCompat still knows, and those of other test classes would be recreated too.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void theDarkModeSwitchIsStoredAndTheHomeScreenFollows() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        SwitchCompat darkMode = settings.findViewById(R.id.dark_mode);
        assertEquals(false, darkMode.isChecked());
        // Idling the main looper lets the switch's change, and any recreation it posted, finish
        // before the preference and mode are read.
        darkMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getSharedPreferences("", 0).getBoolean("", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A home screen started afterwards must keep the mode and show the white title colour and
        // the white menu icon.
        HomeActivity home = HomeActivityTest.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.app_title)).getCurrentTextColor());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_hamburger_icon_white, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // A new Settings screen reads the stored value back, so its switch starts checked.
        assertEquals(true, ((SwitchCompat) Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.dark_mode)).isChecked());
    }
}
