/*
 * Checks the two resource helpers. XMLResourceBundleHelper reads numbered messages from an XML
 * bundle chosen by the default locale and falls back to English. ResourceBundleHelper reads a
 * named properties bundle or a text file. Missing keys, bundles and files all yield "missing
 * resource" instead of an exception.
 */
package net.sf.syreno.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class BundleTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(this.locale);
    }

    @Test
    public void readsXmlBundleWithEnglishFallback() {
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("SYNOPSIS", XMLResourceBundleHelper.getResource("0002"));
        assertEquals("unknown command: X", XMLResourceBundleHelper.getResource("0010", "X"));
        assertEquals("missing resource", XMLResourceBundleHelper.getResource("0005"));

        // no bundle for this language: the English one is read
        Locale.setDefault(Locale.JAPANESE);
        assertEquals("invalid terminal setting: cols", XMLResourceBundleHelper.getResource("0011", "cols"));
    }

    @Test
    public void messageFormatReplacesEveryKnownIndex() {
        // Every occurrence of an index that has an argument is replaced, and "{2}" stays because
        // only two arguments exist. "$1" is inserted literally, not read as a group reference.
        assertEquals("a $1 a {2}", XMLResourceBundleHelper.messageFormat("{0} {1} {0} {2}", new Object[] { "a", "$1" }));
    }

    @Test
    public void readsPropertiesBundleAndTextFile() {
        assertEquals("no action is bound to the command", ResourceBundleHelper.getResource("shellfish_bundle", "0019"));
        // The Integer 3 is written into the text as "3".
        assertEquals("Hello Ann, it's 3", ResourceBundleHelper.getResource("test_bundle", "greeting", "Ann", 3));
        assertEquals("missing resource", ResourceBundleHelper.getResource("test_bundle", "nokey"));
        assertEquals("missing resource", ResourceBundleHelper.getResource("nobundle", "greeting"));

        // Each line of the file comes back ended by "\n", including the last one.
        assertEquals("first line\nsecond line\n", ResourceBundleHelper.getResourceFromTextFile("test_text.txt"));
        assertEquals("missing resource", ResourceBundleHelper.getResourceFromTextFile("nofile.txt"));
    }
}
