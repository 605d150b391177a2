/*
 * Sound frame with an optional fade-in at the start and a fade-out either before the end or on
 * stop. setup records the configured volume and the fade lengths. play cancels any running fades,
 * restarts the frame and sets the volume, and wraps the caller's handler in a SoundHandlerProxy
 * that also updates finished. finished is set once a fade-out has begun or playback has completed,
 * so a fade-out starts at most once per play.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * Sound should fade in and fade out
 */
public class Smooth extends Sound.Frame {

    /**
     * The volume after configuration. It is restored on each play that has no fade-in, because an
     * earlier fade may have left the volume at 0.
     */
    protected float initialVolume;

    protected int fadeInDuration;
    protected int fadeOutDuration;

    protected Sound.Fade fadeIn;
    protected Sound.Fade fadeOut;

    /**
     * True before the first play; play sets it to false.
     */
    protected boolean finished = true;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        initialVolume = getVolume();
        if (cfg.contains("fade.in")) {
            this.fadeInDuration = cfg.getInt("fade.in", 0);
        }
        if (cfg.contains("fade.out")) {
            this.fadeOutDuration = cfg.getInt("fade.out", 0);
        }
    }

    @Override
    public boolean play(int duration, int cycles, SoundHandler handler) {

        // Running fades get empty handlers before they are stopped, which detaches the stop-on-end
        // handler set by stop().
        stopFade();

        // Restarts from the beginning if an earlier run is still going.
        if (!finished || isPlaying()) {
            super.stop();
        }

        finished = false;

        if (fadeInDuration > 0) {
            setVolume(0);
            fadeIn(null);
        } else {
            setVolume(initialVolume);
        }
        // The automatic fade-out applies only to a single cycle; otherwise finished becomes true
        // only on completion. Example: for a 3000 ms sound with fade.out 800, the fade starts at
        // the first tick with position at least 2200.
        return (fadeOutDuration > 0 && cycles == 1) ?
                super.play(duration, cycles, new SoundHandlerProxy<Sound>(handler) {
                    @Override
                    public void onTick(Sound caller, int elapsed) {
                        super.onTick(caller, elapsed);
                        if (!finished && Smooth.this.getDuration() - getPosition() <= fadeOutDuration) {
                            finished = true;
                            fadeOut(null);
                        }
                    }

                }) : super.play(duration, cycles, new SoundHandlerProxy<Sound>(handler) {
            @Override
            public void onComplete(Sound caller) {
                super.onComplete(caller);
                finished = true;
            }
        });
    }

    @Override
    public void stop() {
        // With a fade-out configured, the frame stops only when the fade ends, and calling stop
        // while already fading does nothing. Without a fade-out, or when not playing, the frame
        // stops at once.
        if (isPlaying() && fadeOutDuration > 0) {
            if (!finished) {
                finished = true;
                fadeOut(new Sound.Fade.Handler() {
                    @Override
                    public void onEnd() {
                        Smooth.super.stop();
                    }
                });
            }
        } else {
            super.stop();
        }
    }

    protected void fadeIn(Sound.Fade.Handler handler) {
        this.fadeIn = Sound.Fade.IN(fadeInDuration, Interpolator.EASE_IN);
        fade(fadeIn, handler);
    }

    protected void fadeOut(Sound.Fade.Handler handler) {
        // Stops a running fade-in first so that the two fades do not both act on the volume.
        stopFade(fadeIn);

        this.fadeOut = Sound.Fade.OUT(fadeOutDuration, Interpolator.EASE_OUT);
        fade(fadeOut, handler);
    }

    protected void stopFade() {
        stopFade(fadeIn);
        stopFade(fadeOut);
    }

    protected void stopFade(Sound.Fade fade) {
        if (fade != null) {
            fade.setFadeHandler(new Sound.Fade.Handler());
            fade.stop();
        }
    }

}
