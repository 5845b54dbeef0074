/*
 * Switches the language to German through the settings screen, then checks that German strings
 * appear at once and again after the activity is recreated. The same controller drives both
 * halves, so the new activity has to read back the stored choice.
 */
package com.rentavel.upcpro;

import static com.rentavel.upcpro.ScreenHelper.click;
import static com.rentavel.upcpro.ScreenHelper.current;
import static com.rentavel.upcpro.ScreenHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rentavel.upcpro.fragments.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The language picked in the settings is stored and the app's strings switch to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LanguageTest {

    @Test
    public void pickingGermanSwitchesTheStringsAndSurvivesARestart() {
        // setup takes the activity through creation to the resumed state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        click(activity.findViewById(R.id.settings_button));
        click(row(activity, "Language"));
        click(row(activity, "German"));

        assertTrue(current(activity) instanceof SettingsFragment);
        // These lookups use the German texts, so they depend on the strings having switched.
        row(activity, "ALLGEMEIN");
        row(activity, "Metrische Einheiten");
        TextView language = (TextView) row(activity, "Sprache").findViewById(R.id.valueTextView);
        assertEquals("Deutsch", language.getText().toString());

        // The restarted activity restores the stack, settings on top, and keeps the language.
        activity = controller.recreate().get();
        assertTrue(current(activity) instanceof SettingsFragment);
        // After button1 is clicked, the home screen's settings button must be found and its label
        // read in German.
        click(activity.findViewById(R.id.button1));
        TextView settings = activity.findViewById(R.id.settings_button).findViewById(R.id.textView);
        assertEquals("Einstellungen", settings.getText().toString());
    }
}
