/*
 * Shows a win amount through the game's amount formatter, optionally without a sign and in
 * monospace. Both flags can come from the "hide-sign" and "monospace" keys of the setup config,
 * and each setter repaints the label only when its value changes.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.MathUtils;

public class WinLabel extends Label {

    private boolean hideSign;
    private boolean monospace;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("hide-sign")) {
            setHideSign(cfg.getBoolean("hide-sign"));
        }
        if (cfg.contains("monospace")) {
            setMonospace(cfg.getBoolean("monospace"));
        }
    }

    public boolean isHideSign() {
        return hideSign;
    }

    public void setHideSign(boolean hideSign) {
        if (this.hideSign != hideSign) {
            this.hideSign = hideSign;
            updatePainter();
        }
    }

    public boolean isMonospace() {
        return monospace;
    }

    public void setMonospace(boolean monospace) {
        if (this.monospace != monospace) {
            this.monospace = monospace;
            updatePainter();
        }
    }

    public void setWin(double win) {
        // Fractional amounts are rounded with MathUtils.round before formatting.
        setWin(MathUtils.round(win));
    }

    public void setWin(long win) {
        // A hidden sign passes false to the formatter; otherwise null leaves the sign choice to
        // the formatter.
        String txt = GameContext.formatAmount(win, null, isHideSign() ? false : null);
        if (isMonospace()) {
            txt = StringUtils.monospace(txt);
        }
        setTextValue(txt);
    }
}
