/*
 * Builds the same set of game events as the commons 3.2 builder, but from the
 * com.bralevo.ngm.games.common4 packages, returning a new event per call and keeping no state.
 * PrimaryGameEvents plugs it into GameEventsHelper for CORE20_COMMONS40. The only change in
 * mapping is sound: the 4.0 events express mute as a volume level instead of a flag.
 */
package com.bralevo.gameplatform.core.events.builder;

import com.bralevo.nativeclient.games.event.builder.IGameEventsBuilder;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.uicore.events.Event;

public class GameEventsCommons40Builder implements IGameEventsBuilder<Event> {

    @Override
    public Event buildMuteSoundEvent(boolean mute) {
        // Mute maps to volume 0.0f and unmute to 1.0f. So mute true gives SoundVolumeEvent(0.0f),
        // and mute false always sets full volume rather than any earlier lower level.
        return new SoundVolumeEvent(mute ? 0.0f : 1.0f);
    }

    /**
     * GameMode here is the commons 4.0 type, and the three mode builders differ only in the
     * constant.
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

    /**
     * Pause keeps its boolean as-is, unlike mute, which this builder converts.
     */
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
