/*
 * Checks the static helpers in Calculations and DateConverter. Numeric text is turned into
 * one-rep-max and workload figures, and epoch milliseconds are turned into day text and back in
 * the default time zone. Bad text raises NumberFormatException or ParseException.
 */
package com.talsaria.kettlebell.data_objects;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DataObjectsTest {

    /**
     * GregorianCalendar months count from zero, so 4 is May; both constants use the default time
     * zone, and LATE is the last millisecond of the day that MIDNIGHT starts.
     */
    private static final long MIDNIGHT = new GregorianCalendar(2024, 4, 14).getTimeInMillis();
    private static final long LATE = new GregorianCalendar(2024, 4, 14, 23, 59, 59).getTimeInMillis() + 999;

    @Test
    public void calculationsFromText() {
        assertEquals(133.33f, Calculations.oneRepMax("100", "10"), 0.01f);
        assertEquals(240f, Calculations.totalWorkLoad("20", "12"), 0f);
    }

    @Test(expected = NumberFormatException.class)
    public void calculationsRejectNonNumericText() {
        Calculations.oneRepMax("heavy", "10");
    }

    @Test
    public void dateTextRoundTripsToLocalMidnight() throws ParseException {
        String text = DateConverter.longToString(LATE);
        assertEquals("May/14/2024", text);
        // The text keeps only the day, so parsing it back lands on midnight rather than on LATE.
        assertEquals(MIDNIGHT, DateConverter.stringToLong(text));
    }

    @Test
    public void roundDownToDayGivesMidnightOfSameDay() {
        assertEquals(MIDNIGHT, DateConverter.roundDownToDay(LATE));
    }

    @Test(expected = ParseException.class)
    public void stringToLongRejectsBadText() throws ParseException {
        DateConverter.stringToLong("14.05.2024");
    }
}
