/*
 * Binds a WinLine XML element describing one winning line: the line number, a length, an offsets
 * string, a payout and a prize name, all optional attributes. Every field is boxed or a String, so
 * an absent attribute leaves null.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WinLine")
public class CommonFOWinLine implements IData {

    @XmlAttribute
    protected Integer length;
    @XmlAttribute
    protected Integer line;
    /**
     * Raw attribute text with no parsing here, and its format is left to callers.
     */
    @XmlAttribute
    protected String offsets;
    @XmlAttribute
    protected Double payout;
    /**
     * A String holding the prize name as written, not a CommonFOPrize object.
     */
    @XmlAttribute
    protected String prize;

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer value) {
        this.length = value;
    }

    public Integer getLine() {
        return line;
    }

    public void setLine(Integer value) {
        this.line = value;
    }

    public String getOffsets() {
        return offsets;
    }

    public void setOffsets(String value) {
        this.offsets = value;
    }

    public Double getPayout() {
        return payout;
    }

    public void setPayout(Double value) {
        this.payout = value;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String value) {
        this.prize = value;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "WinLine [length=" + length + ", line=" + line + ", offsets=" + offsets + ", payout=" + payout + ", prize=" + prize + "]";
    }

}
