/*
 * A pane that adds a mute toggle for the given media player, but only when its config holds an
 * object under "mute". Clicking the toggle copies its selected state into the player's muted flag,
 * and the toggle's starting state is read from the player.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class MediaControls extends Pane {

    private MediaPlayer player;
    private ImageToggle muteToggle;

    public MediaControls(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Both checks are needed: a "mute" key that is not an object creates no toggle.
        if (cfg.contains(CFG.MUTE) && cfg.isObject(CFG.MUTE)) {
            muteToggle = new ImageToggle() {
                @Override
                public int getPriority() {
                    return Integer.MAX_VALUE;
                }
            };
            muteToggle.setup((JMObject) cfg.get(CFG.MUTE));
            muteToggle.setImpatient(true);
            muteToggle.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Applies the toggle's current selection to the player.
                    player.setMuted(muteToggle.isSelected());
                }
            });
            // Synced with the player before it is added, so the toggle first shows the player's
            // actual mute state.
            muteToggle.setSelected(player.isMuted());
            addChildren(muteToggle);
        }
    }

    public interface CFG extends Pane.CFG {
        String MUTE = "mute";
    }
}
