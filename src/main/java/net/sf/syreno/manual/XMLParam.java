/*
 * Holds one parameter of a manual command as JAXB binds it. The name, synonym and description
 * child elements fill it through the no-argument constructor and the setters.
 */
package net.sf.syreno.manual;

import javax.xml.bind.annotation.XmlElement;

/**
 * XMLParam
 */
public class XMLParam {

    private String name;

    /**
     * Stays empty when the synonym element is absent, so it is never null.
     */
    private String synonym = "";

    private String description;

    /**
     * default constructor
     */
    public XMLParam() {
    }

    @XmlElement(name = "name", required = true)
    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Unlike name and description, this element is not marked required, so a param may omit it.
     */
    @XmlElement(name = "synonym")
    public String getSynonym() {
        return this.synonym;
    }

    public void setSynonym(final String synonym) {
        this.synonym = synonym;
    }

    @XmlElement(name = "description", required = true)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
