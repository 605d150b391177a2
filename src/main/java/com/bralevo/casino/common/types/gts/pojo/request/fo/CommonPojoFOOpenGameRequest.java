/*
 * Binds the FOOpenGameRequest XML root element to a JAXB object holding a game title, a
 * play-for-fun flag and an optional ssVer number. All three are XML attributes that JAXB maps
 * through their fields.
 */
package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FOOpenGameRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOOpenGameRequest")
public class CommonPojoFOOpenGameRequest implements IInfo {

    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;

    /**
     * The XML attribute is spelled play4fun in lower case. Because the field is a primitive
     * boolean, a missing attribute reads as false rather than null.
     */
    @XmlAttribute(name = "play4fun", required = true)
    protected boolean play4Fun;

    /**
     * This attribute is optional, so the field stays null when the attribute is absent.
     */
    @XmlAttribute
    protected Long ssVer;

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String value) {
        this.gameTitle = value;
    }

    public boolean getPlay4Fun() {
        return play4Fun;
    }

    public void setPlay4Fun(boolean value) {
        this.play4Fun = value;
    }

    public Long getSsVer() {
        return ssVer;
    }

    public void setSsVer(Long value) {
        this.ssVer = value;
    }

}
