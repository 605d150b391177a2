/*
 * Maps a BetOdds XML element with a single required type attribute, which JAXB reads and writes
 * through the field.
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
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "BetOdds")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonBetOdds implements IData
{
    /**
     * On unmarshal the adapter trims leading and trailing whitespace and collapses inner runs to
     * one space, so " a  b " becomes "a b". The NCName schema type only shapes a generated schema
     * and is not enforced unless a schema is attached to the unmarshaller.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String type;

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
        return "BetOdds [type=" + type + "]";
    }
}
