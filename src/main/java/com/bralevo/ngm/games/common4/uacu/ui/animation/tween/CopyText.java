/*
 * Zero-duration tween that copies the text of one labeled widget into another when it fires. The
 * two widget names come from the "from" and "to" keys of the setup config, and copy carries them
 * to clones through setProto. Both names are looked up relative to the tween's widget at run time.
 * Nothing happens unless both lookups return Labeled widgets.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class CopyText extends TweenAnimation {

    private String from;
    private String to;

    @Override
    public CopyText copy() {
        return new CopyText().setProto(this);
    }

    /**
     * Base proto state is copied first, then both names, so a clone resolves the same pair of
     * widgets.
     */
    protected CopyText setProto(CopyText proto) {
        super.setProto(proto);
        setFrom(proto.getFrom());
        setTo(proto.getTo());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is optional; a missing key keeps the current value, which is null on a fresh
        // instance.
        if (cfg.contains("from")) {
            setFrom(cfg.getString("from"));
        }
        if (cfg.contains("to")) {
            setTo(cfg.getString("to"));
        }
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {

                Widget w = getWidget();
                Widget fW = WidgetUtils.lookupWidget(w, getFrom());
                Widget tW = WidgetUtils.lookupWidget(w, getTo());

                if (fW instanceof Labeled && tW instanceof Labeled) {
                    ((Labeled) tW).setText(((Labeled) fW).getText());
                }
            }
        };
    }

    @Override
    protected float duration() {
        // Zero duration turns the copy into a single instant action.
        return 0;
    }

    public String getFrom() {
        return from;
    }

    public CopyText setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public CopyText setTo(String to) {
        this.to = to;
        return this;
    }
}
