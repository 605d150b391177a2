/*
 * Binds a Prize XML element that pairs a type name with its odds, both required attributes.
 * Instances sit in the lists held by CommonFOPrizes and CommonFODrawOdds.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Prize")
public class CommonFOPrize implements IData {

    @XmlAttribute(required = true)
    protected Double odds;
    /**
     * Unlike the state field of CommonFODrawState, this type has no CollapsedStringAdapter, so
     * surrounding whitespace in the attribute is kept as written.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String type;

    public Double getOdds() {
        return odds;
    }

    public void setOdds(Double value) {
        this.odds = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "Prize [odds=" + odds + ", type=" + type + "]";
    }

}
