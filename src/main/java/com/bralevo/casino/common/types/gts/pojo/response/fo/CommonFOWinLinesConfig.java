/*
 * Maps a WinLines XML element that carries a column count, a running total and an ordered list of
 * Line children, each read into CommonFOLine. It shares the WinLines root name with
 * CommonFOWinLines but reads numCols and runningTotal as Long, so the class chosen for
 * unmarshalling decides which numeric types are used.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WinLines")
public class CommonFOWinLinesConfig implements IData {

    @XmlAttribute
    protected Long numCols;
    @XmlAttribute
    protected Long runningTotal;
    /**
     * The explicit type makes JAXB build a CommonFOLine object for each Line child.
     */
    @XmlElement(name = "Line", type = CommonFOLine.class)
    protected List<CommonFOLine> line;

    public List<CommonFOLine> getLine() {
        // Creating the list on first access means callers never get null and can add lines
        // straight into the returned list, which is the same object that is later marshalled.
        if (line == null) {
            line = new ArrayList<>();
        }
        return this.line;
    }

    /**
     * Reads and writes runningTotal, kept apart from numCols.
     */
    public Long getRunningTotal() {
        return runningTotal;
    }

    public void setRunningTotal(Long value) {
        this.runningTotal = value;
    }

    public Long getNumCols() {
        return numCols;
    }

    public void setNumCols(final Long numCols) {
        this.numCols = numCols;
    }

    public void setLine(final List<CommonFOLine> line) {
        this.line = line;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "WinLines [line=" + line + ", numCols=" + numCols + "]";
    }
}
