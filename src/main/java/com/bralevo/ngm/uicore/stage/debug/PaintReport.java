/*
 * Builds an in-app debug overlay that shows figures gathered by Stats and the contents of the
 * image pool. PaintReport stacks a ReportControls area above a StatusBar; ReportControls gives one
 * tab per Mode through an HSwitch. Picking a tab puts that mode's control row above its report,
 * and the report sits inside a Scroll. The three modes cover paint stats of images, the image pool
 * kept by Resources, and per-class widget stats of the current scene, and each writes its summary
 * into the one shared StatusBar. show() and hide() switch visibility and bracket Stats activation,
 * and HSwitch is the reusable button row used for the tabs and for the sort and filter choices.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageView;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.Filter;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Visitor;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.Pool;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import playn.core.CanvasImage;
import playn.core.Image;

public class PaintReport extends VBox {

    /**
     * Starts hidden, so nothing appears until show() is called.
     */
    public PaintReport() {
        setVisible(false);
        setPropagative(false);
        setAlignment(Pos.TOP_LEFT);
        setBackground(new Background("#eeee"));

        // The status bar must exist before ReportControls is built, because its constructor passes
        // the outer status field to every mode it creates; swapping these two lines would give
        // each mode a null StatusBar.
        status = new StatusBar();
        controls = new ReportControls();

        // Keeps the status bar at its own height, so any extra vertical space goes to the controls
        // and report above it.
        VBox.setVgrow(status, Priority.NEVER);

        addChildren(controls, status);
    }

    /**
     * Calls Stats.activate(false) before reading the duration, so the duration shown is taken
     * after that call; hide() undoes it in the opposite order.
     */
    public void show() {
        Stats.activate(false);

        duration = Stats.getDuration();
        status.setLeft("Stats duration " + duration + "ms");

        setVisible(true);
    }

    /**
     * Resets Stats before activating it again, so figures gathered before this call do not carry
     * into the next session.
     */
    public void hide() {
        setVisible(false);
        Stats.reset();
        Stats.activate(true);
    }
    
    /**
     * Only written by show(); the status text is built from the same value.
     */
    int duration;
    StatusBar status;
    ReportControls controls;
    
    /**
     * Shared by every Btn for its text padding and by every ImageBlock for its label panel
     * padding.
     */
    static Insets btnPad = new Insets(0, 4);
    static Insets blkPad = new Insets(4f);
    
    /**
     * Dark translucent fill for the image preview cell; blkBack2 is the lighter fill behind the
     * text of the same block.
     */
    static Background blkBack = new Background("#5000", "#cfff", "0,1");    
    static Background blkBack2 = new Background("#3000", "#cfff", "0,1");    
    
    /**
     * Label used as a two-state button; the boolean state picks which of its two BGState looks is
     * applied as the background.
     */
    public static class Btn extends Label {
    
        /**
         * Shared looks: off, on and ready for plain buttons, and tabOff and tabOn, whose border
         * string differs, for the mode tabs and the close button.
         */
        static BGState off       = new BGState(new Background("#d000,#ccc", "0,1"));
        static BGState on        = new BGState(new Background("#d000,#0c0", "0,1"));
        static BGState ready     = new BGState(new Background("#d000,#cc0", "0,1"));
        static BGState tabOff    = new BGState(new Background("#d000,#ccc", "0,0 1 1 1"));
        static BGState tabOn     = new BGState(new Background("#d000,#0c0", "0,0 1 1 1"));
        
        /**
         * The off and on looks this button switches between; the constructor replaces both
         * defaults with its arguments.
         */
        BGState stOff = off;
        BGState stOn = on;
        boolean state = false;
        
        public Btn(String text, BGState off, BGState on) {
            super(text, Pos.CENTER);
            setMinHeight(24);
            setTextPadding(btnPad);
            this.stOff = off;
            this.stOn = on;
            // Applies the off look at once, so a new button matches its false state before any
            // click.
            setState(false);
        }

        /**
         * Stores the flag first, so getState() agrees with the look applied next.
         */
        void setState(boolean state) {
            this.state = state;
            setState(state ? stOn : stOff);
        }

        /**
         * Private overload picked when a BGState is passed; it only hands the widget to the state.
         */
        private void setState(BGState st) {
            st.apply(this);
        }
        
        public boolean getState() {
            return state;
        }
    }
    
    /**
     * One visual state: a fixed Background set on any Region it is applied to.
     */
    public static class BGState {
        Background bg;

        public BGState(Background bg) {
            this.bg = bg;
        }
        
        void apply(Region w) {
            w.setBackground(bg);
        }
    }
    
    /**
     * Pairs a button caption with the value that pressing that button selects.
     */
    public static class Titled<T> {
        String title;
        T data;

        public Titled(String title, T data) {
            this.title = title;
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public T getData() {
            return data;
        }
    }
    
    /**
     * Row of Btn items where each button carries one value of type T. In single mode a click makes
     * that button the only active one and publishes its value through stateProperty(). In multi
     * mode each click toggles the button and adds or removes its value in states().
     */
    public static class HSwitch<T> extends HBox {

        // property key under which each button keeps its item data
        private static String sp = "swState";

        /**
         * Five units of spacing between the buttons in the row.
         */
        public HSwitch() {
            setSpacing(5);
        }
        
        /**
         * Chains to the no-arg constructor so the spacing is still applied before the custom looks
         * are stored.
         */
        public HSwitch(BGState stOff, BGState stOn) {
            this();
            this.off = stOff;
            this.on = stOn;
        }
        
        /**
         * off and on must be set before addItem is called, because each new button copies them;
         * changing them later leaves existing buttons untouched.
         */
        BGState off = Btn.off;
        BGState on = Btn.on;
        /**
         * Read at click time, so it can be set after items are added, as PaintStatsMode does.
         */
        boolean multi = false;

        /**
         * Filled only by the click handler in multi mode; in single mode it stays empty.
         */
        private List<T> states = new ArrayList<T>();
        
        /**
         * Holds the value of the button clicked most recently, in either mode.
         */
        ObjectProperty<T> state = new ObjectProperty<T>();
        
        /**
         * Returns the live list, not a copy, so callers see later clicks.
         */
        public List<T> states() {
            return states;
        }
        
        /**
         * Wraps the pair in a Titled and returns this switch, so calls can be chained.
         */
        public HSwitch<T> addItem(String title, T data) {
            return addItem(new Titled<T>(title, data));
        }

        /**
         * Every button shares the one click handler hdl; the data is stored on the button under
         * key sp so the handler can read it back from the event source.
         */
        public HSwitch<T> addItem(Titled<T> item) {
            Btn btn = new Btn(item.getTitle(), off, on);
            btn.setProperty(sp, item.getData());
            btn.setOnClick(hdl);
            addChildren(btn);
            return this;
        }

        /**
         * Holds one listener; a second call to addInvalidationListener replaces the first.
         */
        private InvalidationListener<?> listener;

        public void addInvalidationListener(InvalidationListener<?> listener) {
            this.listener = listener;
        }

        /**
         * Tracks the most recently clicked button; its fireChange override keeps the button looks
         * and the public state property in step with it.
         */
        ObjectProperty<Btn> curActive = new ObjectProperty<Btn>() {

            @Override
            protected void fireChange(Btn vOld, Btn vNew) {
                // In single mode the previous button is turned off and the new one on, giving
                // radio behaviour; in multi mode the click handler has already toggled the button,
                // so the looks are left alone.
                if (!multi) {
                    if (vOld != null) {
                        vOld.setState(false);
                    }
                    vNew.setState(true);
                }
                // Copies the clicked button's data into state, which is what listeners on
                // stateProperty() see.
                state.setValue((T) vNew.getProperty(sp));
                super.fireChange(vOld, vNew);
            }
        };

        /**
         * One click handler for all buttons of the switch; it works out which button was hit from
         * the event source.
         */
        Handler<ClickEvent> hdl = new Handler<ClickEvent>() {
            
            @Override
            public void handle(ClickEvent event) {
                Btn w = (Btn) event.getSource();
                if (multi) {
                    // Flips the current state: a button that was on turns off, and one that was
                    // off turns on.
                    boolean futureState = w.getState() ? false : true;
                    w.setState(futureState);
                    if (futureState) {
                        states.add((T) w.getProperty(sp));
                    } else {
                        states.remove(w.getProperty(sp));
                    }
                }
                // Always reported to curActive, in multi mode too, so state also tracks the last
                // button clicked there.
                curActive.setValue(w);
                // Fires after states has been updated, so a listener reading states() sees the new
                // selection; null is passed as the observable.
                if (listener != null) {
                    listener.invalidated(null);
                }
            }
        };

        public ObjectProperty<T> stateProperty() {
            return state;
        }
        
        public T getState() {
            return state.getValue();
        }

        /**
         * Must be chosen before the user clicks, since the handler checks it on each click.
         */
        public void setMulti(boolean value) {
            this.multi = value;
        }
    }
    
    /**
     * One tab of the report: a title for its tab button, an optional row of controls, and the
     * report pane. Each mode keeps the shared StatusBar so it can write summaries into it.
     */
    public static abstract class Mode {
        StatusBar status;

        protected Mode(StatusBar status) {
            this.status = status;
        }

        public abstract String getTitle();
        public abstract Pane getControls();
        public abstract Pane getReport();
        
    }

    /**
     * Lists images that have paint statistics, sorted by the comparator picked in sorts and
     * narrowed by the filters picked in filters, and can switch between Stats.reportFrame and
     * Stats.report.
     */
    public static class PaintStatsMode extends Mode {
        /**
         * Default filter used when no filter button is on: accepts any entry whose value is an
         * Image.
         */
        static Filter<Stats> imgFilter = new Filter<Stats>() {

            @Override
            public boolean accept(Stats item) {
                return item.value() instanceof Image;
            }
        };
        
        /**
         * Accepts only canvas images; onlyIMGFilter below accepts the opposite set, any value that
         * is not a CanvasImage.
         */
        static Filter<Stats> onlyCVSFilter = new Filter<Stats>() {

            @Override
            public boolean accept(Stats item) {
                return item.value() instanceof CanvasImage;
            }
        };
        
        static Filter<Stats> onlyIMGFilter = new Filter<Stats>() {

            @Override
            public boolean accept(Stats item) {
                return !(item.value() instanceof CanvasImage);
            }
        };
        
        /**
         * Keeps entries whose metrics report a time above zero.
         */
        static Filter<Stats> hasTotalFilter = new Filter<Stats>() {

            @Override
            public boolean accept(Stats item) {
                return item.metrics().time() > 0;
            }
        };
        
        
        /**
         * Builds the controls straight away, so getControls() does not return null for this mode.
         */
        public PaintStatsMode(StatusBar status) {
            super(status);
            createControls();
        }

        @Override
        public String getTitle() {
            return "Paint stats";
        }
        
        HBox controls;
        
        /**
         * Builds a row of a single-choice sort switch, a multi-choice filter switch, the
         * frame-cycle toggle and a growing spacer that pushes them to the left.
         */
        public Pane createControls() {
            controls = new HBox(Pos.CENTER_LEFT);
            controls.setSpacing(24);
            
            // Uses the ready look for unpicked buttons; no sort is picked until the user clicks
            // one, so getState() is null until then.
            sorts = new HSwitch<Comparator<Stats>>(Btn.ready, Btn.on)
                    .addItem("Avg time", Stats.paintAvg)
                    .addItem("\u0394 Total/Max", Stats.paintTMDelta)
                    .addItem("Img size", Stats.paintSize)
                    .addItem("Calls", Stats.paintCalls)
                    .addItem("Max time", Stats.paintMax)
                    .addItem("Total time", Stats.paintTotal)
            ;
            
            // Uses the default off and on looks; with setMulti(true) below, several filters can be
            // on at once.
            filters = new HSwitch<Filter<Stats>>()
                    .addItem("CVS", onlyCVSFilter)
                    .addItem("IMG", onlyIMGFilter)
                    .addItem("Total>0", hasTotalFilter)
            ;
            filters.setMulti(true);
            
            // A new sort choice rebuilds the report at once; filter changes come through the
            // invalidation listener added further down.
            sorts.stateProperty().addListener(new ChangeListener<Comparator<Stats>>() {
                
                @Override
                public void changed(ObservableValue<? extends Comparator<Stats>> v, Comparator<Stats> oldVal, Comparator<Stats> newVal) {
                    updateReport();
                }
            });

            // Shows lastPaintCycle, which starts false.
            Btn btn = new Btn("Frame cycle", Btn.off, Btn.on);
            btn.setState(lastPaintCycle);
            btn.setOnClick(new Handler<ClickEvent>() {

                @Override
                public void handle(ClickEvent event) {
                    // Flips the flag, repaints the button to match, then rebuilds the report with
                    // the new source.
                    lastPaintCycle = !lastPaintCycle;
                    btn.setState(lastPaintCycle);
                    updateReport();
                }
            });
            
            // Empty panel set to grow horizontally, taking the leftover width at the end of the
            // row.
            Pane space = new Panel();
            HBox.setHgrow(space, Priority.ALWAYS);
            
            controls.addChildren(sorts, filters, btn, space);
            
            // Fires on every filter click, after the filter list has changed, so the rebuild sees
            // the new selection.
            filters.addInvalidationListener(new InvalidationListener() {

                @Override
                public void invalidated(com.bralevo.utils.binding.Observable observable) {
                    updateReport();
                }
            });
            return controls;
        }

        @Override
        public Pane getControls() {
            return controls;
        }
        
        /**
         * Creates the tile report once, then rebuilds its content on each call, so switching back
         * to this tab shows current figures.
         */
        @Override
        public Pane getReport() {
            if (report == null) {
                report = new ImagesReport();
            }
            updateReport();
            
            return report;
        }
        
        /**
         * Rebuilds the tiles from scratch: collects entries, builds one ImageBlock per image and
         * writes the totals to the right side of the status bar.
         */
        public void updateReport() {
            report.removeChildren();
            List<Stats> stats = new ArrayList<Stats>();
            // If filters is null the list stays empty, and only the zero totals are shown.
            if (filters != null) {
                // No filter on means imgFilter is used; otherwise one report is fetched per chosen
                // filter and the results are appended filter by filter.
                if (filters.states().isEmpty()) {
                    if (lastPaintCycle) {
                        stats.addAll(Stats.reportFrame(sorts.getState(), imgFilter));
                    } else {
                        stats.addAll(Stats.report(sorts.getState(), imgFilter));
                    }

                } else {
                    for (Filter<Stats> filter : filters.states()) {
                        if (lastPaintCycle) {
                            stats.addAll(Stats.reportFrame(sorts.getState(), filter));
                        } else {
                            stats.addAll(Stats.report(sorts.getState(), filter));
                        }
                    }
                }
            }
            
            // Running totals over the blocks added: count, summed time, largest max, summed calls
            // and summed area in pixels.
            int cnt = 0;
            int tTime = 0;
            int tMax = 0;
            int tCalls = 0;
            int tSquare = 0;
            
            // Skips anything that is not an Image, which can happen with a filter such as Total>0
            // that does not check the type.
            for (int i = 0, statsSize = stats.size(); i < statsSize; i++) {
                Stats s = stats.get(i);
                if (s.value() instanceof Image) {
                    Image im = (Image) s.value();
                    Stats.Metrics p = s.metrics();
                    
                    boolean cvs = im instanceof CanvasImage;                    
                    
                    // Sizes are cut to int, so a 63.7-wide image shows as 63; a 64x32 image gives
                    // sq = 2048.
                    int w = (int) im.width(), h = (int) im.height();
                    int sq = w * h;
                    // Three text lines: kind and size, then calls and average time, then total,
                    // max and the tmDelta ratio as a percent with one decimal, e.g. 0.253 becomes
                    // 25.3 after toFixed.
                    String text = "[" + (cvs ? "cvs" : "img") + "] " + w + "x" + h + " \u00b7 " + sq + "px\u00b2 "
                            + "\ncalls: " + p.calls() + " avg: " + toFixed(p.avg(), 4) + "ms"
                            + "\ntotal: " + p.time() + "ms, max: " + p.max() + "ms, \u0394tm: " + toFixed(p.tmDelta() * 100, 1) + "%"
                            ;
                    ImageBlock blk = new ImageBlock(im, text);
                    
                    cnt++;
                    tTime += p.time();
                    // Keeps the largest single max, not a sum; a 12 ms max and a 30 ms max give
                    // tMax = 30.
                    tMax = Math.max(tMax, p.max());
                    tCalls += p.calls();
                    tSquare += sq;
                    
                    // Lets the block take its own click, so blkHandler can look its image up in
                    // the pool.
                    blk.setPropagative(true);
                    blk.setOnClick(blkHandler);

                    report.addChildren(blk);
                }
            }
            
            // Summary of every block shown, e.g. "Count: 3, total: 42ms, max: 30ms, calls: 9, S:
            // 6144px²".
            String total = "Count: " + cnt + ", total: " + tTime + "ms, max: " + tMax + "ms, calls: " + tCalls + ", S: " + tSquare + "px\u00b2";
            status.setRight(total);
        }
        /**
         * Shows on the left of the status bar the pool key and use counts of the clicked block's
         * image, or that it is not in the pool.
         */
        Handler<ClickEvent> blkHandler = new Handler<ClickEvent>() {
            
            @Override
            public void handle(ClickEvent event) {
                ImageBlock blk = (ImageBlock) event.getSource();
                status.setLeft(searchInPool(blk.v.getImage()));
            }
        };
        
        
        /**
         * False reads all entries through Stats.report; true reads Stats.reportFrame instead.
         */
        boolean lastPaintCycle;
        ImagesReport report;
        
        HSwitch<Comparator<Stats>> sorts;
        HSwitch<Filter<Stats>> filters;
    }
    
    /**
     * Formats a float by cutting, not rounding, to at most places digits after the point. With
     * places 4, 0.123456 gives "0.1234"; 3.14159 with places 2 gives "3.14". Any value below the
     * threshold, negatives included, gives "0.0".
     */
    static String toFixed(float f, int places) {
        // The smallest value still visible at the given number of places, e.g. 0.0001 for 4.
        float min = 1f / MathUtils.pow(10, places);
        String res;
        if (f < min) {
            res = "0.0";
        } else {
            // Cuts the plain string form, so a string with fewer decimals than places is kept
            // whole: 2.5 with places 4 stays "2.5".
            String s = String.valueOf(f);
            res = s.substring(0, Math.min(s.indexOf('.') + places + 1, s.length()));
        }
        return res;
    }
    
    /**
     * Counts the widgets of the current scene by class and visibility, joins each class with the
     * summed paint metrics of its widgets, and lists the classes with recorded calls, highest
     * average first.
     */
    public static class StageMode extends Mode {
        
        VBox report;
        Stat stat;

        public StageMode(StatusBar status) {
            super(status);
            this.stat = new Stat();
            report = new VBox();
            report.setSpacing(2);
            report.setMinSize(200, 300);
        }

        @Override
        public String getTitle() {
            return "Stage stats";
        }

        @Override
        public Pane getControls() {
            return null;
        }

        /**
         * Rebuilds on every call, so each visit to this tab reflects the scene as it is then.
         */
        @Override
        public Pane getReport() {
            updateReport();
            return report;
        }
        
        /**
         * Runs in four steps: fetch Widget stats, index them by widget, walk the scene tree
         * counting widgets per class, then build one row per class.
         */
        private void updateReport() {
            final Scene s = Stage.getCurrentScene();
            // The filter keeps only Widget values, which Stat.init relies on when it casts each
            // value to Widget.
            List<Stats> rep = Stats.report(Stats.paintAvg, new Filter<Stats>() {

                @Override
                public boolean accept(Stats item) {
                    return item.value() instanceof Widget;
                }
            });

            status.setLeft("Stats duration " + Stats.getDuration() + "ms");

            // Old rows go first, and stat.init clears counts and maps, so figures from an earlier
            // visit are not added twice.
            report.removeChildren();
            stat.init(rep);
            // Visits every widget of the root tree; returning CONTINUE each time never stops the
            // walk early.
            s.root().lookup(new Visitor<Widget>() {

                @Override
                public Visitor.Result visit(Widget item) {
                    stat.visit(item);
                    return Visitor.Result.CONTINUE;
                }
            }, false);
            
            status.setRight("Total widgets: " + stat.total + " : visible: " + stat.vis + ", hidden: " + stat.invis);
            
            // Drops classes whose summed metrics have no calls, which includes classes with no
            // widget present in the Stats report.
            List<StatClass> scList = new ArrayList<StatClass>();
            for (StatClass sc : stat.cmap.values()) {
                if (sc.sclass != null && sc.sclass.calls() > 0) {
                    scList.add(sc);
                }
            }
            
            // Sorts by average time, highest first, because the arguments are passed to
            // compareFloat in reverse.
            Collections.sort(scList, new Comparator<StatClass>() {

                @Override
                public int compare(StatClass o1, StatClass o2) {
                    float avg1 = o1.sclass.avg();
                    float avg2 = o2.sclass.avg();
                    return Cmp.compareFloat(avg2, avg1);
                }
            });
            
            // Each row shows the simple class name, visible and hidden counts, and the summed
            // metrics.
            for (final StatClass sc : scList) {
                Stats.Metrics p = sc.sclass;
                HBox hb = new HBox();
                
                Label lbc = new Label(Reflection.simpleName(sc.clazz));
                lbc.setUniformWidth(150);
                // Written as all/hidden, e.g. 5 visible and 2 hidden gives "visible: 5,
                // all/hidden: 7/2".
                Label lbs = new Label("visible: " + sc.vis + ", all/hidden: " + (sc.vis + sc.invis) + "/" + sc.invis);
                lbs.setUniformWidth(180);
                Label lbl = new Label("calls: " + p.calls() + ", avg: " + toFixed(p.avg(), 4)
                        + "ms, total: " + p.time() + "ms, max: " + p.max() + "ms");
                
                hb.addChildren(lbc, lbs, lbl);
                
                // Each row's handler keeps its own toggle flag, so clicks switch the highlight for
                // that class on and off in turn.
                lbl.setOnClick(new Handler<ClickEvent>() {
                    boolean v = false;

                    @Override
                    public void handle(ClickEvent event) {
                        v = !v;
                        debugClass(s, sc.clazz, v);
                    }
                });
                // Lets the label take its own clicks, so the handler above runs.
                lbl.setPropagative(true);

                report.addChildren(hb);
            }
            // Asks for layout once after all rows are added, not once per row.
            report.requestLayout();
        }
        
        /**
         * Walks the whole scene and turns debug drawing on or off for widgets whose class equals
         * clazz exactly; subclasses are not matched.
         */
        void debugClass(Scene s, final Class clazz, final boolean set) {
            s.root().lookup(new Visitor<Widget>() {

                @Override
                public Visitor.Result visit(Widget item) {
                    if (item.getClass().equals(clazz)) {
                        if (set) {
                            item.setDebug("#990");
                        } else {
                            item.setDebug(false);
                        }
                    }
                    return Visitor.Result.CONTINUE;
                }
            }, false);
        }

        /**
         * Per-class totals: visible and hidden counts and metrics summed over the widgets of that
         * class that had stats.
         */
        static class StatClass {
            int vis = 0, invis = 0;
            Class clazz;
            Stats.Metrics sclass;

            StatClass(Class clazz) {
                this.clazz = clazz;
                this.sclass = new Stats.Metrics();
            }
            
            /**
             * Widgets without stats still count toward vis or invis, but add nothing to sclass.
             */
            public void touch(Widget w, Stats stats) {
                if (stats != null) {
                    sclass.sumWith(stats.metrics());
                }
                
                if (w.isVisible(true)) {
                    vis++;
                } else {
                    invis++;
                }
            }
        }

        /**
         * State for one scene walk: overall counts, a StatClass per concrete class, and an index
         * from widget to its Stats entry.
         */
        static class Stat {

            List<Stats> pstat;
            int vis = 0, invis = 0, total = 0;
            /**
             * Keyed by the exact runtime class, so a subclass gets its own row apart from its
             * parent class.
             */
            Map<Class, StatClass> cmap = new HashMap<Class, StatClass>();
            /**
             * Keyed by object identity, so two widgets that are equal by equals() still keep
             * separate stats.
             */
            Map<Widget, Stats> wstats = new IdentityHashMap<Widget, Stats>();

            /**
             * Must run before any visit() of a walk: it zeroes the counters and rebuilds the index
             * from the new report.
             */
            void init(List<Stats> stat) {
                vis = 0;
                invis = 0;
                total = 0;
                cmap.clear();
                this.pstat = stat;
                wstats.clear();
                for (Stats s : pstat) {
                    // Precondition: every value in the list is a Widget, otherwise this cast
                    // throws.
                    Widget w = (Widget) s.value();
                    wstats.put(w, s);
                }
            }

            Stats fetchPStats(Widget w) {
                return wstats.get(w);
            }

            /**
             * Counts the widget overall and in its class row, creating the row on first sight of
             * that class.
             */
            void visit(Widget w) {
                total++;
                Class<? extends Widget> clazz = w.getClass();
                StatClass s = cmap.get(clazz);
                if (s == null) {
                    s = new StatClass(clazz);
                    cmap.put(clazz, s);
                }

                // Passes null when the widget had no stats entry; touch() then counts it without
                // adding metrics.
                s.touch(w, fetchPStats(w));

                if (w.isVisible(true)) {
                    vis++;
                } else {
                    invis++;
                }
            }
        }
    }

    /**
     * Inner class so PaintReport can build it directly; the two labels are filled by the modes and
     * cleared on each tab change.
     */
    public class StatusBar extends HBox {
        Label lblLeft, lblRight;
        /**
         * Fixed 24 high; the left text sits left-aligned and the right text right-aligned in their
         * own stack panels.
         */
        public StatusBar() {
            setUniformHeight(24);
            setPadding(new Insets(2));
            setSpacing(8f);
            setBackground(new Background("#ccc,#eee", "0,2 1 1 1"));
            
            StackPanel left = new StackPanel(Pos.CENTER_LEFT);
            StackPanel right = new StackPanel(Pos.CENTER_RIGHT);
            lblLeft = new Label(Pos.CENTER_LEFT);
            lblRight = new Label(Pos.CENTER_RIGHT);
            left.addChildren(lblLeft);
            right.addChildren(lblRight);
            addChildren(left, right);
        }

        public void setLeft(String text) {
            lblLeft.setText(text);
        }

        public void setRight(String text) {
            lblRight.setText(text);
        }
        
    
    }
    
    /**
     * One tile: a 72x72 preview cell holding the image, next to a panel with the text label.
     */
    public static class ImageBlock extends HBox {
        ImageView v;
        Label lbl;

        ImageBlock(Image im, String text) {
            setSpacing(1);
            setFillHeight(true);
            
            // Kept in field v, so a click handler can read the image back from the block.
            v = new ImageView(im);
            float w = Math.min(64, im.width()), h = Math.min(64, im.height());
            v.setMinSize(w, 64);
            v.setMaxSize(h, 64);
            
            StackPanel view = new StackPanel();
            view.setBackground(blkBack);
            view.setUniformSize(72, 72);
            view.addChild(v, Pos.CENTER);
            
            // The label sits inside a padded panel with an extra margin, giving space between the
            // text and the panel border.
            lbl = new Label(text, Pos.CENTER_LEFT);
            StackPanel view2 = new StackPanel();
            view2.setPadding(blkPad);
            view2.setBackground(blkBack2);
            view2.addChild(lbl, Pos.CENTER_LEFT);
            StackLayout.setMargin(lbl, new Insets(2f, 4f, 2, 6));
            addChildren(view, view2);
            
        }
    }
    
    /**
     * Tile layout for ImageBlock items, in rows with two units of gap each way.
     */
    public static class ImagesReport extends TilePanel {

        /**
         * The branch cache mode is set in the constructor, so it applies to the whole tile tree
         * from the start.
         */
        public ImagesReport() {
            setAlignment(Pos.TOP_CENTER);
            setOrientation(Orientation.LANDSCAPE);
            setHgap(2);
            setVgap(2);
            getRenderer().setCacheBranch(RenderMode.AUTO);
        }
    }

    /**
     * Lists every entry of the Resources image pool as an ImageBlock with its size, file name and
     * use count, sorted by the comparator picked in sorts.
     */
    public static class ImagesPoolMode extends Mode {

        public ImagesPoolMode(StatusBar status) {
            super(status);
            createControls();
        }
        HBox controls;

        /**
         * One single-choice sort switch; no sort is picked at first, so the report keeps the pool
         * map's order.
         */
        public Pane createControls() {
            controls = new HBox(Pos.CENTER_LEFT);
            controls.setSpacing(24);

            // Sizes compare by area, largest first; names compare as full paths, ascending; usages
            // compare by retrievals minus releases, largest first.
            sorts = new HSwitch<Comparator<PoolEntry>>(Btn.ready, Btn.on)
                    .addItem("Img size", new Comparator<PoolEntry>() {

                        @Override
                        public int compare(PoolEntry pe1, PoolEntry pe2) {
                            Image im1 = pe1.entry.data(),
                                    im2 = pe2.entry.data();
                            float s1 = im1.width() * im1.height(),
                                    s2 = im2.width() * im2.height();

                            // Arguments are reversed so a larger area sorts first, e.g. 64x64
                            // (4096) comes before 32x32 (1024).
                            return Cmp.compareFloat(s2, s1);
                        }
                    })
                    .addItem("File name", new Comparator<PoolEntry>() {

                        @Override
                        public int compare(PoolEntry o1, PoolEntry o2) {
                            return o1.path.compareTo(o2.path);
                        }
                    })
                    .addItem("Usages", new Comparator<PoolEntry>() {

                        @Override
                        public int compare(PoolEntry o1, PoolEntry o2) {
                            Pool.Entry<Image> pe1 = o1.entry, pe2 = o2.entry;
                            // A net count: 5 retrievals and 3 releases give 2 uses.
                            int us1 = pe1.getRetrievals() - pe1.getReleases();
                            int us2 = pe2.getRetrievals() - pe2.getReleases();
                            return Cmp.compareInt(us2, us1);
                        }
                    });


            // Stores the new comparator and rebuilds the report at once.
            sorts.stateProperty().addListener(new ChangeListener<Comparator<PoolEntry>>() {

                @Override
                public void changed(ObservableValue<? extends Comparator<PoolEntry>> v, Comparator<PoolEntry> oldVal, Comparator<PoolEntry> newVal) {
                    sort = newVal;
                    updateReport();
                }
            });
            controls.addChildren(sorts);
            return controls;
        }

        @Override
        public String getTitle() {
            return "Image pool";
        }

        @Override
        public Pane getControls() {
            return controls;
        }
        ImagesReport report;
        
        /**
         * Builds and fills the report on the first call only; later calls return it as it is until
         * a sort change rebuilds it.
         */
        @Override
        public Pane getReport() {
            if (report == null) {
                report = new ImagesReport();
                updateReport();
            }
            return report;
        }
        Comparator<PoolEntry> sort;
        HSwitch<Comparator<PoolEntry>> sorts;
        
        /**
         * Takes a fresh snapshot of the pool each time, so images added or released since the last
         * build show up.
         */
        private void updateReport() {
            report.removeChildren();
            List<PoolEntry> content = fetchPool();
            // Null until a sort button is clicked; the list is then left in the pool map's order.
            if (sort != null) {
                Collections.sort(content, sort);

            }
            for (PoolEntry pe : content) {
                Pool.Entry<Image> entry = pe.entry;
                Image im = entry.data();
                int w = (int) im.width(), h = (int) im.height();
                int ret = entry.getRetrievals();
                int rel = entry.getReleases();
                // Same net count as the Usages sort, shown beside its parts as "+ret/-rel".
                int uses = ret - rel;
                // Keeps the text after the last '/'; a path with no '/' gives -1 + 1 = 0, so the
                // whole path is shown.
                String tt = pe.path.substring(pe.path.lastIndexOf("/") + 1);
                String text = "[img] " + w + "x" + h + " \u00b7 " + w * h + "px\u00b2 "
                        + "\nname: " + tt
                        + "\nuses: " + uses + " : +" + ret + "/-" + rel
                        ;
                ImageBlock blk = new ImageBlock(im, text);
                
                report.addChildren(blk);
            }
        }

        /**
         * Copies the pool map into a new list of path and entry pairs, so sorting does not touch
         * the map.
         */
        static List<PoolEntry> fetchPool() {
            // A single call gives both the key set and each lookup inside the loop the same map.
            Map<String, Pool.Entry<Image>> pool = Resources.getImagePool().entryMap();
            List<PoolEntry> list = new ArrayList<PoolEntry>(pool.size());
            for (String path : pool.keySet()) {
                list.add(new PoolEntry(path, pool.get(path)));
            }
            return list;
        }

        /**
         * Keeps the pool key next to its entry, because the entry holds the image but not the path
         * used by the name sort and the label.
         */
        static class PoolEntry {

            String path;
            Pool.Entry<Image> entry;

            PoolEntry(String path, Pool.Entry<Image> entry) {
                this.path = path;
                this.entry = entry;
            }
        }
    }

    /**
     * Linear scan of the image pool, comparing by reference, not by equals(); returns a line for
     * the first entry whose data is the same object.
     */
    public static String searchInPool(Image im) {
        String s;
        Map<String, Pool.Entry<Image>> map = Resources.getImagePool().entryMap();
        for (String path : map.keySet()) {
            Pool.Entry<Image> v = map.get(path);
            if (v.data() == im) {
                int ret = v.getRetrievals(), rel = v.getReleases();
                // E.g. retrievals 4 and releases 1 give "Pool key: 'path' +4/-1 u:3".
                s = "Pool key: '" + path + "' +" + ret + "/-" + rel + " u:" + (ret - rel);
                return s;
            }
        }
        s = "Not in pool";
        return s;
    }

    /**
     * Inner class: it reads the outer status for each mode and calls the outer hide() from its
     * close button.
     */
    public class ReportControls extends VBox {
        
        /**
         * Lays out, top to bottom, a 2-high black line, the tab row with close button, the mode's
         * control row and the scrolling report, which alone grows vertically.
         */
        public ReportControls() {
            setMinHeight(32);

            top = new HBox();
            rc = new HBox(Pos.CENTER_LEFT);
            content = new Scroll();
            
            top.setMinHeight(22);
            top.setSpacing(10);
            
            VBox.setVgrow(top, Priority.NEVER);
            VBox.setMargin(top, new Insets(0, 10));
            
            VBox.setVgrow(rc, Priority.NEVER);
            VBox.setMargin(rc, new Insets(10, 10, 8, 10));

            VBox.setVgrow(content, Priority.ALWAYS);
            VBox.setMargin(content, new Insets(2, 10));
            
            // Tabs use the tab looks and stay single-choice, so one mode at a time is active.
            modes = new HSwitch<Mode>(Btn.tabOff, Btn.tabOn);
            
            // Modes are added before the listener is attached, and no tab is selected here, so the
            // content stays empty until the first tab click.
            addMode(new PaintStatsMode(status));
            addMode(new ImagesPoolMode(status));
            addMode(new StageMode(status));
            
            // The listener turns each tab choice into a setMode() call.
            modes.stateProperty().addListener(swModeListener);
            
            top.addChildren(modes);
            addClose();
            
            StackPanel line2 = new StackPanel();
            line2.setBackground(new Background("#000"));
            line2.setUniformHeight(2);
            // Adding the close button before this call places it after the tabs in the top row.
            addChildren(line2, top, rc, content);
        }

        /**
         * The mode object itself is the button data, so the switch hands back the Mode that was
         * clicked.
         */
        public void addMode(Mode mode) {
            modes.addItem(mode.getTitle(), mode);
        }

        public void setMode(Mode mode) {
            // Picking the active mode again does nothing, so its report is not rebuilt.
            if (mode != curMode) {
                status.setLeft("");
                status.setRight("");
                // Clears the status text and the old control row before the new mode fills them
                // again in getReport().
                rc.removeChildren();
                Pane reportControls = mode.getControls();
                // Skipped for StageMode, whose getControls() returns null, which leaves the row
                // empty.
                if (reportControls != null) {
                    rc.addChildren(reportControls);
                }
                // getReport() also refreshes the report and writes its summary to the status bar,
                // which is why the status is cleared before this line.
                content.setData(mode.getReport());
                curMode = mode;
            }
        }
        
        /**
         * Forwards each new tab value to setMode(), which ignores a repeat of the current mode.
         */
        ChangeListener<Mode> swModeListener = new ChangeListener<Mode>() {
            
            @Override
            public void changed(ObservableValue<? extends Mode> v, Mode oldVal, Mode newVal) {
                setMode(newVal);
            }
        };

        /**
         * The close button is a Btn only for its look; its own state is never changed after
         * construction.
         */
        private void addClose() {
            Btn btn = new Btn("CLOSE", Btn.tabOff, Btn.tabOn);
            btn.setTextPadding(btnPad);
            // Reacts on press rather than click.
            btn.setOnPress(new Handler<PressEvent>() {

                @Override
                public void handle(PressEvent event) {
                    // Calls the outer hide(), so Stats is reset and reactivated as well as the
                    // overlay hidden.
                    PaintReport.this.hide();
                }
            });

            StackPanel right = new StackPanel(Pos.CENTER_RIGHT);
            right.addChildren(btn);
            top.addChildren(right);
        }

        Mode curMode;
        HBox top;
        Pane rc;
        Scroll content;
        HSwitch<Mode> modes;
    }
    
    /**
     * Vertical swipe panel around a single StackPanel; it reports the container's size as its own
     * preferred size, so scrolling follows the size of the content.
     */
    public static class Scroll extends SwipePanel {

        /**
         * Each container size change copies the new width and height into this panel's preferred
         * size.
         */
        private final InvalidationListener invalidationListener = new InvalidationListener() {
            @Override
            public void invalidated(com.bralevo.utils.binding.Observable observable) {
                setPrefSize(container.width(), container.height());
            }
        };
        private final StackPanel container;

        /**
         * Anchors the panel to all edges of its parent and the container to its horizontal edges,
         * so the content fills the width and only the height scrolls.
         */
        public Scroll() {
            setLayout(new AnchorLayout());
            setOrientation(Orientation.PORTRAIT);
            setPropagative(false);
            container = new StackPanel();
            container.setMinSize(200, 100);
            container.setPadding(new Insets(2));
            // The listener goes on before content is set, so the first size change already updates
            // the preferred size.
            container.sizeProperty().addListener(invalidationListener);
            setContent(container);
            AnchorLayout.setAnchors(this, 0f);
            AnchorLayout.setAnchors(container, null, 0f);
        }

        public Scroll(Widget data) {
            this();
            setData(data);
        }

        /**
         * Both preferred sizes ignore the given dimension and return the container's current size.
         */
        @Override
        protected float computePrefWidth(float height) {
            return container.width();
        }

        @Override
        protected float computePrefHeight(float width) {
            return container.height();
        }

        /**
         * Asks for a new layout on becoming visible, since content may have changed while the
         * panel was hidden.
         */
        @Override
        public void setVisible(boolean v) {
            super.setVisible(v);
            if (v) {
                requestLayout();
            }
        }

        /**
         * The container is laid out first so its new size is known before this panel lays itself
         * out.
         */
        private void _layout() {
            container.layout();
            requestLayout();
        }

        /**
         * Replaces the whole content with c; c must not be null, as it is called on right after
         * being added.
         */
        public void setData(Widget c) {
            container.removeChildren();
            // The container holds one report at a time, since removeChildren() runs first.
            container.addChildren(c);
            // Lets clicks reach the report's own handlers, such as those on image blocks and stage
            // rows.
            c.setPropagative(true);
            _layout();
        }
    }

}
