package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This response command is used to pass success status of login to BO server.
 * <br/><b/>Type="RESPONSE"
 */
@XmlRootElement(name = "BOLoginResponse")
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "")
public class BOLoginResponse extends Errorable implements IInfo
{
	/**
	 * The text is built from the inherited Errorable state alone, because this class adds no
	 * fields of its own.
	 */
	@Override 
	@GwtIncompatible public String toString()
	{
		// The "BOLoginResponse [" prefix matches the XML root element name, so log lines can be
		// tied to the message.
		return "BOLoginResponse [" + super.toString() + "]";
	}
	
}
