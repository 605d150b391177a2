/*
 * Base win animator that sits at the head of a chain of animation sections and owns the section
 * that ends the win sequence. `init` stores the shared win data and builds `finishAction`. When
 * that action runs, it calls the registered finish handler, deferring the call through
 * `Project.runAfter` while the project is paused. Callers must `init` before `prepare` or `stop`,
 * since both use `winData`. Each spin is loaded with `prepare` before the chain starts.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class AbstractWinAnimator extends WinAnimationSection {

    protected ActionSection finishAction;
    protected Runnable finishHandler;

    public AbstractWinAnimator() {
        // No data exists yet, so `winData` stays null until `init` assigns it.
        super(null);
    }

    public AbstractWinAnimator(IWinAnimatorData data) {
        this();
        init(data);
    }

    public void init(IWinAnimatorData data) {
        winData = data;
        finishAction = new ActionSection(new Runnable() {
            @Override
            public void run() {
                // The handler is read when the action runs, not when `init` builds it, so
                // `setFinishHandler` may be called before or after `init`.
                if (finishHandler != null) {
                    if (Project.isPaused()) {
                        Project.runAfter(1, new Runnable() {
                            @Override
                            public void run() {
                                finishHandler.run();
                            }
                        });
                    } else {
                        finishHandler.run();
                    }
                }
            }
        });
    }

    public void prepare(ISpinResult spinResult) {
        winData.prepareData(spinResult);
    }

    @Override
    public boolean isActive() {
        // Reporting inactive makes `AnimationSection.start` skip this head and go straight to
        // `runNext`, so the chain begins with the first real section.
        return false;
    }

    @Override
    public void stop() {
        // Data is cleared only when the chain was running. The state check after this block runs
        // on every call, even when nothing was animating.
        if (isAnimating()) {
            super.stop();
            winData.clear();
        }
        SlotGame.state().checkAnimationFinished();
    }

    public void setFinishHandler(Runnable finishHandler) {
        this.finishHandler = finishHandler;
    }

    public abstract void setFeatureAnimationDisabled(boolean disabled);
    public abstract void startFeatureSymbolAnimation();
}
