/*
 * String property that persists itself in the platform storage under a key prefixed with the game
 * code. Each invalidation writes the value unchanged, and restore reads it back or uses the
 * default.
 */
package com.bralevo.ngm.games.common.table.roulette.model.stored;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.StringProperty;

public class StoredStringProperty extends StringProperty implements IStoredProperty {

	protected final String key;
	protected final String defValue;

	public StoredStringProperty(String key, String defValue) {
		this.key = key;
		this.defValue = defValue;
	}

	public StoredStringProperty(String key) {
		this(key, null);
	}


	@Override
	protected void invalidate() {
		super.invalidate();
		store();
	}

	@Override
	public void store() {
		Resources.storage().setItem(getFullKey(), getValue());
	}

	@Override
	public void restore() {
		String value = Resources.storage().getItem(getFullKey());
		// Stored text is used as it is. With the one-argument constructor the default is null, so
		// an absent key restores null.
		setValue(value != null ? value : defValue);
	}

	protected String getFullKey() {
		return GameContext.gameData().getGameCode() + key;
	}
}
