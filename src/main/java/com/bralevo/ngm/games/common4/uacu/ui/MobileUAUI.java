/*
 * Mobile slot UI that plugs UACU-specific parts into the base UI. The symbol animator depends on
 * the configured reels type. The reels controller depends on a collapsing-behaviour flag first and
 * on the reels type second. The lines controller depends on the dynamic-winline, surface-support
 * and image-frame settings. A manual stop sets manualStop, which spinFinised reads and clears, so
 * the turbo popup is told of the stop before the base handling runs. After the reels stop, a
 * leftover "start" button state is cleared.
 */
package com.bralevo.ngm.games.common4.uacu.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.StopEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.animation.CascadeSymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.TVReelsController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.animation.UACUSymbolAnimator;
import com.bralevo.ngm.games.common4.uacu.ui.controller.CollapseReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUCascadeReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUDemoNotification;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUImageLineController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACULinesController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUSideButtonsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicLinesController;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Events;

public class MobileUAUI extends DefaultUI {

    /**
     * Set by stop and cleared in spinFinised; it marks that the current spin was ended by a player
     * stop.
     */
    protected boolean manualStop;

    @Override
    protected SymbolAnimator createSymbolAnimator() {
        SymbolAnimator animator;
        // Cascade reels get the cascade animator; every other type, TV included, gets the UACU
        // animator with quick-stop animations.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case CASCADE:
                animator = new CascadeSymbolAnimator(view);
                break;
            default:
                animator = new UACUSymbolAnimator(view);
                break;
        }
        return animator;
    }

    @Override
    protected IReelsController createReelsController(SymbolAnimator symbolAnimator) {
        ReelsController controller;

        // The UACU config may be absent here, so it is null-checked; when present with collapsing
        // behaviour it takes precedence over the reels type.
        UACUConfiguration configuration = GameContext.config(UACUConfiguration.class);
        if (configuration != null && configuration.isCollapsingBehavior()) {
            controller = new CollapseReelsController(view, symbolAnimator);
        } else {
            // Any type other than cascade or TV falls through to UACUReelsController.
            switch (SlotGame.config().getReelsConfig().getType()) {
                case CASCADE:
                    controller = new UACUCascadeReelsController(view, symbolAnimator);
                    break;
                case TV:
                    controller = new TVReelsController(view, symbolAnimator);
                    break;
                default:
                    controller = new UACUReelsController(view, symbolAnimator);
                    break;
            }
        }
        return controller;
    }

    @Override
    protected ILinesController createLinesController() {
        // Dynamic winlines use the image controller when G2D surfaces are supported and a
        // drawn-lines controller otherwise; static winlines use the image variant only when the
        // symbol frame is an image. The UACU config is dereferenced directly, so it must exist
        // when this runs.
        return SlotGame.config(UACUConfiguration.class).isDynamicWinlines()
                ? G2D.isSurfaceSupported()
                ? new DynamicImageLinesController(view)
                : new DynamicLinesController((Winlines) view.payLinesPlane(), view.spritePlace())
                : SlotGame.config().getAnimationsConfig().getSymbolFrame().isImage()
                ? new UACUImageLineController((Winlines) view.payLinesPlane(), view.spritePlace(), view.sideButtons())
                : new UACULinesController((Winlines) view.payLinesPlane(), view.spritePlace(), view.sideButtons());
    }

    @Override
    protected SideButtonsController createSBController(ILinesController lc) {
        return new UACUSideButtonsController(lc, view.sideButtons());
    }

    @Override
    protected DemoNotification createDemoNotification() {
        return new UACUDemoNotification(this);
    }

    @Override
    protected void stop() {
        // The reels are disabled and the flag set before the event fires, so anything the
        // StopEvent triggers already sees the stop recorded.
        reelsController.setDisabled(true);
        manualStop = true;
        Events.fire(new StopEvent());
    }

    @Override
    public void spinFinised(Runnable callback) {
        // Clearing the flag first means the turbo popup gets one stopPressed per manual stop, not
        // one per later spin.
        if (manualStop) {
            manualStop = false;
            turboPopup.stopPressed();
        }
        super.spinFinised(callback);
    }

    @Override
    public void updateButtonsOnReelsStop() {
        super.updateButtonsOnReelsStop();
        // The string comparison is null-safe, so a null state is simply left as it is.
        if ("start".equals(buttons.getState())) {
            buttons.setState(null);
        }
    }
}
