/*
 * Sound frame whose play() only records a request and returns false. When a SpinFinished event
 * arrives, the request is cleared and the frame plays once through the base play(). Any number of
 * play() calls during a spin therefore yield one playback after the spin.
 */
package com.bralevo.ngm.games.common4.uacu.audio;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.utils.concurrent.Handler;

public class DeferredStop extends Sound.Frame {

    private boolean play;

    public DeferredStop() {
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>(){
            @Override
            public void handle(SpinFinished event) {
                if (play) {
                    play = false;
                    // Goes to the base play() directly, because calling play() here would only set
                    // the flag again.
                    DeferredStop.super.play(getDuration(), 1, null);
                }
            }
        });
    }

    @Override
    public boolean play(int duration, int cycles, SoundHandler handler) {
        play = true;
        return false;
    }
}
