package com.evtanix.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.util.HexinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtils2Test {

    @Test
    public void typedNumbersAndCodes() {
        assertTrue(StringUtils2.isNumber("-12.5"));
        assertFalse(StringUtils2.isNumber("12a"));
        assertFalse(StringUtils2.isDecimal("-1"));
        assertTrue(StringUtils2.isZero("0.00"));
        assertTrue(StringUtils2.isValidCode("600000"));
        assertFalse(StringUtils2.isValidCode("60000"));
        assertEquals("12", StringUtils2.substring("123", 0, 2));
        assertEquals(null, StringUtils2.substring(null, 0, 2));
    }

    @Test
    public void amountsWithUnits() {
        assertEquals("520.3亿", StringUtils2.K("52030000000"));
        assertEquals("1.5万", StringUtils2.K("15000"));
        assertEquals("1,234,567.80", StringUtils2.format("1234567.8"));
        assertEquals("12.35", HexinUtils.round(12.345, 2));
        assertFalse(HexinUtils.isMaxMinPriceLegal("--"));
        assertTrue(HexinUtils.isMaxMinPriceLegal("10.01"));
        assertEquals("+1.23", HexinUtils.signValue("1.23", new StringBuffer()));
        assertEquals("12.34", unnamed.NumberUtils.formatAmount("12.349", 2));
        assertEquals("12.350", unnamed.NumberUtils.getPriceFormat("1.000").format(12.3496));
        assertEquals("10.02", unnamed.NumberUtils.format("" + 0.01).format(10.016));
    }
}
