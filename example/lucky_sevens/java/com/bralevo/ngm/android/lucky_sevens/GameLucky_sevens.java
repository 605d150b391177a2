package com.bralevo.ngm.android.lucky_sevens;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;

import playn.core.Game;

/**
 * The module's entry class, which the host creates by name: Lucky Sevens, a generation-4 mathless
 * slot (the gateway plays its rounds).
 */
public class GameLucky_sevens extends IGameCore {

    /**
     * The services the game talks through: the common game service and the mathless requests.
     */
    @Override
    protected Class[] getGameServiceClasses() {
        return new Class[]{IGameService.class, IMathlessGameService.class};
    }

    @Override
    protected Game getGame(GameClient gameClient, IMessenger<String> messengerStub, IRemoteMessenger<String> messengerSkeleton) {
        // The messengers go unused; GameGolden_sevens inherits this, so both game codes load the
        // same lucky_sevens.jmp project.
        return new LuckySevensCore(gameClient, "lucky_sevens.jmp");
    }

    /**
     * Left empty because this class holds no fields of its own.
     */
    @Override
    public void clearState() {
    }
}
