/*
 * Adds a no-argument coin size refresh that reads limits from the current user's game data and
 * passes them to the inherited updateCoinSizes.
 */
package com.bralevo.ngm.games.common.table.card.net;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.table.net.TableCasinoLoginHelper;

public class BjLoginHelper<T extends ResponseMessage> extends TableCasinoLoginHelper<T> {

    public BjLoginHelper(Class<T> brokenDataClass) {
        super(brokenDataClass);
    }

    public void updateCoinSizes(){
        if (userContext != null && userContext.getGameData() != null) {
            // Does nothing when user context, game data or limits are null; limits of another type
            // throw ClassCastException here.
            SelectableGameLimits<?> limits = (SelectableGameLimits<?>) userContext.getGameData().getLimits();
            if (limits != null) updateCoinSizes(limits);
        }
    }
}
