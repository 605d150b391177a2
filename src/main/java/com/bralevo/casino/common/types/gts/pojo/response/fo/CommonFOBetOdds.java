package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Maps the "BetOdds" element, which carries only a required type attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "BetOdds")
public class CommonFOBetOdds implements IData {

    /**
     * CollapsedStringAdapter trims and collapses whitespace on read, so " a  b " arrives as "a b";
     * NCName limits the schema value to a name without colons or spaces.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "BetOdds [type=" + type + "]";
    }

}
