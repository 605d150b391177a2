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
 * FOLoadOddsRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOLoadOddsRequest")
public class CommonPojoFOLoadOddsRequest implements IInfo {
	/**
	 * The boxed Long stays null when the attribute is absent, even though the schema marks it
	 * required.
	 */
	@XmlAttribute(required = true)
	protected Long gameId;

	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;

	/**
	 * The draw id is required alongside the game id, so odds are requested for one draw of one
	 * game.
	 */
	@XmlAttribute(required = true)
	protected Long drawId;

	/**
	 * Optional Boolean with three states: null means the attribute was absent, which is not the
	 * same as false.
	 */
	@XmlAttribute
	protected Boolean eventSet;

	/**
	 * Gets the value of the gameId property.
	 *
	 *
	 */
	public Long getGameId() {
		return gameId;
	}

	/**
	 * Sets the value of the gameId property.
	 *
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

	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	/**
	 * Returns the boxed value, so a direct if-test on it throws NullPointerException when the
	 * attribute was not sent.
	 */
	public Boolean getEventSet() {
		return eventSet;
	}

	public void setEventSet(Boolean eventSet) {
		this.eventSet = eventSet;
	}
}
