/*
 * Builds an ImageButton that carries a child Icon, which is itself an ImageButton. The two are
 * placed by an AnchorLayout unless the config names another layout type. On every state change the
 * icon takes the button's hover-resolved state, so its art switches together with the button's.
 * Configuration runs in a fixed order: the button first, then the icon from its own sub-object,
 * then the layout.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class IconButton extends ImageButton {

    private final Icon icon;

    public IconButton() {
        icon = new Icon();
        setLayout(new AnchorLayout());
        addChildren(icon);
    }

    @Override public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The icon is configured only from an "icon" sub-object. Without one it keeps the empty
        // ENABLED slice set by ImageButton's constructor.
        if (cfg.contains("icon")) {
            icon.setup(cfg.<JMObject<JMNode>>get("icon"));
        }
        setupLayout(cfg);
    }

    protected void setupLayout(JMObject<JMNode> cfg) {
        // A "type" key replaces the layout before setup runs, so the rest of the layout object is
        // applied to the new layout. Without a type, the current layout (AnchorLayout by default)
        // receives the settings.
        if (cfg.isObject("layout")) {
            String type = cfg.<JMObject<JMNode>>get("layout").getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
            getLayout().setup(cfg.<JMObject<JMNode>>get("layout"), this);
        }
    }

    @Override public void setState(State state) {
        super.setState(state);
        // The resolved state is passed on, so a hovered ENABLED button sets the icon to HOVERED.
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override protected void invalidateState() {
        super.invalidateState();
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override public void setLayout(Layout layout) {
        super.setLayout(layout);
    }

    /**
     * The cast is unchecked, so a caller asking for the wrong layout type gets a
     * ClassCastException at its own call site.
     */
    @SuppressWarnings("unchecked")
    @Override public <T extends Layout> T getLayout() {
        return (T) super.getLayout();
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * The Icon's geometry accessors are inert: every setter ignores its argument and every getter
     * returns 0. getSlice is redeclared only to widen it from protected to public.
     */
    public static class Icon extends ImageButton {

        @Override public Slice getSlice() {
            return super.getSlice();
        }

        @Deprecated
        public void setRotation(float value) {
        }

        public float getRotation() {
            return 0;
        }

        @Deprecated
        public float getWidth() {
            return 0;
        }

        @Deprecated
        public void setWidth(float width) {
        }

        @Deprecated
        public float getHeight() {
            return 0;
        }

        @Deprecated
        public void setHeight(float height) {
        }

        @Deprecated
        public float getOffsetX() {
            return 0;
        }

        @Deprecated
        public void setOffsetX(float offsetX) {
        }

        @Deprecated
        public float getOffsetY() {
            return 0;
        }

        @Deprecated
        public void setOffsetY(float offsetY) {
        }
    }

}
