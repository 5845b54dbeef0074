package com.rentavel.upcpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentavel.upcpro.fragments.calculators.converters.ConverterFragment.HardnessType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hardness lookup's branches, on the tables in res/raw. */
@RunWith(RobolectricTestRunner.class)
public class HardnessConverterTest {

    private static HardnessConverter from(HardnessType input) {
        HardnessConverter converter = new HardnessConverter(RuntimeEnvironment.getApplication());
        converter.setInputHardnessType(input);
        return converter;
    }

    @Test
    public void lookupBranches() {
        HardnessConverter hrc = from(HardnessType.HARDNESS_TYPE_HRC);
        // Same scale: the input comes back unchanged.
        assertEquals("50.4", hrc.convertValue(HardnessType.HARDNESS_TYPE_HRC, "50.4"));
        // Exact key, then the nearest key.
        assertEquals("513", hrc.convertValue(HardnessType.HARDNESS_TYPE_HV, "50"));
        assertEquals("513", hrc.convertValue(HardnessType.HARDNESS_TYPE_HV, "50.4"));
        assertEquals("498", hrc.convertValue(HardnessType.HARDNESS_TYPE_HV, "49.4"));
        // Out of the table's range.
        assertNull(hrc.convertValue(HardnessType.HARDNESS_TYPE_HV, "19"));
        assertNull(hrc.convertValue(HardnessType.HARDNESS_TYPE_HV, "69"));
        // A cell with no value.
        assertEquals("out", hrc.convertValue(HardnessType.HARDNESS_TYPE_HBS, "60"));
        assertEquals(20f, hrc.getMin(), 0f);
        assertEquals(68f, hrc.getMax(), 0f);
    }

    @Test
    public void everyScaleFileReadsBackItsOwnTable() {
        // Each scale's file is keyed by its own column, so converting back finds the same row.
        assertEquals("50", from(HardnessType.HARDNESS_TYPE_HV).convertValue(HardnessType.HARDNESS_TYPE_HRC, "513"));
        assertEquals("100", from(HardnessType.HARDNESS_TYPE_HV2).convertValue(HardnessType.HARDNESS_TYPE_HRB, "240"));
        assertEquals("75", from(HardnessType.HARDNESS_TYPE_HRF).convertValue(HardnessType.HARDNESS_TYPE_HRB, "99.6"));
        for (HardnessType type : HardnessType.values()) {
            HardnessConverter converter = from(type);
            assertEquals(type.name(), true, converter.getMin() < converter.getMax());
        }
    }
}
