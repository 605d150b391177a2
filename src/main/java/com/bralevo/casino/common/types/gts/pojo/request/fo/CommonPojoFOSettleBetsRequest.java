package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FOSettleBetsRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOSettleBetsRequest")
public class CommonPojoFOSettleBetsRequest implements IInfo {

    /**
     * Required in the schema, yet gameId stays null when the attribute is absent and validation is
     * off.
     */
    @XmlAttribute(required = true)
    protected Long gameId;

    /**
     * The draw id names the draw to settle; a missing attribute leaves it null.
     */
    @XmlAttribute(required = true)
    protected Long drawId;

    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;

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
     * Gets the value of the drawId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getDrawId() {
        return drawId;
    }

    /**
     * Sets the value of the drawId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setDrawId(Long value) {
        this.drawId = value;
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
	 * GwtIncompatible keeps this method out of GWT client builds while the rest of the class can
	 * still be shared with them.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		// super.toString() is Object's version here, so the text ends with the class name and
		// identity hash code, which differs for each instance.
		return "FOSettleBetsRequest [gameId=" + gameId + ", drawId=" + drawId + ", gameTitle=" + gameTitle + ", " + super.toString() + "]";
	}

}
