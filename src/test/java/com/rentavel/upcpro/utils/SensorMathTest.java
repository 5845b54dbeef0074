package com.rentavel.upcpro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The thermocouple and RTD curves and their inversions. */
public class SensorMathTest {

    @Test
    public void thermocoupleInversionTakesTheColdJunctionIntoAccount() {
        TC tc = new TC();
        assertEquals(4096, tc.tc_u('k', 100) - tc.tc_u('k', 0), 1);
        double measured = tc.tc_u('j', 400) - tc.tc_u('j', 25);
        assertEquals(400, tc.tc_t('j', measured, 25), 0.01);
        // Outside a type's range the curve gives 0.
        assertEquals(0, tc.tc_u('t', 401), 0);
    }

    @Test
    public void thermocoupleInversionNearTheTopOfATypesRange() {
        // The first Newton step from 50 °C lands past type N's top, where the curve is flat.
        assertEquals(1290, new TC().tc_t('n', 47.152 * 1000.0, 0), 0.05);
    }

    @Test
    public void rtdInversionBelowAndAboveZero() {
        PT pt = new PT();
        assertEquals(138.5055, pt.pt_r(100, 100), 1e-4);
        assertEquals(100, pt.pt_t(100, 138.5055), 0.01);
        // Below 0 °C the cubic term counts: Pt1000 at -100 °C.
        assertEquals(602.56, pt.pt_r(1000, -100), 0.01);
        assertEquals(-100, pt.pt_t(1000, 602.56), 0.01);
    }
}
