/*
 * A soundtrack that wraps playback in fades, with durations read from the fade_in and fade_out
 * config keys. Playing starts the underlying track from the fade-in's start callback, and stopping
 * delays the real stop until the fade-out ends.
 */
package com.bralevo.ngm.games.common.table.roulette.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class FadeSoundtrack extends Soundtrack {

    protected static final String KEY_FADE_IN = "fade_in";
    protected static final String KEY_FADE_OUT = "fade_out";

    protected int fadeIn;
    protected int fadeOut;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        fadeIn = cfg.getInt(KEY_FADE_IN);
        fadeOut = cfg.getInt(KEY_FADE_OUT);
    }

    /**
     * Returns true at once. The parent's play runs only when the fade-in handler's onStart fires.
     */
    @Override
    public boolean play(final int cycles, final SoundHandler handler) {
        fade(Sound.Fade.IN(fadeIn), new Sound.Fade.Handler() {
            @Override
            public void onStart() {
                FadeSoundtrack.super.play(cycles, handler);
            }
        });
        return true;
    }

    @Override
    public void stop() {
        // The parent's stop is deferred to onEnd, so the track keeps sounding while it fades out.
        fade(Sound.Fade.OUT(fadeOut), new Sound.Fade.Handler() {
            @Override
            public void onEnd() {
                FadeSoundtrack.super.stop();
            }
        });
    }

}
