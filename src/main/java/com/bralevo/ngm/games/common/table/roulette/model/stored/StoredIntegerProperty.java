/*
 * Integer property that persists itself in the platform storage under a key prefixed with the game
 * code. Each invalidation writes the number as text. Restore parses it back or uses the default
 * when the key is absent.
 */
package com.bralevo.ngm.games.common.table.roulette.model.stored;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.IntegerProperty;

public class StoredIntegerProperty extends IntegerProperty implements IStoredProperty {

	protected final String key;
	protected final int defValue;

	public StoredIntegerProperty(String key, int defValue) {
		this.key = key;
		this.defValue = defValue;
	}

	public StoredIntegerProperty(String key) {
		this(key, 0);
	}


	@Override
	protected void invalidate() {
		super.invalidate();
		store();
	}

	@Override
	public void store() {
		Resources.storage().setItem(getFullKey(), getValue().toString());
	}

	@Override
	public void restore() {
		String value = Resources.storage().getItem(getFullKey());
		// Stored text that is not a whole number, such as "abc", throws NumberFormatException
		// instead of falling back to the default.
		setValue(value != null ? Integer.parseInt(value) : defValue);
	}

	protected String getFullKey() {
		// The game-code prefix scopes keys per game, so two games with different codes can reuse
		// the same key.
		return GameContext.gameData().getGameCode() + key;
	}
}
