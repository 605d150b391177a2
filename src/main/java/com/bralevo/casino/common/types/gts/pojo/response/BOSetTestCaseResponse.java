/*
 * Carries the outcome of a test-scenario setup request as an XML root element named
 * BOSetTestCaseResponse. It declares no fields of its own, so all of its content comes from the
 * inherited Errorable state.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This response command is used to pass success status of test scenario
 * configuration.
 * <br/><b/>Type="RESPONSE"
 */
@XmlRootElement(name = "BOSetTestCaseResponse")
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "")
public class BOSetTestCaseResponse extends Errorable implements IInfo
{
	/**
	 * Wraps whatever Errorable's toString yields in a BOSetTestCaseResponse [...] label.
	 */
	@Override 
	@GwtIncompatible public String toString()
	{
		return "BOSetTestCaseResponse [" + super.toString() + "]";
	}
	
}
