/*
 * Drives a ten-sector wheel frame by frame, clicking on every sector change and, once a stop is
 * requested, slowing it over one last full turn with a rising seven-note run before snapping to
 * the centre of the target sector. start() resets the per-spin state but keeps angle, so a spin
 * begins wherever reset() or the previous spin left the wheel. stopAt() only records the target;
 * apply() starts the stop when the wheel next enters that sector.
 */
package com.bralevo.ngm.games.dragonjackpot.core.ui;

import com.bralevo.ngm.games.dragonjackpot.core.audio.DragonJackpotSounds;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Animator for Wheel
 */

public class DragonJackpotWheelAnimator extends Animation {
    private static final float TWO_PI = 6.2831855F;

    private final int TOTAL_SECTORS = 10;
    /**
     * Notes are played only during the last seven sector changes of the stopping turn.
     */
    private final int TOTAL_NOTES = 7;

    private final float INITIAL_SPEED = 0.007F; // rad/ms
    /**
     * Speed floor while stopping, about 0.00023 rad/ms, so the wheel still reaches its stop point.
     */
    private final float MINIMAL_SPEED = INITIAL_SPEED / 30;

    private final float SECTOR_ANGLE = TWO_PI / TOTAL_SECTORS;

    private float prevTime;

    /**
     * Current rotation in radians, kept in [0, 2π) by the modulo in apply().
     */
    private float angle;
    private float speed; //rad/ms
    private Widget wheel;
    /**
     * Target sector in rotation order, or -1 while no stop has been requested.
     */
    private int wheelStop;
    private float beginningStopPoint;
    private boolean isStopping;
    private int activeSector;
    /**
     * Set to 10 when the target sector is first reached and decremented on each later sector
     * change, so it hits 0 when the wheel re-enters that sector after one full turn.
     */
    private int sectorsLeftCounter;
    private Runnable stopHandler;
    private List<Sound> notes;
    private boolean isNeedAnticipationSound;

    public DragonJackpotWheelAnimator(Widget wheel) {
        this.wheel = wheel;
        notes = new ArrayList<>(TOTAL_NOTES);
        for (int i = 0; i < TOTAL_NOTES; i++) {
            // Sounds are referenced as "drgj.note1" to "drgj.note7"; list index i holds note i +
            // 1.
            notes.add(i, new Sound.Ref("drgj.note" + (i + 1)));
        }
        isNeedAnticipationSound = false;
    }

    @Override
    public void start() {
        prevTime = -1;
        wheelStop = -1;
        activeSector = -1;
        sectorsLeftCounter = -1;
        isStopping = false;
        speed = INITIAL_SPEED;
        super.start();
    }

    @Override
    protected float apply(float time) {
        float step = SECTOR_ANGLE;

        if (prevTime == -1) {
            // The first frame has no previous time, so one frame interval at the display's maximum
            // rate is assumed to give a non-zero first step.
            prevTime = time - 1000 / Device.getDisplay().getMaxFrameRate();
        }

        float dt = time - prevTime;
        prevTime = time;

        if (getCurrentSector() != activeSector) {
            activeSector = getCurrentSector();

            DragonJackpotSounds.Click.play();

            if (isStopping) {
                sectorsLeftCounter--;
                // The counter runs 9 down to 0 while stopping; only 6..0 play a note, mapping 6 to
                // index 0 and 0 to index 6, so the pitch sequence ends on the final sector.
                if (sectorsLeftCounter >= 0 && sectorsLeftCounter < TOTAL_NOTES) {
                    notes.get(TOTAL_NOTES - sectorsLeftCounter - 1).play();
                }
            }

            // Stopping starts only when the wheel actually enters the target sector, so the
            // slowdown always spans exactly one full turn from there.
            if (wheelStop != -1 && !isStopping && activeSector == wheelStop) {
                isStopping = true;
                beginningStopPoint = getStopAngle(wheelStop);
                sectorsLeftCounter = TOTAL_SECTORS;
            }
        }

        // Skipped on the frame stopping begins, when the angle is still before the sector centre
        // and the wrapped difference would be close to 2π. Example: halfway round the difference
        // is π, slowdown 0.5, speed 0.0035 rad/ms.
        if (isStopping && sectorsLeftCounter < TOTAL_SECTORS) {
            float angleDiff = angle - beginningStopPoint;
            if (angleDiff < 0) {
                angleDiff += TWO_PI;
            }
            float slowdown = 1 - angleDiff / TWO_PI;
            speed = INITIAL_SPEED * slowdown < MINIMAL_SPEED ? MINIMAL_SPEED : INITIAL_SPEED * slowdown;
        }

        // A step is capped at one sector so a long frame cannot skip a sector change; at 0.007
        // rad/ms a 100 ms frame would move 0.7 rad, above the 0.628 rad sector.
        if (speed * dt > SECTOR_ANGLE) {
            step = SECTOR_ANGLE;
        } else {
            step = speed * dt;
        }

        // On the final sector the wheel is snapped to the sector centre instead of overshooting
        // it, then the handler runs.
        if (sectorsLeftCounter == 0 && angle + step > getStopAngle(wheelStop)) {
            setWheelRotation(getStopAngle(wheelStop));
            stopHandler.run();
            return 0;
        }

        angle += step;
        angle %= TWO_PI;

        setWheelRotation(angle);
        return 1;
    }

    private float getStopAngle(int wheelStop) {
        // Centre of the sector, e.g. sector 3 gives 3 × 0.628 + 0.314 ≈ 2.199 rad.
        return wheelStop * SECTOR_ANGLE + SECTOR_ANGLE / 2;
    }

    private int getCurrentSector() {
        // Maps [0, 2π) to 0..9, e.g. 1.0 rad gives 1.0 / 6.283 × 10 = 1.59, truncated to sector 1.
        return (int) (angle / TWO_PI * TOTAL_SECTORS);
    }

    private void setWheelRotation(float angle) {
        // Half the width is used for both pivot coordinates.
        wheel.transform().setRotation(angle, wheel.width() / 2, wheel.width() / 2);
    }

    private int reverseWheelStop(int wheelStop) {
        if (wheelStop < 0 || wheelStop >= TOTAL_SECTORS) {
            throw new IllegalArgumentException("Wheel stop must be between 0 and 9 inclusively");
        }
        // Caller indices count opposite to the rotation order: 0 maps to 9 and 9 to 0.
        return TOTAL_SECTORS - wheelStop - 1;
    }

    public void stopAt(int wheelStop, Runnable stopHandler) {
        if (isNeedAnticipationSound) {
            DragonJackpotSounds.Anticipation.play();
        }
        // Throws IllegalArgumentException for an index outside 0..9 before any state changes,
        // though the anticipation sound has already played.
        this.wheelStop = reverseWheelStop(wheelStop);
        this.stopHandler = stopHandler;
    }

    public void reset(int wheelStop) {
        if (wheelStop < 0 || wheelStop >= TOTAL_SECTORS) {
            setWheelRotation(0);
            angle = 0;
        } else {
            angle = getStopAngle(reverseWheelStop(wheelStop));
            setWheelRotation(angle);
        }
        // The anticipation flag is cleared on every reset, so it must be set again for each spin
        // that needs it.
        isNeedAnticipationSound = false;
    }

    public void setNeedAnticipationSound(boolean needAnticipationSound) {
        isNeedAnticipationSound = needAnticipationSound;
    }
}
