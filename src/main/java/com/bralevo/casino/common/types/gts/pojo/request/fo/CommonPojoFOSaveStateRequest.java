package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FOSaveStateRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOSaveStateRequest")
public class CommonPojoFOSaveStateRequest implements IInfo {

    /**
     * Each SavedState child element becomes one entry; the order of the entries follows the
     * document order.
     */
    @XmlElement(name = "SavedState", required = true)
    protected List<CommonSavedState> savedState;

    @XmlAttribute(required = true)
    protected Long gameId;

    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;

    /**
     * The version is optional, and null means the attribute was not sent.
     */
    @XmlAttribute
    protected Long ver;

    /**
     * Gets the value of the savedState property.
     *
     * @return
     * 		saved state
     */
    public List<CommonSavedState> getSavedState() {
        // Returns the backing list itself, and it may be null when no SavedState elements were
        // present.
        return savedState;
    }

    /**
     * Sets the value of the savedState property.
     *
     * @param value
     *            saved state
     */
    public void setSavedState(List<CommonSavedState> value) {
        // Keeps the caller's list without copying it.
        this.savedState = value;
    }

    /**
     * Gets the value of the gameId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getGameId() {
        return gameId;
    }

    /**
     * Sets the value of the gameId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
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

    /**
     * Gets the value of the ver property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getVer() {
        return ver;
    }

    /**
     * Sets the value of the ver property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setVer(Long value) {
        this.ver = value;
    }

}
