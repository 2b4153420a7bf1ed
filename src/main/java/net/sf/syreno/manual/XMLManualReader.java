package net.sf.syreno.manual;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * XMLManualReader is a helper class to read a xml manual file and offers a
 * collections of Commands and their options. The class is responsible to find
 * the manual file and reads the command data from it.
 *
 */
public final class XMLManualReader {

    /**
     * hide the default constructor - there are only class members who are not
     * instance depended.
     */
    private XMLManualReader() {
    }

    /**
     * opens and reads the a XMLFile from the classpath based on the locale in
     * the JVM. If the xml file is no longer readable, the method returns null.
     *
     * @return XMLManual file or null
     */
    public static XMLManual read() {
        // Only the language part is used, e.g. "manual_de.xml", so country variants share one
        // file.
        final String locale = Locale.getDefault().getLanguage();
        XMLManual manual = null;
        InputStream is = null;
        try {
            is = ClassLoader.getSystemResourceAsStream("manual_" + locale + ".xml");
            // If the English file is missing as well, unmarshal gets null and throws. That is
            // caught below and null is returned.
            if (is == null) {
                // fallback
                is = ClassLoader.getSystemResourceAsStream("manual_en.xml");
            }
            final JAXBContext context = JAXBContext.newInstance(XMLManual.class);
            final Unmarshaller unmarshaller = context.createUnmarshaller();
            manual = (XMLManual) unmarshaller.unmarshal(is);
        } catch (final Exception e) {
            // Every failure is reported on stderr only. Callers must handle the null result.
            System.err.println("Cannot open manual file!\n" + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                    // nothing to-do
                }
            }
        }
        return manual;
    }
}
