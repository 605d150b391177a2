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
 * The only attribute is foItems; a missing value unmarshals as null even though it is marked
 * required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ReplayInfo")
public class CommonReplayInfo implements IData {

    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String foItems;

    /**
     * Gets the value of the foItems property.
     *
     * @return possible object is {@link String }
     */
    public String getFoItems() {
        return foItems;
    }

    /**
     * Sets the value of the foItems property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFoItems(String value) {
        this.foItems = value;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Reads the field directly, so it has no side effects.
        return "ReplayInfo [foItems=" + foItems + "]";
    }

}
