/*
 * Boolean property that persists itself in the platform storage under a key prefixed with the game
 * code. Each invalidation writes the current value as text. Restore reads it back and falls back
 * to the default when nothing is stored.
 */
package com.bralevo.ngm.games.common.table.roulette.model.stored;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class StoredBooleanProperty extends BooleanProperty implements IStoredProperty {

	protected final String key;
	protected final boolean defValue;

	public StoredBooleanProperty(String key, boolean defValue) {
		this.key = key;
		this.defValue = defValue;
	}

	public StoredBooleanProperty(String key) {
		this(key, false);
	}


	@Override
	protected void invalidate() {
		super.invalidate();
		// Writing after the parent's invalidation keeps the stored copy in step with the property
		// without a separate save call.
		store();
	}

	@Override
	public void store() {
		Resources.storage().setItem(getFullKey(), getValue().toString());
	}

	@Override
	public void restore() {
		String value = Resources.storage().getItem(getFullKey());
		// Boolean.valueOf is true only for "true" in any letter case. Any other stored text, such
		// as "yes", restores as false, not as the default.
		setValue(value != null ? Boolean.valueOf(value) : defValue);
	}

	protected String getFullKey() {
		return GameContext.gameData().getGameCode() + key;
	}
}
