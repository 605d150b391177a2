/*
 * Draggable debug overlay for tuning win animations in the live configuration. init adds one
 * widget per configured win level and wires the close buttons. Each onShow copies the show and
 * hide durations and each level's scale, pause and delays from the configuration into the widgets.
 * Each onHide parses them back into the configuration. Level widgets are found by the id "lvl"
 * plus the level key, so init must have created them before initLevels or updateLevels look them
 * up.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.DebugWinPanelView;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class DebugWinPanelScene extends Scene<DebugWinPanelView> {

    protected DragWithSmoothAnimation dragAnimation;

    @Override
    public void onShow() {
        // Reloads the widgets on every show, so values changed in the configuration elsewhere
        // appear when the overlay reopens.
        initConfig();

        view().root().getChildren().get(0).setPropagative(false);
        Events.registerListener(dragAnimation);
    }

    @Override
    public void onHide() {
        Events.unregisterListener(dragAnimation);
        // Writes the edits back when the overlay is hidden, which happens when it is closed
        // through a close button.
        updateConfig();
    }

    @Override
    public void init() {
        Pane mainPanel = (Pane) view().root().lookup("main_panel");
        dragAnimation = new DragWithSmoothAnimation(mainPanel);

        // Level widget ids come from the win-level keys. For example, key 3 gives id "lvl3" with
        // the title "LEVEL 3".
        for (Integer key: SlotGame.config().getAnimationsConfig().getWinLevels().keySet()) {
            ParentWidget lvlWdg = (ParentWidget) Widgets.createAndSetupWidget("debug.win-lvl");
            lvlWdg.setId("lvl" + key);
            ((Labeled)lvlWdg.lookup("title")).setText("LEVEL " + key);

            mainPanel.addChildren(lvlWdg);
        }

        // Every widget in the closeBtns group removes the overlay, and that triggers onHide and so
        // the write-back.
        for (Widget btn : view().root().<Widget>lookupAll("@closeBtns")) {
            WidgetUtils.addClickHandler(btn, new Handler<Event>() {
                @Override
                public void handle(Event event) {
                    Stage.removeOverlay(DebugWinPanelScene.this);
                }
            });
        }
    }

    protected void initConfig() {
        ((SpinnerInput)view().root().lookup("win_show_duration")).setValue(SlotGame.config().getAnimationsConfig().getWinShowDuration());
        ((SpinnerInput)view().root().lookup("win_hide_duration")).setValue(SlotGame.config().getAnimationsConfig().getWinHideDuration());

        initLevels();
    }

    protected void initLevels() {
        for (Integer key: SlotGame.config().getAnimationsConfig().getWinLevels().keySet()) {
            SlotGameConfiguration.WinLevel lvlCfg = SlotGame.config().getAnimationsConfig().getWinLevels().get(key);
            ParentWidget lvlWdg = (ParentWidget) view().root().lookup("lvl" + key);

            ((Labeled)lvlWdg.lookup("scale")).setText(asString(lvlCfg.getScale()));
            ((SpinnerInput)lvlWdg.lookup("pause")).setValue(lvlCfg.getPause());
            ((Labeled)lvlWdg.lookup("delays")).setText(asString(lvlCfg.getDelays()));
        }
    }

    protected void updateConfig() {
        // The spinner value is cast to int, which drops any fractional part. For example, 250.7 is
        // stored as 250.
        SlotGame.config().getAnimationsConfig().setWinShowDuration((int) ((SpinnerInput) view().root().lookup("win_show_duration")).getValue());
        SlotGame.config().getAnimationsConfig().setWinHideDuration((int) ((SpinnerInput) view().root().lookup("win_hide_duration")).getValue());

        updateLevels();
    }

    protected void updateLevels() {
        for (Integer key: SlotGame.config().getAnimationsConfig().getWinLevels().keySet()) {
            SlotGameConfiguration.WinLevel lvlCfg = SlotGame.config().getAnimationsConfig().getWinLevels().get(key);
            ParentWidget lvlWdg = (ParentWidget) view().root().lookup("lvl" + key);

            // Text that does not parse to exactly two numbers keeps the current scale.
            lvlCfg.setScale(asPoint(((Labeled) lvlWdg.lookup("scale")).getText(), lvlCfg.getScale()));
            lvlCfg.setPause((int) ((SpinnerInput)lvlWdg.lookup("pause")).getValue());
            lvlCfg.setDelays(asIntArr(((Labeled)lvlWdg.lookup("delays")).getText(), lvlCfg.getDelays()));
        }
    }

    private String asString(IPoint2D p) {
        // A null point is shown as empty text.
        return p == null ? "" : StringUtils.arrayToCSV(p.x(), p.y());
    }

    private IPoint2D asPoint(String s, IPoint2D d) {
        // Only exactly two values give a new point. For example, "1.5,2" gives (1.5, 2), while
        // "1.5" or "1,2,3" returns the default d.
        Object[] arr = StringUtils.csvToArray(s, StringUtils.StringConverter.TO_FLOAT);
        return arr != null && arr.length == 2 ? new Point2D((Float)arr[0], (Float)arr[1]) : d;
    }

    private String asString(int[] arr) {
        if (arr != null) {
            // The ints are boxed into an Integer array before being handed to arrayToCSV.
            Integer[] wrapper = new Integer[arr.length];
            for (int i = 0; i < arr.length; i++) {
                wrapper[i] = arr[i];
            }
            return StringUtils.arrayToCSV(wrapper);
        } else {
            return "";
        }
    }

    private int[] asIntArr(String s, int[] def) {
        Object[] wrapper = StringUtils.csvToArray(s, StringUtils.StringConverter.TO_INT);
        int[] result;
        // New delays are accepted only when their count matches the current array. For example,
        // with {100,200,300}, the text "50,60" keeps the old array. A null current array is never
        // replaced.
        if (wrapper != null && def != null && wrapper.length == def.length) {
            result = new int[wrapper.length];
            for (int i = 0; i < wrapper.length; i++) {
                result[i] = (Integer) wrapper[i];
            }
        } else {
            result = def;
        }
        return result;
    }
}
