/*
 * Builds a debug overlay scene on an anchor-laid root with three panels: a header row carrying the
 * FPS meter from GraphicsDebug, a Debug column whose button toggles a scrolling list of Sections
 * of tile-laid buttons, and an environment info panel. A single static instance is created lazily
 * and added to or removed from the stage's overlays by debug(boolean), while getDefaultDebug lets
 * other code register sections and buttons on it. Each of the three panels re-applies the one
 * shared Resizer whenever it requests layout. graphicsDebug is assigned only in init(), and
 * onShow, onHide and hide all dereference it, so init must run first.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.debug.AutotestButton;
import com.bralevo.ngm.uicore.stage.debug.DeviceInfo;
import com.bralevo.ngm.uicore.stage.debug.EnvironmentInfo;
import com.bralevo.ngm.uicore.stage.debug.FPSMeter;
import com.bralevo.ngm.uicore.stage.debug.GraphicsDebug;
import com.bralevo.ngm.uicore.stage.debug.Resizer;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.RootPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import playn.core.util.Clock;

/**
 * Suitable for debug only. Do not use (show/hide) it in real game!
 *
 */
public class DebugScene extends Scene<View> {

    /**
     * Property key that markDebuggable sets to Boolean.TRUE on the singleton's root panel.
     */
    public static final String DEBUGABLE = "debugableStuff";

    private Debug debug;
    private GraphicsDebug graphicsDebug;
    private EnvironmentInfo environmentInfo;
    /**
     * One Resizer shared by the header, the Debug column and the environment info panel.
     */
    private Resizer resizer = new Resizer();
    /**
     * Overrides requestLayout so the Resizer is re-applied after every layout request on the
     * header.
     */
    private Header header = new Header() {
        @Override
        public void requestLayout() {
            super.requestLayout();
            resizer.apply(this);
        }
    };

    /**
     * The default constructor keeps the Debug toggle button visible.
     */
    public DebugScene() {
        this(true);
    }

    /**
     * showButton becomes the initial visibility of the whole Debug column, because the Debug
     * constructor passes it to setVisible.
     */
    public DebugScene(boolean showButton) {
        debug = new Debug(showButton) {
            @Override
            public void requestLayout() {
                super.requestLayout();
                resizer.apply(this);
            }
        };
        environmentInfo = new EnvironmentInfo() {
            @Override
            public void requestLayout() {
                super.requestLayout();
                resizer.apply(this);
            }
        };
    }

    /**
     * Lazily created instance shared by getDefaultDebug, debug and markDebuggable. Neither public
     * constructor assigns it.
     */
    private static DebugScene INSTANCE;

    /**
     * Creates the instance without adding it to the stage, so sections and buttons can be
     * registered before debug(true) shows it.
     */
    public static Debug getDefaultDebug() {
        if (INSTANCE == null)
            INSTANCE = new DebugScene();
        return INSTANCE.getDebug();
    }

    /**
     * Disabling removes the overlay but keeps the instance. A later enable re-adds the same scene
     * with everything already registered on it.
     */
    public static void debug(boolean enable) {
        if (enable) {
            if (INSTANCE == null)
                INSTANCE = new DebugScene();
            Stage.addOverlay(INSTANCE);
        } else {
            Stage.removeOverlay(INSTANCE);
        }
    }

    /**
     * Does nothing until getDefaultDebug or debug(true) has created the instance.
     */
    public static void markDebuggable() {
        if(INSTANCE != null) {
            RootPanel root = INSTANCE.root();
            root.setProperty(DEBUGABLE,Boolean.TRUE);
        }
    }

    @Override
    public void init() {
        super.init();

        if(root().getId() == null)
            root().setId("debug-scene");

        // An AnchorLayout is needed so that the AnchorPanel constraints set below take effect.
        root().setLayout(new AnchorLayout());

        AnchorPanel.setAnchors(debug, "0 0 5% 0");
        // The Debug column gets a string anchor spec, while environment info gets a single value.
        AnchorPanel.setAnchors(environmentInfo, 0f);

        // Debug's constructor has already added the untitled main section, so the order in the
        // scroll list is main, Audio, then graphics.
        debug.addSection(getAudioSection());

        graphicsDebug = new GraphicsDebug();
        debug.addSection(graphicsDebug);

        // The FPS meter belongs to graphicsDebug but is placed in the header row, so it stays
        // visible while the scroll panel is collapsed.
        FPSMeter fps = graphicsDebug.getFpsMeter();
        addToHeader(fps);

        // Two sides are anchored at 0 and the other two are left null, so the header is not
        // stretched across the root.
        AnchorPanel.setAnchors(header, 0f, null, null, 0f);

        root().addChildren(
                header,
                debug,
                environmentInfo
        );

        // The autotest button is added only when the AUTOTEST flag is active.
        if (Flag.AUTOTEST.isActive()) {
            AutotestButton autotestButton = new AutotestButton();
            AnchorPanel.setAnchors(autotestButton, "0 0 70 0");
            root().addChildren(autotestButton);
        }
    }

