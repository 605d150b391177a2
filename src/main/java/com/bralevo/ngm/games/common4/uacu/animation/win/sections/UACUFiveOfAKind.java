/*
 * Adds a full-screen click catcher to the five-of-a-kind win animation so the player can skip it.
 * The listener is added to the view root at construction and stays hidden until startAnimation
 * shows it. finishAnimation hides it again. A click ends the animation and runs the next section.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FiveOfAKind;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class UACUFiveOfAKind extends FiveOfAKind {

    protected SkipListener skipListener = new SkipListener();

    public UACUFiveOfAKind(IWinAnimatorData data, List<? extends Widget> animated) {
        super(data, animated);
        ((Pane)data.getUI().getView().root()).addChildren(skipListener);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        skipListener.setVisible(true);
    }

    @Override
    protected void finishAnimation() {
        skipListener.setVisible(false);
        super.finishAnimation();
    }

    protected class SkipListener extends FullScreenListener {
        public SkipListener() {
            setPropagative(false);
            // Starts hidden, so it takes input only while the animation is running.
            setVisible(false);
            setBlockKeyboard(true);
            addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Finishing first hides the listener before control passes to the next
                    // section.
                    UACUFiveOfAKind.this.finishAnimation();
                    UACUFiveOfAKind.this.runNext();
                }
            });
        }
        @Override
        public boolean isKeyboardTrackable() {
            return true;
        }
    }
}
