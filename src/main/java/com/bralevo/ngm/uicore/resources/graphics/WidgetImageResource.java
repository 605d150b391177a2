/*
 * An image resource whose image is drawn from a widget tree instead of loaded from a file. setup
 * requires a size and copies it into a nested slice config that lacks one. prepareResource builds
 * the WidgetImage from the stored config, then defers the inherited preparation through
 * Project.runLater. The WidgetImage renders its root panel at the image size, and any cache
 * invalidation in that panel marks the image dirty for redraw.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DImage;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import playn.core.Image;

public class WidgetImageResource extends ImageResource {

    public interface CFG extends ImageResource.CFG {
        /**
         * Key for image size object: {@value}
         */
        String SIZE = "size";
    }

    private JMObject<JMNode> config;
    private WidgetImage widgetImage = new WidgetImage();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        this.config = cfg;

        if (!config.contains(CFG.SIZE)) {
            // Without a size, super.setup is skipped, though the config is still stored.
            error("Size key is required for widget images!\n" + config);
        } else {
            if (config.contains("slice")) {
                JMObject<JMNode> sliceCfg = (JMObject<JMNode>)config.get("slice");
                if (!sliceCfg.contains(CFG.SIZE)) {
                    // The passed config is changed in place, so the slice gets the image's own
                    // size.
                    sliceCfg.put(CFG.SIZE, (JMNode) config.get(CFG.SIZE));
                }
            }

            super.setup(config);
        }

    }

    public class WidgetImage extends G2DImage {
        private RootWidget root = new RootWidget();

        public WidgetImage() {
            // Ready from construction, since its content comes from rendering rather than loading.
            setReady();
        }

        public void setup(JMObject<JMNode> cfg) {
            if (cfg.contains(CFG.SIZE)) {
                IPoint2D s = JMM.point2D(cfg.get(CFG.SIZE));
                setSize(s.x(), s.y());
            }
            RootWidget root = getRoot();
            root.setup(cfg);
            // The image takes its render mode from the root's cache render, which RootWidget sets
            // to AUTO.
            setRenderMode(root.getRenderer().getCacheRender());
            setDirty();
        }

        @Override
        public boolean isDirty() {
            // A transient cache mode on the root makes the image count as dirty on every check.
            return getRoot().getRenderer().getCacheMode().isTransient() || super.isDirty();
        }

        public RootWidget getRoot() {
            return root;
        }

        @Override
        protected void render(G2D g2d) {
            RootWidget root = getRoot();
            // On each render the root is sized to the image before layout and paint.
            root.resize(width(), height());
            root.layout();
            root.repaint(g2d);
        }

        public class RootWidget extends Panel {

            public RootWidget() {
                getRenderer().setCacheRender(RenderMode.AUTO);
                setLayout(new StackLayout());
            }

            @Override
            public void invalidateCache(RenderCache.InvalidateMode mode) {
                super.invalidateCache(mode);
                // Any change that invalidates the panel's cache marks the image for redraw.
                WidgetImage.this.setDirty();
            }
        }
    }

    public WidgetImage getWidgetImage() {
        return widgetImage;
    }

    @Override
    protected Image obtainImage() {
        // The inherited image handling receives the widget image.
        return widgetImage;
    }

    @Override
    protected void prepareResource() {
        try {
            widgetImage.setup(config);
            // Only the inherited step is deferred. An exception from widgetImage.setup is caught
            // and set on the resource, while one raised later inside the deferred call is not
            // caught here.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    WidgetImageResource.super.prepareResource();
                }
            });
        } catch (Exception e) {
            setException(e);
        }
    }
}