    @Override
    public void paint(G2D g2d, Clock clock) {
        // Statistics tracking is switched off while the overlay paints. It is switched back on
        // afterwards only if it was active before.
        boolean stats = Stats.isActive();
        if(stats) Stats.activate(false);
        super.paint(g2d,clock);
        if(stats) Stats.activate(true);
    }

    /**
     * Section titled "Audio" with one button that calls Audio.load.
     */
    private Section getAudioSection() {
        Section audio = new Section("Audio");
        audio.addButton(Section.createButton("Load Audio", Section.BG_H1), new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                Audio.load();
            }
        });
        return audio;
    }

    @Override
    public void onShow() {
        super.onShow();
        graphicsDebug.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        graphicsDebug.onHide();
    }

    /**
     * Hides the scroll panel, the toggle button and the FPS meter, but the scene stays on the
     * stage as an overlay.
     */
    public void hide() {
        debug.hide();
        graphicsDebug.getFpsMeter().setVisible(false);
    }

    public Debug getDebug() {
        return debug;
    }

    /**
     * @deprecated use getEnvironmentInfo() instead
     */
    public DeviceInfo getDeviceInfo() {
        // Each call logs and returns a new DeviceInfo that is not connected to this scene's
        // environmentInfo.
        Logger.info("@deprecated use getEnvironmentInfo() instead");
        return new DeviceInfo();
    }

    public EnvironmentInfo getEnvironmentInfo() {
        return environmentInfo;
    }

    /**
     * Widgets go into the header row after the FPS meter, spaced 2 apart.
     */
    protected void addToHeader(Widget widget) {
        header.addChildren(widget);
    }

    /**
     * Column holding a toggle button above a Scroll. Buttons added through addButton go into the
     * untitled main section, which has no header and is always first in the list.
     */
    public static class Debug extends VBox {

        final Button btn;
        final Scroll panel;
        final Section main;

        public Debug(boolean show) {
            // show hides or shows the whole column, button included, not just the scroll panel.
            setVisible(show);
            setAlignment(Pos.TOP_CENTER);
            setFillWidth(true);

            btn = new Button("Debug");
            btn.setId("debugButton");
            btn.getRenderer().setCacheOne();
            btn.setBackground(new Background("#333,#2c2", "0,1"));
            btn.setUniformSize(70, 30);
            btn.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // The handler reads panel at click time, after the constructor has assigned
                    // it.
                    panel.setVisible(!panel.isVisible());
                }
            });
            VBox.setMargin(btn, new Insets(55, 0, 10, 0));

            panel = new Scroll();
            // NEVER keeps the panel at its preferred height, which follows the container's height,
            // instead of growing to fill the column.
            VBox.setVgrow(panel, Priority.NEVER);

            main = new Section();

            addSection(main);
            addChildren(btn, panel);
        }

        /**
         * Setting the owner lets Section.hideOwner collapse this column's scroll panel.
         */
        public void addSection(Section section) {
            panel.addSection(section);
            section.setOwner(this);
        }

        /**
         * idx is a position in the container's children, where the main section is at 0.
         */
        public void addSection(int idx, Section section) {
            panel.addSection(idx, section);
            section.setOwner(this);
        }

        public Button addButton(Button btn) {
            main.addButton(btn);
            return btn;
        }

        public Button addButton(String text, Handler<ActionEvent> onAction) {
            return main.addButton(text, onAction);
        }

        /**
         * Only collapses the scroll panel. hide() also hides the toggle button, yet the column
         * itself stays visible.
         */
        public void hidePanel() {
            panel.setVisible(false);
        }

        public void hide() {
            hidePanel();
            btn.setVisible(false);
        }
    }

    /**
     * Swipe panel sized by its content. The container's size listener and both compute methods
     * report the container's width and height, so the panel follows its sections up to a maximum
     * width of 660. It starts hidden.
     */
    public static class Scroll extends SwipePanel {

        private final InvalidationListener invalidationListener = new InvalidationListener() {

            public void invalidated(com.bralevo.utils.binding.Observable sender) {
                setPrefSize(container.width(), container.height());
            }
        };

        private final VBox container;

        public Scroll() {
            setLayout(new AnchorLayout());
            setOrientation(Orientation.PORTRAIT);
            setBackground(new Background("#66cfc,#dd222", "0,1"));
            setVisible(false);

            setPropagative(false);

            setMaxWidth(660);

            container = new VBox();
            container.setMinSize(200, 100);
            container.setPadding(new Insets(10));
            container.setFillWidth(true);
            // Whenever the container's size changes, the preferred size is set again to match it.
            container.sizeProperty().addListener(invalidationListener);
            container.setAlignment(Pos.CENTER);
            setContent(container);
            container.getRenderer().setCacheBranch();

            AnchorLayout.setAnchors(this, 0f);
            AnchorLayout.setAnchors(container, null, 0f);
        }

        public void addSection(Section section) {
            container.addChildren(section);
            _layout();
        }

        public void addSection(int index, Section section) {
            container.addChildren(index, section);
            _layout();
        }

        /**
         * Lays out the container right away so its size, and through the listener the preferred
         * size, is current before the parent is asked to lay out again.
         */
        private void _layout() {
            container.layout();
            requestLayout();
        }

        @Override
        protected float computePrefWidth(float height) {
            return container.width();
        }

        @Override
        protected float computePrefHeight(float width) {
            return container.height();
        }

        /**
         * Becoming visible triggers a fresh layout request. Hiding requests none.
         */
        @Override
        public void setVisible(boolean v) {
            super.setVisible(v);
            if (v) {
                requestLayout();
            }
        }
    }

    /**
     * Group of buttons in a TilePanel with gaps of 8 and 7 preferred columns. When the title is
     * non-blank, a clickable Header is put above the tiles to collapse and expand them.
     */
    public static class Section extends VBox {
        public static final Background BG_H1 = new Background("#c44");
        public static final Background BG_H2 = new Background("#ccc0");
        public static final Background BG_H3 = new Background("#90c0");

        private Debug owner;
        private String title;
        final TilePanel panel;

        /**
         * An empty title makes hasTitle false, so the section has no header, which is how Debug's
         * main section is built.
         */
        public Section() {
            this("");
        }

        public Section(String title) {
            setTitle(title);
            setFillWidth(true);

            panel = new TilePanel();
            panel.setHgap(8);
            panel.setVgap(8);
            panel.setPrefCols(7);

            // The title is trimmed before the check, so a title of only spaces also gets no
            // header.
            if (hasTitle()) {
                final Header header = new Header(title);
                header.setOnClick(new Handler<ClickEvent>() {
                    public void handle(ClickEvent e) {
                        // The managed flag serves as the open state. Visibility and management
                        // change together, so a collapsed panel takes no space in the VBox. On the
                        // first click managed is true, so open becomes false, the tiles hide, and
                        // the header shows bgc.
                        boolean open = !panel.isManaged();
                        panel.setVisible(open);
                        panel.setManaged(open);
                        header.setExpanded(open);
                    }
                });
                addChildren(header);
            }

            // Calls this class's own setMargin, which sets the VBox margin on the section itself.
            setMargin(new Insets(0, 0, 5, 0));
            addChildren(panel);
        }

        protected void setOwner(Debug owner) {
            this.owner = owner;
        }

        protected Debug getOwner() {
            return owner;
        }

        /**
         * Has no effect until the section has been added to a Debug, since only Debug.addSection
         * sets the owner.
         */
        public void hideOwner() {
            if (owner != null)
                owner.hidePanel();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMargin(Insets margin) {
            VBox.setMargin(this, margin);
        }

        protected boolean hasTitle() {
            return title != null && !title.trim().isEmpty();
        }

        public static Button createButton(String text, Background back) {
            Button btn = new Button(text);
            btn.setPropagative(true);
            // The button's text is also used as its group id.
            btn.setGroupId(text);
            btn.setTextFit(true, false, true);
            btn.setTextPadding(new Insets(0, 3));
            btn.setBackground(back);
            btn.setPrefSize(80, 22);
            btn.setMinSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
            btn.setMaxSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
            return btn;
        }

        /**
         * Uses BG_H3 when no background is given.
         */
        public static Button createButton(String text) {
            return createButton(text, BG_H3);
        }

        public Button addButton(Button btn) {
            panel.addChildren(btn);
            return btn;
        }

        /**
         * Replaces any action handler the button already had.
         */
        public Button addButton(Button btn, Handler<ActionEvent> onAction) {
            btn.setOnAction(onAction);
            return addButton(btn);
        }

        public Button addButton(String text, Handler<ActionEvent> onAction) {
            Button btn = createButton(text);
            btn.setOnAction(onAction);
            return addButton(btn);
        }

        /**
         * Title row: a 7x7 indicator button and a label, with a 1-pixel line underneath.
         */
        static class Header extends VBox {
            final TextFormat tf;

            final Background bgc;
            final Background bge;

            final Button expand;

            Header(String title) {
                this.tf = new TextFormat().setColor(0xDDFFFFFF);
                setPropagative(true);
                bgc = new Background("#ccc");
                bge = new Background("#ccc0");

                // HBox > [Button, Label]
                HBox hdr = new HBox(Pos.CENTER_LEFT);
                Label lbl = new Label(title);
                lbl.setTextFormat(tf);

                expand = new Button();
                expand.setPrefSize(7, 7);
                HBox.setMargin(expand, new Insets(0, 5, 0, 0));
                // Starts with bge, the expanded look, because the tile panel is initially shown.
                expand.setBackground(bge);
                hdr.addChildren(expand, lbl);

                // Line below title
                Pane line = new Panel();
                line.setBackground(new Background("#9999"));
                line.setMinHeight(1);
                line.setMaxHeight(1);
                VBox.setMargin(line, new Insets(0, 0, 5, 0));

                addChildren(hdr, line);
            }

            /**
             * true picks bge (expanded) and false picks bgc (collapsed).
             */
            void setExpanded(boolean state) {
                expand.setBackground(state ? bge : bgc);
            }
        }
    }

    /**
     * Horizontal row with spacing 2 that holds the FPS meter and any widgets from addToHeader.
     */
    public static class Header extends HBox {
        public Header() {
            setSpacing(2);
        }
    }
}
