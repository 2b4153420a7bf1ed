/*
 * Checks the typed getters of ShellfishOption, which turn its text into numbers, dates and
 * booleans and throw ShellfishException when the text does not fit. setUp saves the default locale
 * and switches to US, and tearDown puts the saved one back. This matters because the expected
 * results for "1,234.5" and "Jan 2, 2024" rest on locale-dependent parsing.
 */
package net.sf.syreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ShellfishOptionTest {

    private Locale locale;

    @Before
    public void setUp() {
        this.locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(this.locale);
    }

    /**
     * The option name plays no part in any conversion, so every case uses the same name.
     */
    private static ShellfishOption value(final String value) {
        return new ShellfishOption("n", value);
    }

    @Test
    public void readsTypedValues() throws ShellfishException {
        assertEquals(-42, value("-42").getValueAsInt());
        assertEquals(4000000000L, value("4000000000").getValueAsLong());
        assertEquals(new BigInteger("123456789012345678901234567890"),
                value("123456789012345678901234567890").getValueAsBigInteger());
        // Under US rules the comma is a grouping separator, so "1,234.5" reads as 1234.5.
        assertEquals(1234.5, value("1,234.5").getValueAsDouble(), 0.0);
        assertEquals(0.25f, value("0.25").getValueAsFloat(), 0.0f);
        // BigDecimal.equals compares scale as well, so this checks that "0.10" keeps two decimal
        // places.
        assertEquals(new BigDecimal("0.10"), value("0.10").getValueAsBigDecimal());

        final Calendar date = Calendar.getInstance();
        date.setTime(value("Jan 2, 2024").getValueAsDate());
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, date.get(Calendar.MONTH));
        assertEquals(2, date.get(Calendar.DAY_OF_MONTH));

        // Upper and lower case both pass, as "JA" and "No" show. Both "0" and "No" read as false.
        assertTrue(value("JA").getValueAsBoolean());
        assertTrue(value("y").getValueAsBoolean());
        assertFalse(value("No").getValueAsBoolean());
        assertFalse(value("0").getValueAsBoolean());
    }

    @Test
    public void refusesEmptyAndBadValues() {
        // Each row pairs a text with the getter to try. The rows cover empty text, 2147483648 (one
        // past Integer.MAX_VALUE), a fraction for BigInteger, an ISO-style date, an unknown
        // boolean word and a null value.
        final String[][] cases = { { "", "int" }, { "2147483648", "int" }, { "x", "long" },
                { "1.5", "bigint" }, { "abc", "double" }, { "abc", "float" }, { "abc", "bigdecimal" },
                { "2024-01-02", "date" }, { "maybe", "boolean" }, { null, "boolean" } };
        for (final String[] c : cases) {
            final ShellfishOption option = value(c[0]);
            try {
                switch (c[1]) {
                case "int": option.getValueAsInt(); break;
                case "long": option.getValueAsLong(); break;
                case "bigint": option.getValueAsBigInteger(); break;
                case "double": option.getValueAsDouble(); break;
                case "float": option.getValueAsFloat(); break;
                case "bigdecimal": option.getValueAsBigDecimal(); break;
                case "date": option.getValueAsDate(); break;
                default: option.getValueAsBoolean(); break;
                }
                // The AssertionError from fail is not caught below, so any accepted value ends the
                // test with that row named.
                fail(c[1] + " accepted " + c[0]);
            } catch (final ShellfishException e) {
                // refused, as expected
            }
        }
    }
}
