/*
 * Response type with no fields, so it carries no data beyond its type.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class ReserveBrokenGamesInfo implements IInfo {
	
	@GwtIncompatible 
    @Override
    public String toString() {
        // Always yields the fixed text ReserveBrokenGamesInfo [].
        StringBuilder builder = new StringBuilder();
        builder.append("ReserveBrokenGamesInfo []");
        return builder.toString();
    }
    
}
