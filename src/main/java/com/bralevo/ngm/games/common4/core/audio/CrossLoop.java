/*
 * Plays a looped sound by alternating two frames set up from the same config, starting the next
 * frame shift milliseconds before the current one ends so that the two overlap. play resets state
 * and hands off to loopWithCrossing, which plays one frame and, from that frame's tick callback,
 * launches the other with one fewer cycle. The outer handler sees one onStart, then onRepeat for
 * each later frame, and sees stop or complete only for the last cycle or an early stop. Both
 * frames scale their volume by this object's volume, which is what the fade-out in stop changes.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * Plays some cycles of looped sound. Then repeats it - with fading.
 * Loop - fade out at 1st sound, fade in at 2nd sound. Both sounds placed at the same time.
 */
public class CrossLoop extends Loop {

    /**
     * Read from "fade". When true, each frame fades in over shift milliseconds when it starts and
     * fades out over shift milliseconds at its crossing point.
     */
    protected boolean fade;

    /**
     * how long sound overlapping - crossing
     */
    protected int shift;

    /**
     * Read from "fade.out". A value above 0 makes stop fade this whole loop out instead of cutting
     * it off.
     */
    protected int fadeOutDuration;

    /**
     * Non-null only while the fade-out started by stop is running; both play and a repeated stop
     * check it.
     */
    protected Sound.Fade fadeOut;

    /**
     * Shared by the callbacks of both frames. It is false until the first frame starts and tells
     * onStart whether to report a start or a repeat; it is cleared by stop and by the last cycle.
     */
    protected boolean looped;

