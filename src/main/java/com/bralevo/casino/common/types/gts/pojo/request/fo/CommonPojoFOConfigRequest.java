/*
 * Binds the FOConfigRequest XML root element to a JAXB object that carries only a game title. JAXB
 * reads and writes that title directly through its field.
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
 * FOConfigRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOConfigRequest")
public class CommonPojoFOConfigRequest implements IInfo {

    /**
     * The title is required and typed NCName. On unmarshalling, CollapsedStringAdapter trims it
     * and collapses inner whitespace, so "  dice " becomes "dice".
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String value) {
        this.gameTitle = value;
    }

}
