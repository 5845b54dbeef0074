package com.rentavel.upcpro;

import static com.rentavel.upcpro.ScreenHelper.click;
import static com.rentavel.upcpro.ScreenHelper.field;
import static com.rentavel.upcpro.ScreenHelper.list;
import static com.rentavel.upcpro.ScreenHelper.open;
import static com.rentavel.upcpro.ScreenHelper.row;
import static com.rentavel.upcpro.ScreenHelper.type;
import static com.rentavel.upcpro.ScreenHelper.value;
import static org.junit.Assert.assertEquals;

import com.rentavel.upcpro.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Thermocouples and RTDs, a type picked from the list, both directions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SensorsTest {

    @Before
    public void metric() {
        Utils.setMetric(null, true);
    }

    @Test
    public void thermocoupleTypeKBothWays() {
        MainActivity activity = open(R.id.tc_conversion_button);
        click(row(activity, "Thermocouple type"));
        click(row(activity, "Type K"));
        type(activity, "Temperature", "100");
        type(activity, "Cold junction", "0");
        assertEquals("4.096", value(activity, "Voltage"));

        click(row(activity, "Voltage"));
        type(activity, "Voltage", "4.096");
        assertEquals(100.0, Double.parseDouble(value(activity, "Temperature")), 0.01);
        // The screen's units switch derives the temperature again, in °F.
        click(list(activity).findViewById(R.id.switchView));
        assertEquals(212.0, Double.parseDouble(value(activity, "Temperature [°F]")), 0.01);
    }

    @Test
    public void thermocoupleRefusesTemperatureOutsideItsType() {
        MainActivity activity = open(R.id.tc_conversion_button);
        click(row(activity, "Thermocouple type"));
        click(row(activity, "Type T"));
        // Type T ends at 400 °C: the digit that passes it is dropped as it is typed.
        field(activity, "Temperature").setText("4000");
        assertEquals("400", value(activity, "Temperature"));
        // The cold junction ends at 100 °C whatever the type.
        field(activity, "Cold junction").setText("101");
        assertEquals("10", value(activity, "Cold junction"));
    }

    @Test
    public void rtdPt100BothWays() {
        MainActivity activity = open(R.id.RTDs_button);
        click(row(activity, "Type"));
        click(row(activity, "Pt100"));
        type(activity, "Temperature", "100");
        assertEquals("138.505", value(activity, "RG"));

        click(row(activity, "Resistance"));
        type(activity, "RG", "119.4");
        type(activity, "RL", "1");
        assertEquals(47.41, Double.parseDouble(value(activity, "Temperature")), 0.01);
        // Outside -200..850 °C the result is refused and shows 0.
        type(activity, "RG", "500");
        assertEquals("0", value(activity, "Temperature"));
        // Reset binds the rows again, from the focused RG row on: no check of the temperature
        // field is left on them, so a resistance past 850 is kept whole.
        field(activity, "RG").requestFocus();
        click(list(activity).findViewById(R.id.button));
        field(activity, "RG").setText("1385");
        assertEquals("1385", value(activity, "RG"));
    }

    @Test
    public void rtdRefusesTemperatureOutsideItsRange() {
        MainActivity activity = open(R.id.RTDs_button);
        field(activity, "Temperature").setText("900");
        assertEquals("90", value(activity, "Temperature"));
        field(activity, "Temperature").setText("-201");
        assertEquals("-20", value(activity, "Temperature"));
    }
}
