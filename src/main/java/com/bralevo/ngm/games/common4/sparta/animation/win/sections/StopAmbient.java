/*
 * Chain section that fades out the game_ambient sound before a feature starts and then hands on;
 * it is active only when the state is before a feature.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;

public class StopAmbient extends WinAnimationSection {

    public StopAmbient(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return SlotGame.state().isBeforeFeature();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        stopAmbient(new Runnable() {
            @Override
            public void run() {
                finishAnimation();
                runNext();
            }
        });
    }

    /**
     * With an ambient sound, the callback runs after a fade out of 1000 plus a further wait of
     * 500, and only while the section is still animating, so the hand-off is skipped once animated
     * is cleared; with no ambient sound it runs at once.
     */
    protected void stopAmbient(Runnable callback) {
        Sound ambientSound = Audio.getSound("game_ambient");
        if (ambientSound != null) {
            ambientSound.fade(Sound.Fade.OUT(1000), new Sound.Fade.Handler() {
                @Override
                public void onEnd() {
                    Project.runAfter(500, new Runnable() {
                        @Override
                        public void run() {
                            if (animated) {
                                callback.run();
                            }
                        }
                    });
                }
            });
        } else {
            callback.run();
        }
    }

}
