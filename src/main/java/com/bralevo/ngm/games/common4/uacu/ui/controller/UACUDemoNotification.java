/*
 * Demo notification that shows the play-for-fun message and dims the win panel to zero opacity. It
 * is available only when the base checks pass and the UACU win panel reports itself shown. A
 * visibility listener resets the notification whenever the panel becomes visible. When the panel
 * turns invisible after show dimmed it, the listener restores full opacity and clears
 * winPanelHidden.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUWinPanel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class UACUDemoNotification extends DemoNotification {

    public UACUDemoNotification(DefaultUI ui) {
        super(ui);
    }

    @Override
    protected void configure() {
        ui.getWinPanel()
                .visibleProperty()
                .addListener(new InvalidationListener<BooleanProperty>() {
                    @Override
                    public void invalidated(BooleanProperty property) {
                        if (property.getValue()) {
                            reset();
                        } else if (winPanelHidden) {
                            winPanelHidden = false;
                            ui.getWinPanel()
                                    .setOpacity(1.0f);
                        }
                    }
                });
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && ((UACUWinPanel) ui.getWinPanel()).isWinPanelShown();
    }

    @Override
    protected void show() {
        ui.getSceneAnimator()
                .getMessagesAnimation()
                .stop();
        ui.getMessages()
                .showTemp(IInfoArea.Message.PLAYING_FOR_FUN.key());
        // winPanelHidden tells the listener that this zero opacity came from here, so it is undone
        // when the panel is next hidden.
        winPanelHidden = true;
        ui.getWinPanel()
                .setOpacity(0.0f);
    }
}
