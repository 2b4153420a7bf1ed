/*
 * Holds one command entry of the manual as JAXB binds it: the annotated getters map the name,
 * shortDescription, synopsis and description child elements, and each param element becomes one
 * XMLParam in the list. JAXB creates the object through the public no-argument constructor and
 * fills it through the setters, so the getter and setter of each property have to stay paired
 * under the same name.
 */
package net.sf.syreno.manual;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * XMLCommand
 */
public class XMLCommand {

    private String name;

    private String shortDescription;

    private String synopsis;

    private String description;

    /**
     * Starts empty, so a command without param elements yields an empty list, not null.
     */
    private List<XMLParam> paramList = new ArrayList<>();

    /**
     * default constructor
     */
    public XMLCommand() {
    }

    /**
     * The annotation sits on the getter, so JAXB reads and writes this value through the getter
     * and setter pair rather than through the field.
     */
    @XmlElement(name = "name", required = true)
    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @XmlElement(name = "shortDescription", required = true)
    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(final String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @XmlElement(name = "synopsis", required = true)
    public String getSynopsis() {
        return this.synopsis;
    }

    public void setSynopsis(final String synopsis) {
        this.synopsis = synopsis;
    }

    @XmlElement(name = "description", required = true)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Each param element below the command becomes one entry in this list.
     */
    @XmlElement(name = "param")
    public List<XMLParam> getParamList() {
        return this.paramList;
    }

    /**
     * Swapping in a new list drops every param entry gathered so far.
     */
    public void setParamList(final List<XMLParam> paramList) {
        this.paramList = paramList;
    }
}
