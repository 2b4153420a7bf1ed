/*
 * JAXB root for a bundle element: property children fill propertyList, and the language attribute
 * is bound through setLanguage. A new instance starts with language "en" and an empty list, so
 * anything absent from the XML keeps those defaults.
 */
package net.sf.syreno.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * XMLBundle
 */
@XmlRootElement(name = "bundle")
public class XMLBundle {

    private String language;

    private List<XMLProperty> propertyList = new ArrayList<XMLProperty>();

    /**
     * default constructor
     */
    public XMLBundle() {
        this.language = "en";
    }

    @XmlElement(name = "property", required = true)
    public List<XMLProperty> getPropertyList() {
        return this.propertyList;
    }

    public void setPropertyList(final List<XMLProperty> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * @param language
     *            the language to set
     */
    @XmlAttribute(required = true)
    public void setLanguage(final String language) {
        this.language = language;
    }
}
