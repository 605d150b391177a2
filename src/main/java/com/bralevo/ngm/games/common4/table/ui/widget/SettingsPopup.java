/*
 * Settings popup that binds its turbo and dealer-voice toggles two-way to the table game settings
 * and lets the player pick a table colour from a group of region buttons. setup looks up the
 * widgets, binds the toggles and attaches a click handler to each colour button. It then pushes
 * the stored settings into the widgets, mutes the alerts audio pool to match the dealer-voice
 * setting, and highlights the stored colour. The chosen colour button is marked by appending a
 * shared texture fill to its background, and every other button has that fill removed. destroy
 * undoes the bindings made in setup.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.project.TableGame;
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

    public static final String COLOR_HIGHLIGHT_SLICE = "table_color_highlight";

    public static final String DEALER_VOICE_CATEGORY = "dealer_voice";

    protected Toggle turbo;
    protected Toggle dealerVoice;
    protected Widget turboContainer;
    protected List<Region> colorButtons;
    /**
     * One fill instance is shared by all buttons, so selectTableColor can remove it from any
     * button by equality and add it to the chosen one.
     */
    protected FillPattern highlight = new TextureFill(Resources.slice(COLOR_HIGHLIGHT_SLICE));

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        turbo = lookup("turbo");
        turboContainer = lookup("turbo_container");
        dealerVoice = lookup("dealer_voice");
        // Every widget matched by "@colors" becomes a selectable colour; its id doubles as the
        // colour value stored in settings.
        colorButtons = lookupAll("@colors");
        turbo.selectedProperty().bindBidirectional(TableGame.settings().getTurboProperty());
        dealerVoice.selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());

        for (final Region button : colorButtons) {
            // Buttons without a background get an empty one, so selectTableColor can read and
            // replace its patterns without meeting null.
            if (null == button.getBackground()) {
                button.backgroundProperty().setValue(new Background());
            }
            // The registration returned by addEventHandler is kept in the inherited handlers list;
            // a click stores the button id as the table colour and moves the highlight to that
            // button.
            handlers.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(final ClickEvent event) {
                    String color = getColor(button);
                    selectTableColor(button);
                    TableGame.settings().setTableColor(color);
                }
            }));
        }

        // Pushes the stored value explicitly, then aligns the alerts pool with it; the mute is
        // skipped when no "alerts" pool is registered.
        dealerVoice.setSelected(TableGame.settings().isDealerVoice());
        if (null != Audio.getPool("alerts")) {
            Audio.mutePool("alerts", !TableGame.settings().isDealerVoice());
        }
        // Turbo shows as on only when the stored setting is on and the configuration supports
        // turbo mode; when it is unsupported, the container is also hidden, if the layout has one.
        turbo.setSelected(TableGame.settings().isTurbo() && GameContext.config().isTurboModeSupported());
        if (null != turboContainer) {
            turboContainer.setVisible(GameContext.config().isTurboModeSupported());
        }

        // No highlight is applied when the stored colour is null or matches no button.
        Region colorButton = getButton(TableGame.settings().getTableColor());
        if (null != colorButton) {
            selectTableColor(colorButton);
        }
    }

    /**
     * Returns the first button whose id ends with the given colour, or null for a null colour or
     * no match; since getColor stores the full id, a stored value always matches its own button by
     * suffix.
     */
    protected Region getButton(String color) {
        if (null != color) {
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

    /**
     * Works on copies of each pattern list and writes them back with setPatterns; empty
     * backgrounds are skipped when clearing, but the chosen button always gets the highlight
     * appended after the others.
     */
    protected void selectTableColor(Region colorButton) {
        for (Region button : colorButtons) {
            if (!button.getBackground().isEmpty()) {
                List<FillPattern> patterns = new ArrayList<FillPattern>(button.getBackground().patterns());
                patterns.remove(highlight);
                button.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
            }
        }

        List<FillPattern> patterns = new ArrayList<FillPattern>(colorButton.getBackground().patterns());
        patterns.add(highlight);
        colorButton.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
    }

    @Override
    public void destroy() {
        // Unbinding is skipped if the settings object is already gone, and super.destroy runs in
        // either case.
        if (TableGame.settings() != null) {
            turbo.selectedProperty().unbindBidirectional(TableGame.settings().getTurboProperty());
            dealerVoice.selectedProperty().unbindBidirectional(TableGame.settings().getDealerVoiceProperty());
        }
        super.destroy();
    }
}
