/*
 * Holds one bet as the attributes of a Bet XML element: stake, pick, bet type, sequence number,
 * win flag and an optional payout. With field access, JAXB reads and writes the protected fields
 * directly. The getters and setters are plain pass-throughs for Java callers, and renaming a field
 * changes its XML attribute name.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "Bet")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class CommonBetData implements IData
{
    /**
     * The only attribute not marked required. When it is absent on input the field stays null, so
     * callers must handle a null payout.
     */
    @XmlAttribute
    protected Double payout;
    @XmlAttribute(required = true)
    protected String pick;
    /**
     * Boxed Long, so a sequence that was never set is null rather than zero.
     */
    @XmlAttribute(required = true)
    protected Long seq;
    @XmlAttribute(required = true)
    protected Double stake;
    @XmlAttribute(required = true)
    protected String type;
    @XmlAttribute(required = true)
    protected String won;
    
    public Double getPayout()
    {
        return payout;        
    }

    public void setPayout(Double value)
    {
        this.payout = value;
    }

    public String getPick()
    {
        return pick;
    }

    public void setPick(String value)
    {
        this.pick = value;
    }

    public Long getSeq()
    {
        return seq;
    }

    public void setSeq(Long value)
    {
        this.seq = value;
    }

    public Double getStake()
    {
        return stake;
    }

    public void setStake(Double value)
    {
        this.stake = value;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        this.type = value;
    }

    public String getWon()
    {
        return won;
    }

    public void setWon(String value)
    {
        this.won = value;
    }

    /**
     * Labels the output Bet, after the XML element name rather than the class name.
     */
    @Override 
    @GwtIncompatible public String toString()
    {
        return "Bet [payout=" + payout + ", pick=" + pick + ", seq=" + seq
            + ", stake=" + stake + ", type=" + type + ", won=" + won + "]";
    }
}
