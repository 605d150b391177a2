/*
 * An invisible, unmanaged widget that reports a hit at any point while its scene is focused. When
 * keyboard blocking is on, it also consumes key events so they stop there. Its priority is the
 * maximum int unless always-on-top is switched off. Both flags can be set from the setup config.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class FullScreenListener extends Widget {

    private boolean blockKeyboard;
    private boolean alwaysOnTop = true;

    public FullScreenListener() {
        setManaged(false);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Keys absent from the config leave the current flag values untouched, so a setter call
        // made before setup survives it.
        if (cfg.contains("block-keyboard")) {
            setBlockKeyboard(cfg.getBoolean("block-keyboard"));
        }
        if (cfg.contains("always-on-top")) {
            setAlwaysOnTop(cfg.getBoolean("always-on-top", true));
        }
    }

    @Override
    public void paint(G2D g2d) {
        // nothing to paint
    }

    @Override
    public int getPriority() {
        return alwaysOnTop
                ? Integer.MAX_VALUE
                : super.getPriority();
    }

    @Override
    public boolean hitTest(float x, float y) {
        // The coordinates are ignored: any point counts as a hit whenever the scene is focused.
        return getScene().isFocused();
    }

    @Override
    public boolean isKeyboardTrackable() {
        return isBlockKeyboard();
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        if (isBlockKeyboard()) {
            event.consume();
        }
    }

    public boolean isBlockKeyboard() {
        return blockKeyboard;
    }

    public void setBlockKeyboard(boolean blockKeyboard) {
        this.blockKeyboard = blockKeyboard;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }
}
