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
 * FOCloseGameRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOCloseGameRequest")
public class CommonPojoFOCloseGameRequest implements IInfo {

    /**
     * Required only in the schema: JAXB does not reject a document without this attribute by
     * default, so gameId can still be null.
     */
    @XmlAttribute(required = true)
    protected Long gameId;

    /**
     * The collapsed-string adapter strips surrounding whitespace from the title as it is read.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;

    /**
     * Gets the value of the gameId property.
     *
     * @return possible object is {@link Long }
     */
    public Long getGameId() {
        return gameId;
    }

    /**
     * Sets the value of the gameId property.
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setGameId(Long value) {
        this.gameId = value;
    }

    /**
     * Gets the value of the gameTitle property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getGameTitle() {
        return gameTitle;
    }

    /**
     * Sets the value of the gameTitle property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setGameTitle(String value) {
        this.gameTitle = value;
    }

}