    protected Sound.Frame thisFrame = new LoopPart();
    protected Sound.Frame crossFrame = new LoopPart();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        this.shift = cfg.getInt("shift", 0);
        this.fade = cfg.getBoolean("fade", false);
        this.fadeOutDuration = cfg.getInt("fade.out", 0);
        // Both frames receive the same config; they then swap roles at each crossing.
        this.thisFrame.setup(cfg);
        this.crossFrame.setup(cfg);
    }

    public int getShift() {
        return shift;
    }

    public boolean isFade() {
        return fade;
    }

    @Override
    public boolean play(int duration, int cycles, SoundHandler handler) {

        // A fade-out started by stop is still running: it gets an empty handler first, which
        // detaches the onEnd set in stop, and then both frames are stopped.
        if (fadeOut != null) {
            fadeOut.setFadeHandler(new Sound.Fade.Handler());
            fadeOut.stop();
            fadeOut = null;

            stopLoop();
        }

        // Restores this object's volume, which a previous fade-out may have lowered; the frames
        // multiply their own volume by it.
        if (isFade() || fadeOutDuration > 0) {
            setVolume(1);
        }
        if (isFade()) {
            // The frames start silent so that crossFadeIn can raise them.
            thisFrame.setVolume(0);
            crossFrame.setVolume(0);
        }

        final Sound.Frame fadeOut_ = this.thisFrame;
        final Sound.Frame fadeIn_ = this.crossFrame;

        // The duration argument is not used. A cycles value of 0 becomes 1; otherwise force-loop
        // replaces it with repeat, and the default of -1 makes the crossing endless.
        if (cycles == 0) {
            cycles = 1;
        } else if (isForceLoop()) {
            cycles = getRepeat();
        }

        return loopWithCrossing(fadeOut_, fadeIn_, cycles, handler);
    }

    @Override
    public void stop() {
        // Cleared first so that the callbacks of the frame being stopped forward onStop.
        looped = false;
        if (fadeOutDuration > 0) {
            // Only one fade-out runs at a time: calling stop while already fading, or while
            // nothing plays, does nothing. The fade acts on this object's volume, which both
            // frames read, and when it ends it stops both frames and clears fadeOut.
            if (isPlaying() && fadeOut == null) {
                fade(fadeOut = Sound.Fade.OUT(fadeOutDuration, Interpolator.EASE_OUT), new Sound.Fade.Handler() {
                    @Override
                    public void onEnd() {
                        stopLoop();
                        fadeOut = null;
                    }
                });
            }
        } else {
            stopLoop();
        }
    }

    protected void stopLoop() {
        thisFrame.stop();
        crossFrame.stop();
    }

    @Override
    public boolean isPlaying() {
        return thisFrame.isPlaying() || crossFrame.isPlaying();
    }

    protected boolean loopWithCrossing(final Sound.Frame fadeOut_, final Sound.Frame fadeIn_, final int cycles, final SoundHandler handler) {
        // The last cycle plays shift milliseconds shorter. Example: with a 4000 ms frame, shift
        // 500 and cycles 2, the first frame starts the other with cycles 1 at position 3500. That
        // second frame plays 3500 ms and fades out from position 3000.
        final int duration = cycles == 1 ? fadeOut_.getDuration() - getShift() : fadeOut_.getDuration();

        fadeOut_.play(duration, 1, new SoundHandler() {

            private boolean finished;

            @Override
            public void onStart(Sound caller) {
                if (handler != null) {
                    // The first frame reports onStart; each later frame reports onRepeat with the
                    // cycles value it was given.
                    if (!looped) {
                        handler.onStart(caller);
                    } else {
                        handler.onRepeat(caller, cycles);
                    }
                }
                looped = true;
                super.onStart(caller);
                crossFadeIn(caller, isFade(), getShift());
            }

            @Override
            public void onTick(Sound caller, int elapsed) {
                super.onTick(caller, elapsed);
                // Fires once per frame, when the remaining time reaches shift. Negative cycles
                // stay negative, so the chain never ends; positive cycles count down to 1.
                if (!finished && duration - getPosition() <= getShift()) {
                    finished = true;

                    crossFadeOut(caller, isFade(), getShift());

                    if (cycles < 0 || cycles > 1) {
                        loopWithCrossing(fadeIn_, fadeOut_, cycles > 0 ? cycles - 1 : cycles, handler);
                    }
                }
            }

            @Override
            public void onPause(Sound caller) {
                // During the overlap the frame that has crossed stays silent, so the handler
                // receives pause and resume only from the frame still running, except on the last
                // cycle.
                if ((!finished || cycles == 1) && handler != null) {
                    handler.onPause(caller);
                }
                super.onPause(caller);
            }

            @Override
            public void onResume(Sound caller) {
                if ((!finished || cycles == 1) && handler != null) {
                    handler.onResume(caller);
                }
                super.onResume(caller);
            }

            @Override
            public void onStop(Sound caller) {
                // Forwarded only on the last cycle, or when looped is false and this frame had not
                // yet crossed, as happens after stop() clears looped.
                if (((!finished && !looped) || cycles == 1) && handler != null) {
                    handler.onStop(caller);
                }
                if (cycles == 1) {
                    looped = false;
                }
                super.onStop(caller);
            }

            @Override
            public void onComplete(Sound caller) {
                if (((!finished && !looped) || cycles == 1) && handler != null) {
                    handler.onComplete(caller);
                }
                if (cycles == 1) {
                    looped = false;
                }
                super.onComplete(caller);
            }

        });

        return true;
    }

    /**
     * Both fade helpers use cross (the shift value) as the fade length and do nothing when fade is
     * false.
     */
    protected void crossFadeOut(Sound caller, boolean fade, int cross) {
        if (fade) {
            caller.fade(Sound.Fade.OUT(cross));
        }
    }

    protected void crossFadeIn(Sound caller, boolean fade, int cross) {
        if (fade) {
            caller.fade(Sound.Fade.IN(cross));
        }
    }

    protected class LoopPart extends Sound.Frame {

        @Override
        public float getVolume() {
            // Example: a frame volume of 0.5 and a loop volume of 0.8 give 0.4, so fading the loop
            // lowers both frames together.
            return super.getVolume() * CrossLoop.this.getVolume();
        }

    }
}
