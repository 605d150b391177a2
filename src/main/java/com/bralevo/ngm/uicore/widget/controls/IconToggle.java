/*
 * Builds an ImageToggle that carries a child Icon, itself an ImageToggle, placed by an
 * AnchorLayout unless the config names another layout. The owner pushes each change to the icon:
 * the hover-resolved state, the selected flag, selection invalidation and each toggle. Because of
 * this the icon's appearance and selection track the owner's. The icon's own toggle does nothing,
 * so a toggle reaches it only through iconToggle, which the owner calls after toggling itself.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class IconToggle extends ImageToggle {

    private final Icon icon;

    public IconToggle() {
        icon = new Icon();
        setLayout(new AnchorLayout());
        addChildren(icon);
    }

    @Override public void setup(JMObject<JMNode> nds) {
        super.setup(nds);
        // The icon is configured only when an "icon" sub-object is present. The layout is set up
        // last, after the button and the icon are configured.
        if (nds.contains("icon")) {
            icon.setup(nds.<JMObject<JMNode>>get("icon"));
        }
        setupLayout(nds);
    }

    protected void setupLayout(JMObject<JMNode> cfg) {
        // A "type" entry swaps in a new layout first, so the same "layout" object then configures
        // that new layout rather than the default AnchorLayout.
        if (cfg.isObject("layout")) {
            String layoutClass = cfg.<JMObject<JMNode>>get("layout").getString("type");
            if (layoutClass != null) {
                setLayout(Widgets.createLayout(layoutClass));
            }
            getLayout().setup(cfg.<JMObject<JMNode>>get("layout"), this);
        }
    }

    @Override public void setState(State state) {
        super.setState(state);
        // A hovered ENABLED toggle hands HOVERED to the icon. A PRESSED or DISABLED state is
        // passed through unchanged.
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override protected void invalidateState() {
        super.invalidateState();
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override protected void invalidateToggleSelect() {
        // Selection invalidation is forwarded so the icon refreshes its selected look together
        // with the owner.
        super.invalidateToggleSelect();
        icon.invalidateToggleSelect();
    }

    @Override public void setSelected(boolean value) {
        super.setSelected(value);
        // The same value is written to the icon, so both keep one selected flag. For example,
        // setSelected(true) leaves both the owner and the icon selected.
        icon.setSelected(value);
    }

    @Override public void toggle() {
        // The owner flips first. iconToggle then calls ImageToggle.toggle directly on the icon,
        // bypassing the icon's empty toggle override.
        super.toggle();
        icon.iconToggle();
    }

    @Override public void setLayout(Layout layout) {
        super.setLayout(layout);
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Layout> T getLayout() {
        return (T) super.getLayout();
    }

    public Icon getIcon() {
        return icon;
    }

    public static class Icon extends ImageToggle {

        public void iconToggle() {
            // This is the only route to the real toggle. It calls super.toggle, because the
            // overriding toggle below does nothing.
            super.toggle();
        }

        @Override public Slice getSlice() {
            return super.getSlice();
        }

        /**
         * Geometry on the icon is inert: every setter ignores its value and every getter returns
         * 0.
         */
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

        // toggled only through the owning IconToggle
        @Override public void toggle() {
        }
    }

}
