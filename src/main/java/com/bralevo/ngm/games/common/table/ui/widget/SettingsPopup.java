/*
 * A settings dialog that binds turbo and dealer-voice toggles two-way to TableGame.settings() and
 * offers table-colour buttons found by "@colors". Clicking a colour button moves the highlight
 * texture onto it and stores its id as the table colour. setup restores the highlight for the
 * stored colour, sets both toggles, mutes the "alerts" pool when dealer voice is off, and hides
 * the turbo container when the game config lacks turbo support. destroy undoes both bindings while
 * settings still exist.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class SettingsPopup extends Popup {

    public static final String DEALER_VOICE_CATEGORY = "dealer_voice";
    public static final String COLOR_HIGHLIGHT_SLICE = "table_color_highlight";

    protected Toggle turbo;
    protected Widget turboContainer;
    protected Toggle dealerVoice;
    protected List<Region> colorButtons;

    /**
     * One shared instance. selectTableColor removes it from each button by equality and adds it to
     * the chosen one, so only the last selected button carries it.
     */
    protected FillPattern highlight = new TextureFill(Resources.slice(COLOR_HIGHLIGHT_SLICE));

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // bind widgets
        turbo = (Toggle) lookup("turbo");
        turboContainer = (Widget) lookup("turbo_container");
        dealerVoice = (Toggle) lookup("dealer_voice");
        colorButtons = lookupAll("@colors");

        // init widgets
        turbo.selectedProperty().bindBidirectional(TableGame.settings().getTurboProperty());
        dealerVoice.selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());

        for (final Region button : colorButtons) {
            // Buttons without a background get an empty one, because selectTableColor reads and
            // rewrites the background's patterns.
            if (button.getBackground() == null) {
                button.backgroundProperty().setValue(new Background());
            }
            // add listeners
            handlers.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // The stored colour is the button's full id; getButton matches by suffix, so
                    // the full id finds the same button again.
                    String color = getColor(button);
                    selectTableColor(button);
                    TableGame.settings().setTableColor(color);
                }
            }));
        }

        // After binding, both toggles are set explicitly. Turbo is forced off when the config does
        // not support it, even if the stored setting is on. The alerts mute is applied only at
        // this point in this file.
        dealerVoice.setSelected(TableGame.settings().isDealerVoice());
        Audio.mutePool("alerts", !TableGame.settings().isDealerVoice());

        turbo.setSelected(TableGame.settings().isTurbo() && GameContext.config().isTurboModeSupported());
        if (turboContainer != null) {
            turboContainer.setVisible(GameContext.config().isTurboModeSupported());
        }

        // initialize color buttons
        Region button = getButton(TableGame.settings().getTableColor());
        if (button != null) {
            selectTableColor(button);
        }
    }

    /**
     * Returns the first button whose id ends with the colour, or null when the colour is null or
     * nothing matches.
     */
    protected Region getButton(String color) {
        if (color != null) {
            for (Region button : colorButtons) {
                if (button.getId().endsWith(color)) {
                    return button;
                }
            }
        }
        return null;
    }

    protected String getColor(Widget button) {
        return button.getId();
    }

    protected void selectTableColor(Region colorButton) {
        // remove highlights from background
        for (Region button : colorButtons) {
            // Buttons with an empty background are skipped. For the others, the patterns are
            // copied, the highlight is removed, and the remaining patterns are written back as an
            // array.
            if (!button.getBackground().isEmpty()) {
                List<FillPattern> patterns = new ArrayList<>(button.getBackground().patterns());
                patterns.remove(highlight);
                button.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
            }
        }
        // add highlight to background
        List<FillPattern> patterns = new ArrayList<>(colorButton.getBackground().patterns());
        patterns.add(highlight);
        colorButton.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
    }

    @Override
    public void destroy() {
        // If settings are already gone at teardown, the unbinding is skipped and only the base
        // cleanup runs.
        if (TableGame.settings() != null) {
            turbo.selectedProperty().unbindBidirectional(TableGame.settings().getTurboProperty());
            dealerVoice.selectedProperty().unbindBidirectional(TableGame.settings().getDealerVoiceProperty());
        }
        super.destroy();
    }
}
