/*
 * Tests of the units rules. The settings switch changes the app-wide metric setting, which
 * calculators read when they open. A calculator's own switch converts only that screen's values
 * and leaves the setting alone. The h2000dp qualifier gives a tall window so the rows that field
 * and row look for are laid out. The @Before step puts the setting back to metric, so a test that
 * switches to imperial does not carry that into the next.
 */
package com.rentavel.upcpro;

import static com.rentavel.upcpro.ScreenHelper.click;
import static com.rentavel.upcpro.ScreenHelper.current;
import static com.rentavel.upcpro.ScreenHelper.field;
import static com.rentavel.upcpro.ScreenHelper.list;
import static com.rentavel.upcpro.ScreenHelper.open;
import static com.rentavel.upcpro.ScreenHelper.row;
import static com.rentavel.upcpro.ScreenHelper.type;
import static com.rentavel.upcpro.ScreenHelper.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rentavel.upcpro.adapters.CalculatorListAdapter;
import com.rentavel.upcpro.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screen and the units rules: the settings switch, each screen's own switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsTest {

    @Before
    public void metric() {
        // Runs before each test, before any activity exists, so every test starts from metric.
        Utils.setMetric(null, true);
    }

    @Test
    public void settingsUnitsSwitchGovernsTheNextCalculator() {
        MainActivity activity = open(R.id.settings_button);
        // row() doubles as an assertion: it throws AssertionError when the text is absent. The
        // label must read "Metric units" before the switch and "Imperial units" after.
        row(activity, "Metric units");
        click(list(activity).findViewById(R.id.switchView));
        row(activity, "Imperial units");

        // The calculator is opened anew after the switch, so its units come from the setting;
        // field() fails if the °F or psig row is missing.
        click(activity.findViewById(R.id.button1));
        click(activity.findViewById(R.id.flometer_button));
        field(activity, "Temp 1 [°F]");
        field(activity, "P1 [psig]");

        click(activity.findViewById(R.id.button1));
        click(activity.findViewById(R.id.settings_button));
        // Switching back gives metric rows again on the next opening.
        click(list(activity).findViewById(R.id.switchView));
        click(activity.findViewById(R.id.button1));
        click(activity.findViewById(R.id.flometer_button));
        field(activity, "Temp 1 [°C]");
        field(activity, "P1 [kPaG]");
    }

    @Test
    public void aboutAndSupportRows() {
        MainActivity activity = open(R.id.settings_button);
        // The About row's value text must end with the version string; the text before that is not
        // checked.
        TextView about = (TextView) row(activity, "About").findViewById(R.id.valueTextView);
        assertTrue(about.getText().toString().endsWith("Version 1.0 (16)"));
        // The support row is found by its address text; its value must carry a link span.
        TextView support = (TextView) row(activity, "support@vendor.example").findViewById(R.id.valueTextView);
        assertTrue(support.getUrls().length > 0);
    }

    @Test
    public void calculatorUnitsSwitchConvertsItsValues() {
        MainActivity activity = open(R.id.flometer_button);
        type(activity, "Temp 1", "20");
        type(activity, "P1", "100");
        click(list(activity).findViewById(R.id.switchView));
        // 20 °C × 9/5 + 32 = 68 °F.
        assertEquals("68", value(activity, "Temp 1 [°F]"));
        // 100 kPa × 0.145038 ≈ 14.504 psi; both values are gauge, so only the scale changes.
        assertEquals("14.504", value(activity, "P1 [psig]"));
        // Only this screen changed: the app's setting is still metric.
        assertTrue(Utils.isMetric(activity));
    }

    @Test
    public void settingsSwitchNoLongerTellsAClosedCalculator() {
        MainActivity activity = open(R.id.flometer_button);
        // The flometer fragment is the ValueAdapter. The reference is kept so its values can be
        // read after the screen is closed.
        CalculatorListAdapter.ValueAdapter closed = (CalculatorListAdapter.ValueAdapter) current(activity);
        click(activity.findViewById(R.id.button1));
        click(activity.findViewById(R.id.settings_button));
        click(list(activity).findViewById(R.id.switchView));
        // Its 0 °C would have been turned into 32 °F.
        assertEquals(0.0, (Double) closed.valueFor("temp1"), 0.0);
    }

    @Test
    public void settingsSwitchTellsAnOpenCalculator() {
        MainActivity activity = open(R.id.carbon_oxygen_button);
        Utils.setMetric(activity, false);
        // Switching the setting with the activity converts the open screen at once: 1000 °C × 9/5
        // + 32 = 1832 °F.
        assertEquals("1832", value(activity, "Temperature"));
    }
}
