/*
 * Counts down whole seconds on a label through the project timer, runs a callback once zero is
 * reached, and stops its own timer.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.timer.Timer;

public class TimeLeftCounter {

    private static final int SECOND = 1000;

    private Timer.Handle timerHandler;
    private int timeLeft;
    private Runnable callback;
    private Label timeLeftLabel;
    private Sound tickSound;

    public TimeLeftCounter(int timeLeft, Label timeLeftLabel, Sound tickSound, Runnable callback) {
        this.timeLeft = timeLeft;
        this.callback = callback;
        this.timeLeftLabel = timeLeftLabel;
        this.tickSound = tickSound;
    }

    public void start() {
        // The first run fires immediately: starting at 3 the label shows 3, 2, 1, 0 a second
        // apart, and at 0 the callback runs and the timer is cancelled. A start at 0 or below
        // fires the callback on the first run. When tickSound is non-null, TimerTick plays on
        // every run from 5 down, including 0.
        timerHandler = Project.timer().atThenEvery(0, SECOND, new Runnable() {
            @Override
            public void run() {
                timeLeftLabel.setText(TextMap.format("dc.bp.time_left", String.valueOf(timeLeft)));
                if (tickSound != null && timeLeft <= 5) {
                    DCJackpotSounds.TimerTick.play();
                }

                if (timeLeft <= 0) {
                    callback.run();
                    cancel();
                } else {
                    timeLeft--;
                }
            }
        });
    }

    public void cancel() {
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
    }
}
