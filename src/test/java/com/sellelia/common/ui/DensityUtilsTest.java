package com.sellelia.common.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DensityUtilsTest {

    @Test
    public void playTimesShowMinutesAndSecondsAndHoursFromOneHourOn() {
        assertEquals("00:00", DensityUtils.formatDuration(999));
        assertEquals("01:01", DensityUtils.formatDuration(61000));
        assertEquals("59:59", DensityUtils.formatDuration(3599999));
        assertEquals("1:00:05", DensityUtils.formatDuration(3605000));
    }
}
