package net.sf.syreno.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * XMLResourceBundleHelper
 */
public final class XMLResourceBundleHelper {

    private static volatile Properties currentBundle = null;

    private static String currentLanguage = "en";

    /**
     * hide default constructor
     */
    private XMLResourceBundleHelper() {
    }

    /**
     * returns the text from a resource bundle for the specified message key.
     * The key refers to a key/value from a bundle below the resource folder.
     *
     * @param key
     *            message key
     * @return internationalized text
     */
    public static String getResource(final String key) {
        // The bundle is reloaded whenever the JVM default language differs from the one last
        // loaded, not only on first use.
        if ((currentBundle == null) || !currentLanguage.equals(Locale.getDefault().getLanguage())) {
            readXmlBundle();
        }
        // Unknown keys yield "missing resource" rather than null.
        return currentBundle.getProperty(key, "missing resource");
    }

    /**
     * returns the text from a resource bundle for the specified message key.
     * The key refers to a key/value from a bundle below the resource folder.
     * All values in args will be inserted inside the text.
     *
     * @param key
     *            message key
     * @param args
     *            value from args will be inserted into the key placeholders;
     * @return internationalized text
     */
    public static String getResource(final String key, final Object... args) {
        return messageFormat(getResource(key), args);
    }

    /**
     * messageFormat replaces all <code>{n}</code> placeholders with the values
     * from the args array. The key <code>n</code> is treat as index into the
     * array. The placeholders themselves must be zero-based.
     *
     * <pre>
     *    \{(\d+)\}
     * </pre>
     *
     * @param text
     *            a String
     * @param args
     *            an array with values to replace.
     * @return the replaced text
     */
    public static final String messageFormat(final String text, final Object[] args) {

        String result = text;

        final Matcher matcher = Pattern.compile("\\{(\\d+)\\}").matcher(text);

        while (matcher.find()) {
            // The pattern has one group, so this reads the digits inside the braces.
            final String numberAsString = matcher.group(matcher.groupCount());
            int number = -1;
            try {
                // Digits too long for an int fail here, and the placeholder then stays as written.
                number = Integer.parseInt(numberAsString);
            } catch (final NumberFormatException ex) {
            }
            // Indices outside args stay in the text, e.g. "{2}" with two args remains "{2}". A
            // null arg becomes "null".
            if ((number >= 0) && (number < args.length)) {
                final String replacement = "" + args[number];
                if (replacement != null) {
                    // Replaces every occurrence of this index at once. quoteReplacement keeps "$"
                    // and "\" in the value literal. "Option {0} twice" with "x" gives "Option x
                    // twice".
                    result = result.replaceAll("\\{(" + number + ")\\}", Matcher.quoteReplacement(replacement));
                }
            }
        }
        return result;
    }

    /**
     * read the bundle from resources. The resource files has to be language
     * specific. The file has to be named
     * "shellfish_bundle_&lt;lang&gt;.xml" e.g
     * shellfish_bundle_en.xml if there is no resource file found based
     * on the default locale of the JVM the resource bundle for English based
     * messages will be used.
     */
    private synchronized static void readXmlBundle() {
        // Filled aside and published whole, so a concurrent reader never sees it half loaded. If no
        // file is found the bundle stays empty and every key resolves to "missing resource" until
        // the language changes.
        final Properties bundle = new Properties();

        XMLBundle xml = null;
        // Set to the requested language even when the English fallback is loaded, so the next call
        // does not reload.
        currentLanguage = Locale.getDefault().getLanguage();
        InputStream is = ClassLoader.getSystemResourceAsStream("shellfish_bundle_" + currentLanguage + ".xml");
        if (is == null) {
            // fallback
            is = ClassLoader.getSystemResourceAsStream("shellfish_bundle_en.xml");
        }
        if (is == null) {
            System.err.println("Can't open default ressource bundle!");
            currentBundle = bundle;
            return;
        }
        try {
            final JAXBContext context = JAXBContext.newInstance(XMLBundle.class);
            final Unmarshaller unmarshaller = context.createUnmarshaller();
            xml = (XMLBundle) unmarshaller.unmarshal(is);
        } catch (final Exception e) {
            System.err.println("Can't open ressource bundle for '" + currentLanguage + "'");
            System.err.println(e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                    // do absolute nothing : we don't have a working stream
                }
            }
        }
        if (xml != null) {
            for (final XMLProperty property : xml.getPropertyList()) {
                bundle.put(property.getKey(), property.getValue());
            }
        }
        currentBundle = bundle;
    }
}
