/*
 * Holds one toaster message as a raw JSON string, which this class neither parses nor validates,
 * as an IData value.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class WaitingToasterData implements IData
{
	private String toasterInfoJson;

	public String getToasterInfoJson()
	{
		return toasterInfoJson;
	}

	public void setToasterInfoJson(String toasterInfoJson)
	{
		this.toasterInfoJson = toasterInfoJson;
	}

	@GwtIncompatible
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("WaitingToasterData{");
		// Wraps the value in single quotes, so a null prints as 'null' and an empty string as ''.
		sb.append("toasterInfoJson='").append(toasterInfoJson).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
