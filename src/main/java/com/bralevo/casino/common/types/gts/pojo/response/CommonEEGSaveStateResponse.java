/*
 * Acknowledges a state save for a game, using an optional gameId attribute and the inherited
 * Errorable state on an EEGSaveStateResponse root.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 *
 */
@XmlRootElement(name = "EEGSaveStateResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonEEGSaveStateResponse extends Errorable implements IInfo
{
	/**
	 * Not required, so a reply without it unmarshals with a null gameId.
	 */
	@XmlAttribute
	protected Long gameId;

	public Long getGameId()
	{
		return gameId;
	}
	
	public void setGameId(Long gameId)
	{
		this.gameId = gameId;
	}
	
	/**
	 * Places gameId before the inherited Errorable text.
	 */
	@Override 
	@GwtIncompatible public String toString()
	{
		return "EEGSaveStateResponse [gameId=" + gameId + ", " + super.toString() + "]";
	}
	    
}
