/*
 * Reads a two-element JSON array into a MathlessScatter position, with the first element as x and
 * the second as y.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.typeadapters;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONValue;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.DeserializerHelper;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.ITypeAdapter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessScatter;

public class ScatterTypeAdapter implements ITypeAdapter<MathlessScatter> {

	@Override
	public Class<MathlessScatter> getAdaptedType() {
		return MathlessScatter.class;
	}

	@Override
	public MathlessScatter deserialize(JSONValue jsonValueFromGS) {
		MathlessScatter scatter = null;
		JSONArray jsonArray = jsonValueFromGS.isArray();
		// A non-array value returns null. Elements after the second are ignored, so [2, 4, 9]
		// gives x = 2 and y = 4.
		if(jsonArray != null) {
			scatter = new MathlessScatter();
			scatter.setX(DeserializerHelper.getInt(jsonArray.get(0)));
			scatter.setY(DeserializerHelper.getInt(jsonArray.get(1)));
		}
		return scatter;
	}

}
