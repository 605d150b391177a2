package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.core.common.types.api.IData;

/**
 * The action the server waits for from the player before the round goes on.
 */
public class PromptComponent implements IData {
    /**
     * An enum, so only the values PickAction holds can be kept here; an unset type is null.
     */
    private PickAction type;

    public PickAction getType() {
        return type;
    }

    public void setType(PickAction type) {
        this.type = type;
    }

    /**
     * Prints the enum constant's name, not the lower-case form used on the wire.
     */
    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("Prompt{");
        sb.append("type=").append(type);
        sb.append('}');
        return sb.toString();
    }
}
