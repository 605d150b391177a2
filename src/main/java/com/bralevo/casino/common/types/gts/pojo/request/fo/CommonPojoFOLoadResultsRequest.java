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
 * FOLoadResultsRequest for pojo protocol.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOLoadResultsRequest")
public class CommonPojoFOLoadResultsRequest implements IInfo {
	/**
	 * Game, draw and title are all required here, but any of them can still arrive as null unless
	 * schema validation is turned on.
	 */
	@XmlAttribute(required = true)
	protected Long gameId;

	/**
	 * The draw id selects which draw's results are loaded; when the attribute is missing it is
	 * null, not zero.
	 */
	@XmlAttribute(required = true)
	protected Long drawId;

	/**
	 * Whitespace in the title is collapsed on read, which keeps title lookups from failing on
	 * padded input.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;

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
	 * Gets the value of the drawId property.
	 *
	 *
	 */
	public Long getDrawId() {
		return drawId;
	}

	/**
	 * Sets the value of the drawId property.
	 *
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
}
