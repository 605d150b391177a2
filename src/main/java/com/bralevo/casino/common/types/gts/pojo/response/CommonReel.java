/*
 * Describes one reel as a Reel element with a required id, a stop count and a stops string, all
 * attributes bound directly to fields.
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
@XmlRootElement(name = "Reel")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonReel implements IData
{
    @XmlAttribute(required = true)
    protected Long id;
    /**
     * Stored separately from stops; nothing here checks that it matches the number of entries in
     * the stops text.
     */
    @XmlAttribute(required = true)
    protected Long numStops;
    /**
     * anySimpleType keeps the stops text exactly as received; this class neither splits nor parses
     * it.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String stops;
    
    public Long getId()
    {
        return id;
    }

    public void setId(Long value)
    {
        this.id = value;
    }

    public Long getNumStops()
    {
        return numStops;
    }

    public void setNumStops(Long value)
    {
        this.numStops = value;
    }

    public String getStops()
    {
        return stops;
    }

    public void setStops(String value)
    {
        this.stops = value;
    }
    

    /**
     * Lists id, numStops and stops in declaration order under the label Reel.
     */
    @Override 
    @GwtIncompatible public String toString()
    {
        return "Reel [id=" + id + ", numStops=" + numStops + ", stops=" + stops
            + "]";
    }
}
