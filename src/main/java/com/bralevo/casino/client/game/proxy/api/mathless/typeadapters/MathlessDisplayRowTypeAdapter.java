/*
 * Reads a JSON array of numbers into a MathlessDisplayRow, one int per element, in array order.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.typeadapters;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONValue;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.DeserializerHelper;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.ITypeAdapter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;

import java.util.ArrayList;

public class MathlessDisplayRowTypeAdapter implements
		ITypeAdapter<MathlessDisplayRow> {

	@Override
	public Class<MathlessDisplayRow> getAdaptedType() {
		return MathlessDisplayRow.class;
	}

	@Override
	public MathlessDisplayRow deserialize(JSONValue jsonValueFromGS) {
		MathlessDisplayRow displayRow = null;
		// Any value that is not an array yields null rather than an exception. An empty array
		// yields a row with an empty list.
		JSONArray jsonArray = jsonValueFromGS.isArray();
		if(jsonArray != null) {
			displayRow = new MathlessDisplayRow();
			displayRow.setRow(new ArrayList<Integer>(jsonArray.size()));
			for(int i = 0; i < jsonArray.size(); i++) {
				// Each element goes through DeserializerHelper.getInt, so [3, 7, 1] becomes the
				// row [3, 7, 1].
				displayRow.getRow().add(DeserializerHelper.getInt(jsonArray.get(i)));
			}
		}
		return displayRow;
	}

}
