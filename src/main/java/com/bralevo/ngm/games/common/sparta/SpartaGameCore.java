/*
 * Plugs the Sparta variant into the slot game core by overriding three factory hooks:
 * configuration parsing goes through SpartaConfigurationParser, settings are a SpartaSettings
 * instance, and the widget registry gets Sparta classes for the line-win panel and the
 * anticipation animation. Subclasses still supply the response message type T.
 */
package com.bralevo.ngm.games.common.sparta;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.slot.SlotGameCore;
import com.bralevo.ngm.games.common.sparta.animation.widget.SpartaAnticipationAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.widgets.SpartaLineWinPanel;
import com.bralevo.ngm.games.common.sparta.config.SpartaConfigurationParser;
import com.bralevo.ngm.games.common.sparta.model.SpartaSettings;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Widgets;

public abstract class SpartaGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public SpartaGameCore(GameClient client, String jmp) {
        super(client, jmp);
    }

    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        return new SpartaConfigurationParser(jmmConfig).getConfig();
    }

    @Override
    protected Settings createSettings() {
        return new SpartaSettings();
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();

        // Runs after the parent registration, so these two entries come last. Overriding is
        // switched on first so these keys may be registered again.
        Widgets.allowOverride(true);
        Widgets.register("line-win", SpartaLineWinPanel.class);
        Widgets.register("anticipation", SpartaAnticipationAnimation.class);

    }
}
