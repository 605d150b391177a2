/*
 * Paytable scene that scrolls its pay-table panel by swiping, with an optional scrollbar linked to
 * the same position. init builds the swipe controller. onShow mutes non-urgent audio, registers
 * the swipe controller and shows the platform close button. onHide undoes the registration and the
 * muting.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.widget.controls.ScrollBar;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;

public class BaseScrollablePaytableScene<T extends BasePayTableView> extends AbstractPaytableScene<T> {

    protected SwipeController swipeController;

    @Override
    public void init() {
        super.init();
        // The controller takes its priority from the panel's parent each time it is asked, not as
        // a fixed value.
        swipeController = new SwipeController(view().payTablePanel().getParent(), view().payTablePanel(), Orientation.PORTRAIT) {
            @Override
            public int getPriority() {
                return view().payTablePanel().getParent().getPriority();
            }
        };

        // The scrollbar is optional. When it exists, a two-way binding keeps the swipe position
        // and the slider value equal whichever side changes.
        ScrollBar scrollbar = (ScrollBar) lookup("scrollbar");
        if (scrollbar != null) {
            swipeController.scrollPctProperty().bindBidirectional(scrollbar.getSlider().valueProperty());
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        muteSound(true);
        swipeController.register();
        GameContext.cp().showCloseButton(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        swipeController.unregister();
        muteSound(false);
    }

    protected void muteSound(boolean mute) {
        for (AudioPool pool : Audio.getPools()) {
            // Pools whose "paytable-scene" preload mode is urgent keep their current mute state.
            // Every other pool follows the mute flag.
            if (!pool.preloadMode("paytable-scene").isUrgent()) {
                pool.setMuted(mute);
            }
        }
    }
}
