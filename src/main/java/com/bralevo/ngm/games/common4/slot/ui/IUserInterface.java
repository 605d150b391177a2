/*
 * Contract for a slot game user interface: setup from a view, autoplay and free spin bonus flows
 * with completion callbacks, spin progress tracking, button and message updates, layout, and
 * access to the controllers and helpers built around the view. Implementations are registered and
 * created through UIComponentsProvider under its UI helper key. AbstractUI implements setup, spin
 * tracking, layout and the controller getters, leaving the autoplay, bonus, message and panel
 * methods to subclasses.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesSliderController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IUserInterface {


    /**
     * Must come first; in AbstractUI every controller and helper getter returns null until init
     * has run.
     */
    void init(IBaseMainView view);

    void enableUserControls(boolean enabled);


    void startAutoplay(final Runnable callback);
    void autoStart();
    void autoSpin();
    void finishAutoplay(final Runnable callback);
    void stopAutoplay(boolean force, Runnable callback);
    void cancelAutoplay();

    void startFreeSpinBonus(final Runnable callback);
    void stopFreeSpinBonus(final Runnable callback);

    void applyState(String state);

    void setReelsOverlayColor(Integer color);

    void spinStarted();
    /**
     * Marks the spin as done and then runs the callback; AbstractUI accepts a null callback.
     */
    void spinFinised(Runnable callback);
    void spinCanceled();
    boolean isSpinFinished();

    void updateButtonsOnReelsStart();
    void updateButtonsOnReelsStop();
    void featureFinished(long win);

    void updateMessage();

    /**
     * AbstractUI repositions only after a stage size change, so this can be called often without
     * extra work.
     */
    void layout();

    IBaseMainView getView();

    IWinPanel getWinPanel();

    IInfoArea getMessages();

    ConfirmPopup getConfirmPopup();

    SoundHelper getSoundHelper();

    ILinesController getLinesController();

    SideButtonsController getSideButtons();

    LinesSliderController getLinesSliders();

    SymbolAnimator getSymbolAnimator();

    IReelsController getReelsController();

    SymbolsTransformation getSymbolsTransformation();

    void setSpinResult(ISpinResult result);

    /**
     * May return null, as AbstractUI does when the UI keeps no saved state.
     */
    Serializer getSerializer();

}
