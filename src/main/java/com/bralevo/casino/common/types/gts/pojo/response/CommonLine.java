/*
 * Describes one line as a Line XML element with a required number and an offsets string, both
 * bound directly to fields.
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
@XmlRootElement(name = "Line")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonLine implements IData
{
    
    @XmlAttribute(required = true)
    protected Long num;
    /**
     * anySimpleType keeps the attribute as raw text with no whitespace processing or parsing; this
     * class does not split the offsets into values.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String offsets;
    
    /**
     * Boxed Long: null when num was never set or the attribute was missing.
     */
    public Long getNum()
    {
        return num;
    }

    public void setNum(Long value)
    {
        this.num = value;
    }

    public String getOffsets()
    {
        return offsets;
    }

    public void setOffsets(String value)
    {
        this.offsets = value;
    }
    
    @Override 
    @GwtIncompatible public String toString()
    {
        return "Line [num=" + num + ", offsets=" + offsets + "]";
    }
}
