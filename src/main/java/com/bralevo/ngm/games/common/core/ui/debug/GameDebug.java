/*
 * Builds the game's debug scene on top of DebugScene. It adds a revision label to the root and a
 * set of debug-panel buttons: they show game or device info, fire paytable, help and close events,
 * clear storage and change the stage size, and F2 becomes a shortcut for the debug button.
 * getInstance creates one shared scene lazily and reset drops it. toggleVisibility uses the
 * revision label's visibility as its on/off state, switching that label, the FPS meter and the
 * debug button's opacity together.
 */
package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.debug.EnvironmentInfo;
import com.bralevo.ngm.uicore.stage.debug.GraphicsDebug;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class GameDebug extends DebugScene {

    /**
     * Null until the first getInstance call, and null again after reset, so the next getInstance
     * builds a fresh scene.
     */
    protected static GameDebug instance;

    public static GameDebug getInstance() {
        if (instance == null) {
            instance = new GameDebug();
        }
        return instance;
    }

    /**
     * Set by init to the FPS meter found in the debug panel, or to an empty Panel when none is
     * found, so it is non-null once init has run.
     */
    protected Widget fps;
    /**
     * Found by the id debugButton; toggleVisibility switches its opacity rather than its
     * visibility.
     */
    protected Widget debugButton;
    protected Widget revision;

    @Override
    public void init() {
        // The base setup runs first, and everything after it works on root() and getDebug().
        super.init();

        // Kept in a field because toggleVisibility reads its visibility as the current state and
        // hide clears it.
        revision = revision();
        root().addChildren(revision);

        final Debug debug = getDebug();

        // Every handler that opens other content also closes the debug panel; Hide/Show leaves the
        // panel to toggleVisibility.
        debug.addButton("Game info", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                getEnvironmentInfo().show(EnvironmentInfo.Environment.GAME);
                debug.hidePanel();
            }
        }).setBackground(Section.BG_H2);

        debug.addButton("Device info", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                getEnvironmentInfo().show(EnvironmentInfo.Environment.DEVICE);
                debug.hidePanel();
            }
        }).setBackground(Section.BG_H2);

        debug.addButton("Hide/Show", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                toggleVisibility();
            }
        });

        debug.addButton("Paytable", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Events.fire(new PaytableEvent());
                debug.hidePanel();
            }
        });

        debug.addButton("Help", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Events.fire(new HelpPanelEvent());
                debug.hidePanel();
            }
        });

        debug.addButton("Back", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Events.fire(new CloseButtonEvent());
                debug.hidePanel();
            }
        });

        // Empties the storage returned by Resources.storage(), then closes the panel.
        debug.addButton("Clear storage", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Resources.storage().clear();
                debug.hidePanel();
            }
        }).setBackground(Section.BG_H1);

        // The resolution buttons go into their own section, added with index 1.
        debug.addSection(1, new Resolutions("Set resolution"));
        debug.setVisible(true);

        // F2 acts as a keyboard shortcut for this button.
        debugButton = (Widget) debug.lookup("debugButton");
        debugButton.setShortcut(new Shortcut(Key.F2));

        // the FPS meter is looked up at a fixed position in the debug panel tree
        for (Widget w : ((ParentWidget) ((ParentWidget) debug.getChildren().get(1)).getChildren().get(0)).getChildren()) {
            // The search stops at the first GraphicsDebug child and keeps only its FPS meter.
            if (w instanceof GraphicsDebug) {
                fps = ((GraphicsDebug) w).getFpsMeter();
                break;
            }
        }

        // An empty Panel is used instead, so toggleVisibility can pass fps to Widgets.setVisible
        // without a null check.
        if (fps == null) {
            Logger.warn("[GameDebug] Cannot find FPS meter");
            fps = new Panel();
        }
    }

    /**
     * Hiding makes the debug button transparent, closes the panel and hides revision and fps;
     * showing restores opacity 1 and the two widgets but does not reopen the panel.
     */
    protected void toggleVisibility() {
        if (revision.isVisible()) {
            debugButton.setOpacity(0);
            getDebug().hidePanel();
            Widgets.setVisible(false, revision, fps);
        } else {
            debugButton.setOpacity(1);
            Widgets.setVisible(true, revision, fps);
        }
    }

    /**
     * Hiding the revision label too means the next toggleVisibility call takes the show branch.
     */
    @Override
    public void hide() {
        super.hide();
        revision.setVisible(false);
    }

    /**
     * The label gets a light grey background, anchors 3 and 60 in the first and last anchor
     * arguments, and text padding of 3 and 5. Its text comes from the project's build info; a
     * missing game.svn-revision leaves nothing between "rev. " and the comma.
     */
    Widget revision() {
        Label rev = new Label();
        rev.setBackground(new Background("#ddd"));
        AnchorLayout.setAnchors(rev, 3f, null, null, 60f);
        rev.setTextPadding(new Insets(3, 5));

        JMObject<JMNode> build = Project.buildInfo();
        rev.setText("rev. " + build.getString("game.svn-revision", "") + ", " + build.getString("game.build-time"));

        return rev;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Debug section with one button per fixed stage size, plus a Screen button that sizes the
     * stage to the device screen.
     */
    public static class Resolutions extends Section {

        /**
         * Shared by every size button; it reads the Resolution from the clicked button's
         * resolution property. Pressing the size the stage already has swaps width and height:
         * 1024x768 on a 1024x768 stage gives 768x1024, and pressing it again restores 1024x768.
         */
        private Handler<ActionEvent> resHandler = new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Resolution r = (Resolution) ((Widget) event.getSource()).getProperty("resolution");
                if (Stage.width() == r.getWidth() && Stage.height() == r.getHeight()) {
                    Stage.setSize(r.getHeight(), r.getWidth());
                } else {
                    Stage.setSize(r.getWidth(), r.getHeight());
                }
            }
        };

        /**
         * The resHandler initializer runs after super(title) returns and before initResolutions,
         * so every size button receives a non-null handler.
         */
        public Resolutions(String title) {
            super(title);
            initResolutions();
        }

        public void initResolutions() {
            addButton("Screen", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    IPoint2D screen = Device.getDisplay().getScreenSize();
                    // The casts truncate the screen size to whole pixels.
                    Stage.setSize((int) screen.x(), (int) screen.y());
                }
            }).setBackground(Section.BG_H2);

            // Buttons appear in call order; the description is stored with each Resolution but is
            // not part of the button text.
            addResolution(800, 440, 1, "");
            addResolution(800, 600, 1, "");
            addResolution(960, 640, 1, "iPhone 4");
            addResolution(1024, 440, 1, "Galaxy tab 7");
            addResolution(1136, 640, 1, "iPhone 5");
            addResolution(1024, 768, 1, "iPad");
            addResolution(1280, 720, 1, "Galaxy S3");
            addResolution(1280, 768, 1, "Lumia 920");
            addResolution(1280, 1024, 1, "");
            addResolution(1920, 1080, 1, "1080");
            addResolution(1920, 1200, 1, "");
            addResolution(2048, 1536, 1, "iPad gen. 3,4");
            addResolution(2560, 1600, 1, "Nexus 10");
        }

        /**
         * The button text is width x height, such as 1280x720, and the Resolution is attached as
         * the resolution property that resHandler reads back.
         */
        protected void addResolution(int width, int height, float ratio, String descr) {
            Resolution r = new Resolution(width, height, ratio, descr);
            addButton(width + "x" + height, resHandler).setProperty("resolution", r);
        }

        /**
         * Value holder for one size button; resHandler reads only width and height.
         */
        protected static class Resolution {

            int width;
            int height;
            float ratio;
            String descr;

            public Resolution(int width, int height, float ratio, String descr) {
                this.width = width;
                this.height = height;
                this.ratio = ratio;
                this.descr = descr;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public float getRatio() {
                return ratio;
            }

            public String getDescr() {
                return descr;
            }
        }
    }
}
