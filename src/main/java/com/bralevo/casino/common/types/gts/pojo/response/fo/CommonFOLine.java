/*
 * Binds a Line XML element with a required num attribute and a required offsets attribute kept as
 * raw text.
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
@XmlRootElement(name = "Line")
public class CommonFOLine implements IData {

    @XmlAttribute(required = true)
    protected Long num;
    /**
     * A plain String with anySimpleType and no adapter means JAXB applies no parsing or whitespace
     * collapsing. The offsets text reaches callers as written, and any splitting is up to them.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String offsets;

    public Long getNum() {
        return num;
    }

    public void setNum(Long value) {
        this.num = value;
    }

    public String getOffsets() {
        return offsets;
    }

    public void setOffsets(String value) {
        this.offsets = value;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "Line [num=" + num + ", offsets=" + offsets + "]";
    }

}
