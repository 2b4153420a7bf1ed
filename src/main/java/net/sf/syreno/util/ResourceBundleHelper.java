/*
 * Reads text from property resource bundles and classpath text files. Failures are reported on
 * standard error, and the methods return null or the text "missing resource" instead of throwing.
 * getResource reloads the bundle through getBundle on every call, and the argument form passes the
 * fetched text through MessageFormat.
 */
package net.sf.syreno.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.PropertyResourceBundle;

/**
 * ResourceBundleHelper
 *
 */
public class ResourceBundleHelper {

    /**
     * Hide the default constructor
     */
    private ResourceBundleHelper() {
    }

    /**
     * returns a resource bundle based on the default locale of the jvm
     */
    public static PropertyResourceBundle getBundle(final String baseName) {
        PropertyResourceBundle bundle = null;
        try {
            // Bundle lookup follows the JVM's default locale. A missing bundle and a
            // ClassCastException from the cast are both caught here, leaving null.
            bundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle(baseName);
        } catch (final Exception e) {
            // may file is not existing
            System.err.println("an io error occurred while reading the bundle " + baseName);
            System.err.println(e.getMessage());
        }
        return bundle;
    }

    /**
     * returns a resource set as a string for a given key
     */
    public static String getResource(final String baseName, final String key) {
        final PropertyResourceBundle bundle = ResourceBundleHelper.getBundle(baseName);
        if (bundle != null) {
            try {
                return bundle.getString(key);
            } catch (final Exception e) {
                // may the key is not existing
                System.err.println("an error occurred while getting'" + key + "' from bundle " + baseName);
                System.err.println(e.getMessage());
            }
        }
        // Reached for both a null bundle and a missing key, so a caller cannot tell the two apart
        // from the result.
        return "missing resource";
    }

    public static String getResource(final String baseName, final String key, final Object... args) {
        // If the lookup failed, the placeholder text contains no braces and comes back unchanged.
        // MessageFormat also treats single quotes in the text as escapes.
        return MessageFormat.format(getResource(baseName, key), args);
    }

    /**
     * Returns the whole file with every line ending in a newline. A missing resource leaves is
     * null, so building the reader throws, and the catch returns "missing resource".
     */
    public static String getResourceFromTextFile(final String file) {
        InputStream is;
        final StringBuilder buffer = new StringBuilder(2000);
        try {
            is = ClassLoader.getSystemResourceAsStream(file);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            reader.close();
        } catch (final Exception e) {
            System.err.println("an io occurred while reading the file " + file);
            System.err.println(e.getMessage());
            return "missing resource";
        }
        return buffer.toString();
    }
}
