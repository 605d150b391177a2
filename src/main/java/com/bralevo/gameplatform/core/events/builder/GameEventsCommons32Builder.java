/*
 * Builds the event objects for the commons 3.2 game library from the
 * com.bralevo.ngm.games.common.core packages, one new instance per call. PrimaryGameEvents plugs
 * it into GameEventsHelper when the core is CORE20_COMMONS32. The builder keeps no state, so one
 * instance can serve any number of calls.
 */
package com.bralevo.gameplatform.core.events.builder;

import com.bralevo.nativeclient.games.event.builder.IGameEventsBuilder;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.MuteSoundEvent;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.uicore.events.Event;

public class GameEventsCommons32Builder implements IGameEventsBuilder<Event> {

    /**
     * Mute is carried as a boolean flag here, unlike the commons 4.0 builder, which converts it to
     * a volume level.
     */
    @Override
    public Event buildMuteSoundEvent(boolean mute) {
        return new MuteSoundEvent(mute);
    }

    /**
     * The three mode switches differ only in the GameMode constant passed. Here that is the
     * commons 3.2 GameMode, not the client GameMode type that PrimaryGameEvents receives.
     */
    @Override
    public Event buildSwitchToDemoEvent() {
        return new SwitchGameModeEvent(GameMode.DEMO);
    }

    @Override
    public Event buildSwitchToFunEvent() {
        return new SwitchGameModeEvent(GameMode.FOR_FUN);
    }

    @Override
    public Event buildSwitchToRealEvent() {
        return new SwitchGameModeEvent(GameMode.REAL);
    }

    /**
     * Takes a primitive long, so a caller holding a Long must unbox it first, which fails on null.
     */
    @Override
    public Event buildSetGameBalanceEvent(long balance) {
        return new SetGameBalanceEvent(balance);
    }

    @Override
    public Event buildStopAllAnimationsEvent() {
        return new StopAllAnimationsEvent();
    }

    @Override
    public Event buildCasinoLoggedInEvent(boolean logged) {
        return new CasinoLoggedInEvent(logged);
    }

    @Override
    public Event buildGameResetEvent() {
        return new GameResetEvent();
    }

    @Override
    public Event buildGamePauseEvent(boolean pause) {
        return new PauseGameEvent(pause);
    }

    @Override
    public Event buildShowHelpEvent() {
        return new HelpPanelEvent();
    }

    @Override
    public Event buildShowPaytableEvent() {
        return new PaytableEvent();
    }

    @Override
    public Event buildStopAutoPlayEvent() {
        return new StopAutoPlayEvent();
    }
}
