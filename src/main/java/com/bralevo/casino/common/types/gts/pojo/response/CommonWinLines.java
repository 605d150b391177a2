package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike Reels, Line is optional here, so an empty WinLines element is valid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "line"
})
@XmlRootElement(name = "WinLines")
public class CommonWinLines implements IData {

    // Stays null after unmarshalling when no Line elements are present.
    @XmlElement(name = "Line")
    protected List<CommonLine> line;

    /**
     * Gets the value of the line property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLine().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CommonLine }
     */
    public List<CommonLine> getLine() {
        // getLine never returns null; it puts an empty list into the field the first time it is
        // called.
        if (line == null) {
            line = new ArrayList<>();
        }
        return this.line;
    }

    // Keeps the given list by reference; null is allowed and restores the lazy default.
    public void setLine(List<CommonLine> line) {
        this.line = line;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Reads the field directly, so a never-touched list prints null.
        return "WinLines [line=" + line + "]";
    }

}
