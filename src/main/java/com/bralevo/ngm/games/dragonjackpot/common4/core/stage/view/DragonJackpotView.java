/*
 * Declares the main jackpot scene's view as accessor methods, each tagged with an @JMM key that
 * names a scene element. The elements include the wheel and its panel, the intro and outro message
 * boxes, the win and info labels, the spin and stop buttons with their yellow overlays, and
 * animation sprites. DragonJackpotUtils.registerScenes pairs this interface with
 * DragonJackpotScene and caches the scene.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("dragonjackpot-scene")
public interface DragonJackpotView extends View {

    //UI
    @JMM("wheelPanel")
    public Widget wheelPanel();
    @JMM("wheel")
    public Widget wheel();

    @JMM("messageBox")
    public Pane messageBoxPanel();
    @JMM("jackpotIntro")
    public CustomMessageBox jackpotIntro();
    @JMM("jackpotOutro")
    public CustomMessageBox jackpotOutro();

    @JMM("fullScreenPanel")
    public Pane fullScreenPanel();
    @JMM("blinkingSector")
    public Widget blinkingSector();

    @JMM("mbWinLabel")
    public Label mbWinLabel();
    @JMM("mbWinPanel")
    public ImageRegion mbWinPanel();
    @JMM("infoLabel")
    public Label infoLabel();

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
     * Each key that starts with "@", like the dragon signs above, is declared as returning a list,
     * so one key gathers several elements.
     */
    @JMM("@dragon_breaths")
    public List<Sprite> dragonBreaths();

    @JMM("@blinking")
    public List<Widget> blinkingElements();

    //Animation
    @JMM("outroCoinsAnimation")
    public Sprite outroCoinsAnimation();

}
