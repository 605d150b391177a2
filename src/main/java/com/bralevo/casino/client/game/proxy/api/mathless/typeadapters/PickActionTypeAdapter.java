/*
 * Maps a JSON string onto the PickAction constant of the same name, ignoring case.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.typeadapters;

import com.google.gwt.json.client.JSONValue;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.ITypeAdapter;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;

public class PickActionTypeAdapter implements ITypeAdapter<PickAction> {

	@Override
	public Class<PickAction> getAdaptedType() {
		return PickAction.class;
	}

	@Override
	public PickAction deserialize(JSONValue jsonValueFromGS) {
		// Locale.ROOT keeps the upper-casing independent of the default locale. A non-string value
		// or an unknown name throws.
		return PickAction.valueOf(jsonValueFromGS.isString().stringValue().toUpperCase(java.util.Locale.ROOT));
	}

}
