package com.bralevo.ngm.games.dragonjackpot.core.stage.view;

import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

import java.util.List;

/**
 * Jackpot wheel scene. Each method returns the widget bound to the id in its annotation; the intro
 * and outro are widget groups that the scene's message box shows; the box's panels come from
 * IMessageBoxView.
 */
@JMM("dragonjackpot-scene")
public interface DragonJackpotView extends View, IMessageBoxView {

    //UI
    @JMM("wheelPanel")
    public Widget wheelPanel();
    /**
     * None of the bindings in this view is cached.
     */
    @JMM("wheel")
    public Widget wheel();

    /**
     * Intro and outro are lists of widgets, shown as groups by the message box.
     */
    @JMM("@jackpotIntro")
    public List<Widget> jackpotIntro();
    @JMM("@jackpotOutro")
    public List<Widget> jackpotOutro();

    @JMM("blinkingSector")
    public Widget blinkingSector();

    /**
     * The win label and panel of the message box, bound by the mb ids.
     */
    @JMM("mbWinLabel")
    public Label mbWinLabel();
    @JMM("mbWinPanel")
    public ImageRegion mbWinPanel();
    @JMM("infoLabel")
    public Label infoLabel();

    /**
     * Each of the spin and stop buttons has its own yellow overlay region, bound apart from the
     * button.
     */
    @JMM("spinButtonYellowOverlay")
    public ImageRegion spinButtonYellowOverlay();
    @JMM("spinButton")
    public ImageButton spinButton();
    @JMM("stopButtonYellowOverlay")
    public ImageRegion stopButtonYellowOverlay();
    @JMM("stopButton")
    public ImageButton stopButton();

    //Animation containers
    @JMM("@dragon_signs")
    public List<Widget> dragonSigns();
    /**
     * Breaths are bound as Sprite, unlike the plain Widget list of dragon signs.
     */
    @JMM("@dragon_breaths")
    public List<Sprite> dragonBreaths();

    @JMM("@blinking")
    public List<Widget> blinkingElements();

    //Animation
    @JMM("outroCoinsAnimation")
    public Sprite outroCoinsAnimation();

}
