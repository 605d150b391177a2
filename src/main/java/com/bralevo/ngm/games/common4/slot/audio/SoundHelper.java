/*
 * Plays the button, intro, ambient and outro sounds through SlotSound entries, and skips some of
 * them depending on game state. Ambient sound and the "sfx" pool are linked: starting ambient
 * mutes that pool if it exists, and stopping ambient unmutes it, so the two calls are meant to be
 * used as a pair.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public class SoundHelper {

    /**
     * The click flag is ignored, so button and non-button starts play the same sound.
     */
    @SuppressWarnings("unused")
    public void playSpinSound(boolean buttonClicked) {
        playSpinSound();
    }

    public void playSpinSound() {
        // No spin-button sound is played while auto-spin is running.
        if (!SlotGame.state().isAutoSpin()) {
            SlotSound.SpinButton.play();
        }
    }

    public void playStartSound() {
        SlotSound.StartButton.play();
    }

    public void playStopSound() {
        // The manual-stop sound is suppressed during free spins.
        if (!SlotGame.state().isFreeSpins()) {
            SlotSound.ManualStop.play();
        }
    }

    public void playContinueSound() {
        playContinueSound(null);
    }

    public void playContinueSound(SoundHandler<Sound> handler) {
        SlotSound.ContinueButton.play(handler);
    }

    public void playIntroSound(SoundHandler<Sound> handler) {
        // stopPool is called before play, the same order used for ambient and outro.
        SlotSound.Intro.stopPool();
        SlotSound.Intro.play(handler);
    }

    public void playAmbientSound() {
        SlotSound.Ambient.stopPool();
        if (Audio.getPool("sfx") != null) {
            // Muting only happens when the "sfx" pool is registered, which avoids acting on a
            // missing pool.
            Audio.mutePool("sfx", true);
        }
        SlotSound.Ambient.loop();
    }

    public void stopAmbientSound() {
        SlotSound.Ambient.stop();
        if (Audio.getPool("sfx") != null) {
            Audio.mutePool("sfx", false);
        }
    }

    public void playOutroSound() {
        SlotSound.Outro.stopPool();
        SlotSound.Outro.play();
    }

    public void stopOutroSound() {
        SlotSound.Outro.stop();
    }

}
