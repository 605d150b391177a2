package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.ArrayList;
import java.util.List;

public abstract class SpartaFeatureSymbolAnimator extends SpartaBaseAnimation {

    /**
     * Regions added by startAnimation, kept so hideAnimation can detach them.
     */
    protected List<Widget> widgets = new ArrayList<>();

    /**
     * A null id makes isActive false, so the section is skipped.
     */
    protected Integer symbolId;

    public SpartaFeatureSymbolAnimator(IWinAnimatorData data, Integer symbolId) {
        super(data);
        this.symbolId = symbolId;
    }

    @Override
    public boolean isActive() {
        return symbolId != null;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // A null spin result skips this reset.
        if(winData.getSpinResult() != null && winData.getSpinResult().getTotalWin() == 0){
            winData.getUI().getDemoNotification().reset();
        }
        switchMsg();
        Animation.Group animations = new Animation.Group();
        List<Rectangle> frames = new ArrayList<>();
        for (Slot slot : getAnimatedSlots()) {
            frames.add(new Rectangle(slot.getX(), slot.getY()));
            final Region panel = ((SpartaWinAnimatorData) winData).getRegionToAnim(slot, getAnimationSuffix());
            // A fresh animation is fetched per slot so each region runs its own. The visibility
            // action sits in the same group, so a region turns visible when the group starts,
            // after the sound action.
            TweenAnimation symbolAnimation = Resources.getAnimation(getAnimationId());
            animations.add(symbolAnimation.createAnimation(panel));
            animations.add(new Animation.Action() {
                @Override
                public void run() {
                    panel.setVisible(true);
                }
            });

            winData.getUI().getSymbolAnimator().addToScene(panel, slot, true);
            widgets.add(panel);
        }

        //play sound after fade out ambient, as well as actual animation start
        baseAnimation = new Animation.Sequence(
                new Animation.Action(new Runnable() {
                    @Override
                    public void run() {
                        playSound();
                    }
                }),
                animations);

        Animation fadeOutAmbient = getFadeOutAmbient();
        // With an ambient pool, the symbols start only when the fade-out ends, after the 1000 fade
        // and the 500 delay. Without one, they start at once.
        if (fadeOutAmbient != null) {
            fadeOutAmbient.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    baseAnimation.start();
                }
            });
            fadeOutAmbient.start();
        } else {
            baseAnimation.start();
        }

        if (isFramed()) {//draw frames around symbols
            // Frames for all animated slots are set on the line at index 0 of the lines
            // controller; nothing is drawn if it returns null.
            Line line = winData.getUI().getLinesController().getLine(0);
            if (line != null) {
                line.setFrames(frames);
                line.setVisible(true);
            }
        }
    }

    protected String getAnimationSuffix(){
        return SpartaGame.config().getWinSymbolSuffix();
    }

    /**
     * Hides animation
     */
    @Override
    protected void hideAnimation() {
        super.hideAnimation();
        // Regions are created anew on each start, so they are removed and the list emptied here to
        // keep them from stacking on later starts.
        for (Widget widget : widgets) {
            widget.removeFromParent();
        }
        widgets.clear();
    }

    /**
     * Animation entry info
     * @param symbolId display id
     * @return animation entry for Type.feature
     * @see SymbolAnimations.Entry
     * @see SymbolAnimations.Type
     */
    protected SymbolAnimations.Entry getSymbolAnimation(Integer symbolId){
        return SlotGame.config().getSymbolAnimations().get(symbolId).get(SymbolAnimations.Type.FEATURE);
    }

    /**
     * Hook for displaying a message when the animation starts
     */
    protected void switchMsg(){

    }

    /**
     * @return List of slots to animate
     * @see Slot
     * @see IWinAnimatorData#getDisplay()
     */
    protected List<Slot> getAnimatedSlots() {
        return winData.getDisplay().getSlotsOf(symbolId);
    }

    /**
     * @return the state of symbol frame
     */
    public boolean isFramed() {
        return !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

    /**
     * Get pool of sounds to fade
     * @return sound pools, should be fade out before animation plays.
     * Null stands for "do not fade"
     */
    protected AudioPool getAmbientSoundPool() {
        return null;
    }

    protected Animation getFadeOutAmbient() {
        final AudioPool ambient = getAmbientSoundPool();
        // Example: a pool at volume 0.8 goes linearly to 0 over 1000, then waits 500; the volume
        // is not restored here.
        return ambient == null ? null : new Animation.Sequence(
                new Animation.One(new Animation.Value() {
                    @Override
                    public void set(float value) {
                        ambient.setVolume(value);
                    }
                })
                        .using(Interpolator.LINEAR)
                        .from(ambient.getVolume()).to(0f).in(1000),
                new Animation.Delay(500));
    }

    /**
     * Return the animation id for symbol animation
     * @return symbol animation id
     */
    protected abstract String getAnimationId();

}
