/*
 * Opens converters from the home screen through two list rows, types into the input box and reads
 * the output box. The tests check plain unit conversions and two hardness tables whose scales are
 * switched through dialog lists. Inputs that are out of range must show the text "Out of range"
 * instead of a number.
 */
package com.rentavel.upcpro;

import static com.rentavel.upcpro.ScreenHelper.click;
import static com.rentavel.upcpro.ScreenHelper.current;
import static com.rentavel.upcpro.ScreenHelper.idle;
import static com.rentavel.upcpro.ScreenHelper.open;
import static com.rentavel.upcpro.ScreenHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.rentavel.upcpro.fragments.calculators.converters.ConverterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Flow, temperature and hardness converters, reached through the converter lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConvertersTest {

    /**
     * The category row comes first, then the conversion row; the screen reached must be a
     * ConverterFragment.
     */
    private static MainActivity converter(String category, String conversion) {
        MainActivity activity = open(R.id.converters_button);
        click(row(activity, category));
        click(row(activity, conversion));
        assertTrue(current(activity) instanceof ConverterFragment);
        return activity;
    }

    private static String convert(MainActivity activity, String input) {
        ((EditText) activity.findViewById(R.id.inputTextView)).setText(input);
        // The output box is read only after idle(), once the text change has been handled.
        idle();
        return ((TextView) activity.findViewById(R.id.outputTextView)).getText().toString();
    }

    @Test
    public void flowAndTemperature() {
        // 100 °C gives 100 × 9/5 + 32 = 212 °F.
        assertEquals("212", convert(converter("Temperature", "°C to °F"), "100"));
        assertEquals("2.83", convert(converter("Flow", "cfh to m³/h"), "100"));
        assertEquals("2.64", convert(converter("Flow", "l/min to US gpm"), "10"));
    }

    @Test
    public void hardnessTableOneWithScaleDialogs() {
        MainActivity activity = converter("Hardness", "Rockwell C range (steel)");
        assertEquals("513", convert(activity, "50"));
        assertEquals("Range: 20 - 68", ((TextView) activity.findViewById(R.id.rangeTextView)).getText().toString());
        // 70 lies above the stated range of 20 to 68.
        assertEquals("Out of range", convert(activity, "70"));

        pick(activity, R.id.inputSelectButton, 1);
        // The input is set to the second scale and the output to the first, so the titles read HV
        // and HRC and 513 maps back to the 50 HRC of the first lookup.
        pick(activity, R.id.outputSelectButton, 0);
        assertEquals("HV", ((TextView) activity.findViewById(R.id.inputTitle)).getText().toString());
        assertEquals("HRC", ((TextView) activity.findViewById(R.id.outputTitle)).getText().toString());
        assertEquals("50", convert(activity, "513"));
    }

    @Test
    public void hardnessTableTwo() {
        MainActivity activity = converter("Hardness", "Rockwell B range (steel)");
        assertEquals("240", convert(activity, "100"));
        // With the sixth output scale, 100 has no match while 75 maps to 99.6.
        pick(activity, R.id.outputSelectButton, 5);
        assertEquals("Out of range", convert(activity, "100"));
        assertEquals("99.6", convert(activity, "75"));
    }

    /** Opens a scale dialog and picks the scale at that position. */
    private static void pick(MainActivity activity, int buttonId, int position) {
        click(activity.findViewById(buttonId));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is clicked by its list position with no view, as a tap on that row of the
        // dialog would do.
        dialog.getListView().performItemClick(null, position, 0);
        idle();
    }
}
