/*
 * Counts down whole seconds on a label, starting at once when start is called. Each tick shows the
 * remaining value and decrements it. At zero it runs the callback and cancels its timer.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.dcjackpot.common4.core.audio.DCJackpotSounds;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.timer.Timer;

public class TimeLeftCounter {
    private static final int SECOND = 1000;

    private Label timeLeftLabel;
    private int timeLeft;
    private Sound tickSound;
    private Runnable callback;
    private Timer.Handle timerHandler;

    public TimeLeftCounter(int timeLeft, Label timeLeftLabel, Sound tickSound, Runnable callback) {
        this.timeLeft = timeLeft;
        this.callback = callback;
        this.timeLeftLabel = timeLeftLabel;
        this.tickSound = tickSound;
    }

    public void start() {
        // The first tick fires at 0 ms and then every 1000 ms. With timeLeft 3, the label shows 3,
        // 2, 1 and 0, and the callback runs on the fourth tick, about 3 s after start.
        timerHandler = Project.timer().atThenEvery(0, SECOND, new Runnable() {
            @Override
            public void run() {
                timeLeftLabel.setText(TextMap.format("dc.bp.time_left", String.valueOf(timeLeft)));
                // When tickSound is non-null, DCJackpotSounds.TimerTick plays on every tick that
                // shows 5 or less.
                if (tickSound != null && timeLeft <= 5) {
                    DCJackpotSounds.TimerTick.play();
                }
                if (timeLeft <= 0) {
                    callback.run();
                    cancel();
                } else {
                    --timeLeft;
                }
            }
        });
    }

    /**
     * The null check lets cancel run before start or more than once without error.
     */
    public void cancel() {
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
    }
}
