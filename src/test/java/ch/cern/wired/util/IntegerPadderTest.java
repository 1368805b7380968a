package ch.cern.wired.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntegerPadderTest {

    /** Zeros fill to the width, before any sign; longer values stay whole. */
    @Test
    public void padsToWidth() {
        assertEquals("00042", IntegerPadder.padInteger(42, 5));
        assertEquals("123456", IntegerPadder.padInteger(123456, 3));
        assertEquals("00-5", IntegerPadder.padInteger(-5, 4));
    }
}
