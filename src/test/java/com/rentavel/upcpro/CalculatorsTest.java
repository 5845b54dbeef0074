/*
 * Checks each calculator's outputs for fixed inputs typed into rows found by their labels, after
 * opening the calculator from the home screen of MainActivity. The compared values are the texts
 * the rows display.
 */
package com.rentavel.upcpro;

import static com.rentavel.upcpro.ScreenHelper.click;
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

/**
 * Flow meter, shim, nitrogen-methanol, nitriding, carbon/oxygen and endo generator: each opened
 * from the home screen and fed as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CalculatorsTest {

    /**
     * Forces the metric setting before each test, so temperatures are typed in °C and default rows
     * use metric units whatever an earlier test left behind.
     */
    @Before
    public void metric() {
        Utils.setMetric(null, true);
    }

    @Test
    public void shimGivesCarbonContent() {
        MainActivity activity = open(R.id.shim_button);
        type(activity, "Preload", "10");
        type(activity, "Base C", "5");
        type(activity, "Weight 1", "110");
        type(activity, "Weight 2", "130");
        assertEquals("20.833", value(activity, "C content"));
    }

    @Test
    public void flowMeterGivesScaleFactorAndActualScale() {
        MainActivity activity = open(R.id.flometer_button);
        type(activity, "SG1", "1");
        type(activity, "SG2", "1");
        type(activity, "Temp 1", "20");
        type(activity, "Temp 2", "20");
        type(activity, "P1", "0");
        type(activity, "P2", "100");
        type(activity, "Meter scale", "10");
        // Here the actual scale equals 10 times the scale factor: 14.093 against 1.409, which is
        // shown to three places.
        assertEquals("1.409", value(activity, "Scale factor"));
        assertEquals("14.093", value(activity, "Actual scale"));
    }

    @Test
    public void nitrogenMethanolGivesTotalFlowAndAtmosphere() {
        MainActivity activity = open(R.id.nitrogen_methanol_button);
        type(activity, "N₂ [m³/h]", "10");
        type(activity, "CH₃OH", "3");
        type(activity, "NH₃", "0");
        // The atmosphere shares add up to 100; N₂ is 10 of the 15 total, which gives 66.667 %.
        assertEquals("15", value(activity, "Total flow"));
        assertEquals("11.111", value(activity, "CO"));
        assertEquals("22.222", value(activity, "H₂"));
        assertEquals("66.667", value(activity, "N₂ [%]"));
    }

    @Test
    public void nitrogenMethanolTotalFlowModeGivesFlows() {
        MainActivity activity = open(R.id.nitrogen_methanol_button);
        // Clicking this row switches the mode, so total flow and CO become inputs and the flows
        // are computed. The numbers invert those of the previous test.
        click(row(activity, "CO / total flow"));
        type(activity, "Total flow", "15");
        type(activity, "CO", "11.111");
        assertEquals("3", value(activity, "CH₃OH"));
        assertEquals("10", value(activity, "N₂ [m³/h]"));
    }

    @Test
    public void nitridingFromHydrogenReading() {
        MainActivity activity = open(R.id.nitriding_button);
        type(activity, "NH₃ [m³/h]", "10");
        type(activity, "H₂ [%]", "60");
        // The three gas shares again total 100: 60 H₂ + 20 NH₃ + 20 N₂.
        assertEquals("66.667", value(activity, "Diss. degree"));
        assertEquals("20", value(activity, "NH₃ [%]"));
        assertEquals("20", value(activity, "N₂ [%]"));
        assertEquals("0.43", value(activity, "KN"));
        assertEquals("80", value(activity, "Burette diss."));
    }

    @Test
    public void endoGeneratorGasAndMillivoltModes() {
        MainActivity activity = open(R.id.endo_generator_button);
        // These first two values are the defaults shown before anything is typed.
        assertEquals("0.321", value(activity, "CPatm"));
        assertEquals("1098", value(activity, "O₂ [mV]"));
        // In mV mode the O₂ reading becomes an input and CPatm is computed from it.
        click(row(activity, "mV"));
        type(activity, "O₂ [mV]", "1100");
        assertEquals("0.33", value(activity, "CPatm"));
    }

    @Test
    public void carbonOxygenProbeGivesCarbonPotential() {
        MainActivity activity = open(R.id.carbon_oxygen_button);
        // With metric forced, 925 becomes 1198.15 K inside recalculate before the Calcul functions
        // run.
        type(activity, "Temperature", "925");
        type(activity, "CO", "20");
        type(activity, "O₂ [mV]", "1150");
        assertEquals("0.963", value(activity, "Carbon potential"));
    }
}
