/*
 * JAXB root type for a manual element, where each command child maps to an XMLCommand. The list
 * starts empty, so getCommandList returns null only after setCommandList(null).
 */
package net.sf.syreno.manual;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * XMLManual
 */
@XmlRootElement(name = "manual")
public class XMLManual {

    private List<XMLCommand> commandList = new ArrayList<>();

    /**
     * default constructor
     */
    public XMLManual() {
    }

    @XmlElement(name = "command", required = true)
    public List<XMLCommand> getCommandList() {
        return this.commandList;
    }

    public void setCommandList(final List<XMLCommand> commandList) {
        this.commandList = commandList;
    }
}
