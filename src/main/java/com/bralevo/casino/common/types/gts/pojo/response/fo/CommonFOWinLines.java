/*
 * Holds the win-line data of a game result as a JAXB bean that maps to and from an XML WinLines
 * element. Scalar values such as the column count, spin counters, cap and running total are XML
 * attributes. The Line, WinLine and Scatter children map to two ordered lists and one scatter
 * object. JAXB reads and writes the fields directly because of field access, so the getters and
 * setters serve only Java callers. An attribute without an explicit name takes its field's name,
 * so renaming such a field changes the XML it reads and writes.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.CommonLine;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WinLines")
public class CommonFOWinLines implements IData {

    /**
     * Boxed types let each attribute stay null when absent, and JAXB leaves a null attribute out
     * of the output instead of writing a zero.
     */
    @XmlAttribute
    protected Integer numCols;
    @XmlAttribute
    protected String display;
    @XmlAttribute
    protected Integer spins;
    @XmlAttribute
    protected Double wCapMaxWin;
    @XmlAttribute
    protected Integer currentSpins;
    @XmlAttribute
    protected Double runningTotal;
    @XmlAttribute
    protected String expDisplay;
    /**
     * Each Line child becomes one CommonLine entry in document order, and each WinLine child
     * becomes one CommonFOWinLine entry.
     */
    @XmlElement(name = "Line")
    protected List<CommonLine> lines;
    @XmlElement(name = "WinLine")
    protected List<CommonFOWinLine> winLines;
    @XmlElement(name = "Scatter")
    protected CommonFOScatter scatter;

    public Integer getNumCols() {
        return numCols;
    }

    public void setNumCols(final Integer numCols) {
        this.numCols = numCols;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public Integer getSpins() {
        return spins;
    }

    public void setSpins(final Integer spins) {
        this.spins = spins;
    }

    /**
     * Both this getter/setter pair and the lower-case getwCapMaxWin/setwCapMaxWin pair use the
     * same wCapMaxWin field, so a value set through either pair is seen by the other.
     */
    public Double getWCapMaxWin() {
        return wCapMaxWin;
    }

    public void setWCapMaxWin(final Double wCapMaxWin) {
        this.wCapMaxWin = wCapMaxWin;
    }

    public Integer getCurrentSpins() {
        return currentSpins;
    }

    public void setCurrentSpins(final Integer currentSpins) {
        this.currentSpins = currentSpins;
    }

    public Double getRunningTotal() {
        return runningTotal;
    }

    public void setRunningTotal(final Double runningTotal) {
        this.runningTotal = runningTotal;
    }

    public String getExpDisplay() {
        return expDisplay;
    }

    public void setExpDisplay(final String expDisplay) {
        this.expDisplay = expDisplay;
    }

    /**
     * Returns the field as is, with no null guard, unlike CommonFOWinLinesConfig.getLine; changes
     * made to the returned list change what is marshalled.
     */
    public List<CommonLine> getLines() {
        return lines;
    }

    public void setLines(final List<CommonLine> lines) {
        this.lines = lines;
    }

    public List<CommonFOWinLine> getWinLines() {
        return winLines;
    }

    public void setWinLines(final List<CommonFOWinLine> winLines) {
        this.winLines = winLines;
    }

    public CommonFOScatter getScatter() {
        return scatter;
    }

    public void setScatter(final CommonFOScatter scatter) {
        this.scatter = scatter;
    }

    /**
     * Reads the same field as getWCapMaxWin.
     */
    public Double getwCapMaxWin() {
        return wCapMaxWin;
    }

    public void setwCapMaxWin(final Double wCapMaxWin) {
        this.wCapMaxWin = wCapMaxWin;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // The result lists all ten fields, and nested lists and objects print through their own
        // toString.
        return "WinLines [numCols=" + numCols + ", display=" + display + ", spins=" + spins + ", wCapMaxWin=" +
                wCapMaxWin + ", currentSpins=" + currentSpins + ", runningTotal=" + runningTotal + ", expDisplay=" +
                expDisplay + ", lines=" + lines + ", winLines=" + winLines + ", scatter=" + scatter + "]";
    }
}
