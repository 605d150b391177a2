/*
 * Holds one stake-increment option as an Option element with required incStake and incPeriod
 * attributes, both Doubles. CommonEEGConfigResponse collects these in its option list.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "Option")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonOption implements IData
{
    
    /**
     * Parsed from the attribute text as a double. A missing attribute leaves the field null, since
     * required only shapes the schema.
     */
    @XmlAttribute(required = true)
    protected Double incPeriod;
    @XmlAttribute(required = true)
    protected Double incStake;
    
    public Double getIncPeriod()
    {
        return incPeriod;
    }

    public void setIncPeriod(Double value)
    {
        this.incPeriod = value;
    }

    public Double getIncStake()
    {
        return incStake;
    }

    public void setIncStake(Double value)
    {
        this.incStake = value;
    }
    
    /**
     * Prints incPeriod before incStake under the element name Option.
     */
    @Override 
    @GwtIncompatible public String toString()
    {
        return "Option [incPeriod=" + incPeriod + ", incStake=" + incStake
            + "]";
    }    
}
