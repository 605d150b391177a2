/*
 * Implements IGameEventsBuilder for Core2 by creating a new platform event object for each
 * request, keeping no state between calls, so every call returns a separate instance. The three
 * mode-switch methods share one event type, SwitchGameModeEvent, and differ only in the GameMode
 * constant they pass. The flag and balance arguments are handed to the event constructors
 * unchanged.
 */
package com.bralevo.nativeclient.games.event.builder;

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

/**
 * Builds Event objects specific to Core2 applications.
 */
@Deprecated
public class GameEventsCore2Builder implements IGameEventsBuilder<Event> {

    @Override
    public Event buildMuteSoundEvent(boolean mute) {
        return new MuteSoundEvent(mute);
    }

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

    @Override
    public Event buildSetGameBalanceEvent(long balance) {
        // The balance stays a long end to end; no conversion or range check happens here, so a
        // zero or negative value is passed through as given.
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
        // Help and paytable requests carry no arguments, so both events are created with their
        // no-argument constructors.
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
