/*
 * Keeps a fixed-size pool of win amount panels so several line wins can be on screen at once.
 * setup puts the inherited panel in slot 0, clones the "line_win_panel" content entry for the
 * other slots, and hides all of them. show claims the first hidden panel by pointing the inherited
 * lineWinPanel and text fields at it, lets the parent run, and records the sprite place. The
 * animation handler frees the slot when its tween ends. updatePosition centres each recorded panel
 * with the parent logic, and hide clears every slot.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.Arrays;

public class SpartaMultilineWinPanel extends SpartaLineWinPanel {

    protected Pane[] panels;

    protected Pane[] spritePlaces;

    protected Label[] texts;

    private int poolCapacity;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The pool size comes from config and defaults to 3 in the parser.
        poolCapacity = SpartaGame.config().getLineWinPanelPoolCapacity();
        panels = new Pane[poolCapacity];
        spritePlaces = new Pane[poolCapacity];
        texts = new Label[poolCapacity];

        // Slot 0 reuses the panel and label that the parent setup built, so only capacity - 1
        // copies are needed.
        panels[0] = lineWinPanel;
        texts[0] = text;

        multiplyLineWinPanels(cfg);
        Widgets.setVisible(false, panels);
    }

    protected void multiplyLineWinPanels(JMObject<JMNode> cfg) {
        if (cfg.isArray("content")) { // handle panel's content
            JMArray<JMObject<JMNode>> elements = JMM.toArray(cfg.get("content"));
            for (JMObject<JMNode> c : elements) {
                if (c.isValue("id") && c.getString("id").equals("line_win_panel")) {
                    // Copies fill slots 1 to capacity - 1, and each copy is added as a child of
                    // this widget.
                    for (int i = 1; i < poolCapacity; i++) {
                        Pane copy = Widgets.createAndSetupWidget(c);
                        addChildren(copy);
                        panels[i] = copy;
                        // The copy's amount label is found by its "text" id.
                        texts[i] = copy.lookup("text");
                    }
                }
            }
        }
    }

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        int index;
        // get a free (available) panel
        for (index = 0; index < poolCapacity; index++) {
            if (!panels[index].isVisible()) {
                lineWinPanel = panels[index];
                text = texts[index];
                break;
            }
        }
        if (index == poolCapacity) {
            // every pool slot is busy, so this win gets no panel
            return;
        }

        // The parent works on the swapped-in panel and label and sets spritePlace and
        // winPanelAnimation, which are read just below.
        super.show(winData, win);

        spritePlaces[index] = spritePlace;
        final int finalIndex = index;

        // finalIndex is captured so that onEnd frees the same slot even after lineWinPanel has
        // been pointed at another panel.
        winPanelAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                SpartaMultilineWinPanel.this.panels[finalIndex].setVisible(true);
            }

            @Override
            public void onEnd() {
                SpartaMultilineWinPanel.this.spritePlaces[finalIndex] = null;
                SpartaMultilineWinPanel.this.panels[finalIndex].setVisible(false);
            }
        });
    }

    protected void hideLineWinPanels() {
        Widgets.setVisible(false, panels);
    }

    @Override
    protected void updatePosition() {
        // Each busy slot is centred by briefly pointing lineWinPanel and spritePlace at it, and
        // the fields are left on the last busy slot.
        for (int i = 0; i < poolCapacity; i++) {
            if (spritePlaces[i] != null) {
                lineWinPanel = panels[i];
                spritePlace = spritePlaces[i];
                super.updatePosition();
            }
        }
    }

    @Override
    public void hide() {
        // The parent stops only the latest sequence, and hiding every panel and clearing the
        // places marks all slots free and makes updatePosition skip them.
        super.hide();
        hideLineWinPanels();
        Arrays.fill(spritePlaces, null);
    }

}
