package net.sf.syreno.util;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * XMLProperty
 */
public class XMLProperty {

    private String key;

    private String value;

    /**
     * default constructor
     */
    public XMLProperty() {
    }

    /**
     * @return the key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * @param key
     *            the key to set
     */
    @XmlAttribute(required = true)
    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * The text of the property element.
     */
    @XmlValue
    public String getValue() {
        return this.value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
