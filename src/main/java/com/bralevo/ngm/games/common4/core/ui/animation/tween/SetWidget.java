/*
 * A tween set that replaces its target widget with one found by a lookup path, resolved relative
 * to the widget it currently has. Resolution happens when the set is attached to a parent tween.
 * On success it stores the found widget and makes itself the root of the tween hierarchy; on
 * failure it logs a warning and keeps the original widget. The initialized flag makes a successful
 * resolution happen once, and setLookup clears it so a new path is resolved on the next setParent.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

public class SetWidget extends TweenSet {

    // INTERNAL DECLARATIONS
    protected boolean initialized;
    // INSTANCE DECLARATIONS
    // - fields
    private String lookup;

    @Override
    public SetWidget copy() {
        return new SetWidget().setProto(this);
    }

    /**
     * Copying the lookup through setLookup also clears initialized, so each copy resolves its own
     * widget when attached.
     */
    protected SetWidget setProto(SetWidget proto) {
        super.setProto(proto);
        setLookup(proto.getLookup());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("lookup"))
            setLookup(cfg.getString("lookup"));
    }

    @Override
    protected <T extends TweenAnimation> T setParent(TweenAnimation parent) {
        super.setParent(parent);
        // Skipped once resolved, and skipped entirely when no lookup is configured, so repeated
        // setParent calls do not walk the path again.
        if (!initialized && lookup != null) {
            // find the target widget
            var w = lookupWidget();
            if (w != null) {
                widget = w;
                // set as the root of the hierarchy
                root = this;
                initialized = true;
            } else {
                // initialized stays false here, so the lookup is tried again on the next
                // setParent.
                Logger.warn("[SetWidget] Cannot find widget using provided path: " + lookup);
            }
        }
        return (T) this;
    }

    /**
     * Resolves the lookup path starting from whatever widget getWidget returns at the time of the
     * call.
     */
    protected Widget lookupWidget() {
        return WidgetUtils.lookupWidget(getWidget(), getLookup());
    }

    public String getLookup() {
        return lookup;
    }

    public SetWidget setLookup(String lookup) {
        this.lookup = lookup;
        initialized = false;
        return this;
    }
}
