/*
 * Maps one Prize element, pairing a prize type string with its odds. CommonDrawOdds holds these in
 * its prize list, in document order.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "Prize")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonPrize implements IData
{
    /**
     * Boxed Double, so absent odds read back as null rather than 0.0.
     */
    @XmlAttribute(required = true)
    protected Double odds;
    /**
     * anySimpleType with no adapter leaves the text unchanged, unlike the collapsed type in
     * CommonBetOdds, so surrounding spaces survive.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String type;
    
    public Double getOdds()
    {
        return odds;
    }

    public void setOdds(Double value)
    {
        this.odds = value;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        this.type = value;
    }
    
    @Override 
    @GwtIncompatible public String toString()
    {
        return "Prize [odds=" + odds + ", type=" + type + "]";
    }
}
