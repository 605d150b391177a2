/*
 * Spins a ten-sector wheel widget frame by frame and plays a click on each sector change. stopAt
 * records a target sector. When the wheel next enters that sector, ten more sector changes are
 * counted down while the speed falls, and the last seven of them play notes 1 to 7. After that
 * full turn, the wheel snaps to the target centre and the stop handler runs. reset positions the
 * wheel between rounds.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.ui;

import com.bralevo.ngm.games.dragonjackpot.common4.core.audio.DragonJackpotSounds;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class DragonJackpotWheelAnimator extends Animation {

    private final int TOTAL_SECTORS = 10, TOTAL_NOTES = 7;
    private final float INITIAL_SPEED = 0.007F, MINIMAL_SPEED = 0.00023333334F,
            SECTOR_ANGLE = (float) Math.PI * 2 / 10;

    private Widget wheel;
    private float speed;
    private float prevTime, angle, beginningStopPoint;
    private int wheelStop, activeSector, sectorsLeftCounter;
    private Runnable stopHandler;
    private boolean isStopping;
    private List<Sound> notes;

    private boolean isNeedAnticipationSound;

    public DragonJackpotWheelAnimator(Widget wheel) {
        this.wheel = wheel;
        notes = new ArrayList<Sound>(TOTAL_NOTES);
        for (int i = 0; i < TOTAL_NOTES; i++)
            notes.add(i, new Sound.Ref("drgj.note" + (i + 1)));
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

        // This value is later clamped to one sector per frame, so no sector boundary is crossed
        // unseen and each crossing clicks and counts down.
        float deltaAngle = SECTOR_ANGLE;

        // On the first frame after start, prevTime is set back by one frame at the display's
        // maximum rate, so the first dt is not zero.
        if (prevTime == -1) prevTime = time - (1000 / Device.getDisplay().getMaxFrameRate());

        float dt = time - prevTime;

        prevTime = time;

        if (getCurrentSector() != activeSector) {
            activeSector = getCurrentSector();
            DragonJackpotSounds.Click.play();
            if (isStopping) {
                sectorsLeftCounter--;
                // A counter of 6 plays note index 0 and a counter of 0 plays index 6.
                if (sectorsLeftCounter >= 0 && sectorsLeftCounter < TOTAL_NOTES) {
                    notes.get(TOTAL_NOTES - sectorsLeftCounter - 1).play();
                }
            }
            // The count starts at ten, which is one full turn back to the target sector.
            if (wheelStop != -1 && !isStopping && activeSector == wheelStop) {
                isStopping = true;
                beginningStopPoint = getStopAngle(wheelStop);
                sectorsLeftCounter = TOTAL_SECTORS;
            }

        }

        // This is skipped on the frame where stopping begins. Speed scales with the share of a
        // turn still left: half a turn past the start point gives 0.0035, and the speed never
        // drops below MINIMAL_SPEED.
        if (isStopping && sectorsLeftCounter < TOTAL_SECTORS) {
            float angleDiff = angle - beginningStopPoint;
            if (angleDiff < 0) angleDiff += 2 * (float) Math.PI;
            float slowdown = 1 - angleDiff / (2 * (float) Math.PI);
            speed = INITIAL_SPEED * slowdown < MINIMAL_SPEED ? MINIMAL_SPEED : INITIAL_SPEED * slowdown;
        }

        //limited delta angle
        deltaAngle = speed * dt > SECTOR_ANGLE ? SECTOR_ANGLE : speed * dt;

        // The counter stays at -1 until stopAt is called, so this branch is reached only once a
        // target is set. A step that would pass the target centre snaps the wheel to it and
        // returns 0.
        if (sectorsLeftCounter == 0 && angle + deltaAngle > getStopAngle(wheelStop)) {
            setWheelRotation(getStopAngle(wheelStop));
            stopHandler.run();
            return 0;
        }

        angle += deltaAngle;
        angle %= 2 * (float) Math.PI;
        setWheelRotation(angle);

        return 1;
    }

    /**
     * Returns a sector's centre angle: sector 6 gives 6 * 2π/10 + π/10 = 13π/10.
     */
    private float getStopAngle(int wheelStop) {
        return wheelStop * ((float) Math.PI * 2 / TOTAL_SECTORS) + (float) (Math.PI / TOTAL_SECTORS);
    }

    private int getCurrentSector() {
        return (int) (angle / (2 * (float) Math.PI) * TOTAL_SECTORS);
    }

    private void setWheelRotation(float angle) {
        wheel.transform().setRotation(angle, wheel.width() / 2, wheel.width() / 2);
    }

    /**
     * Flips the index: stop 3 becomes angle sector 10 - 3 - 1 = 6. Values outside 0 to 9 throw.
     */
    private int reverseWheelStop(int wheelStop) {
        if (wheelStop < 0 || wheelStop >= TOTAL_SECTORS) {
            throw new IllegalArgumentException("Wheel stop must be between 0 and " + (TOTAL_SECTORS - 1) + " inclusively");
        }
        return TOTAL_SECTORS - wheelStop - 1;
    }

    /**
     * The anticipation sound plays before the index is checked, so an invalid stop still plays it.
     */
    public void stopAt(int wheelStop, Runnable stopHandler) {
        if (isNeedAnticipationSound) {
            DragonJackpotSounds.Anticipation.play();
        }
        this.wheelStop = reverseWheelStop(wheelStop);
        this.stopHandler = stopHandler;
    }

    /**
     * Any out-of-range stop, such as -1, puts the wheel at angle 0; the anticipation flag is
     * cleared in both cases.
     */
    public void reset(int wheelStop) {
        if (wheelStop >= 0 && wheelStop < TOTAL_SECTORS) {
            angle = getStopAngle(reverseWheelStop(wheelStop));
            setWheelRotation(angle);
        } else {
            setWheelRotation(0);
            angle = 0;
        }
        isNeedAnticipationSound = false;
    }

    public void setNeedAnticipationSound(boolean needAnticipationSound) {
        isNeedAnticipationSound = needAnticipationSound;
    }
}
