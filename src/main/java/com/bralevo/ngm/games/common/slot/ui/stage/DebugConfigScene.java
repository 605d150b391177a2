/*
 * A debug overlay scene that shows the reel-rotation and win-line animation settings in editable
 * widgets and writes the edited values back when it closes. init takes a snapshot of the live
 * animation settings, wires every close button, and fills the widgets from the DEFAULT reel config
 * and that snapshot. On close, the widgets are parsed into customCfg, which callers read through
 * getReelsConfig and useCustomReelsConfig. The animation switch then decides whether the live
 * animation config receives the widget values or the snapshot, and the overlay removes itself.
 * onShow and onHide register and unregister the drag animation with the event system.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.DebugConfigView;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.utils.binding.properties.PropertyConverter;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DebugConfigScene<T extends DebugConfigView> extends Scene<T> {
    public static final String SPLITTER = ",";
    protected DragWithSmoothAnimation dragAnimation;
    /**
     * Reel settings stored under the DEFAULT key; they fill the widgets and are the fallback when
     * typed lists cannot be parsed.
     */
    private ReelsRotationConfig defaultCfg = SlotGame.config().getReelsRotationConfigurations().get(ReelsRotationConfig.ReelConfig.DEFAULT.toString());
    /**
     * Written only when a close button is pressed; this scene never applies it itself.
     */
    private ReelsRotationConfig customCfg = SlotGame.config().createReelsRotationConfigurations();
    /**
     * A separate object holding the snapshot taken in initDefault, so the defaults can be restored
     * after animationCfg has been overwritten.
     */
    private SlotGameConfiguration.Animations defaultAnimationCfg = new SlotGameConfiguration.Animations();
    /**
     * The game's live animation settings, changed in place when the overlay closes.
     */
    private SlotGameConfiguration.Animations animationCfg = SlotGame.config().getAnimationsConfig();


    @Override
    public void onShow() {
        ((Widget) view().root().getChildren().get(0)).setPropagative(false);
        // The listener is active only while the overlay is shown, because onHide unregisters it;
        // init must have run first so that dragAnimation exists.
        Events.registerListener(dragAnimation);
    }

    @Override
    public void onHide() {
        Events.unregisterListener(dragAnimation);
    }

    @Override
    public void init() {
        dragAnimation = new DragWithSmoothAnimation(view().mainpanel());
        // This must run before fillDefaultValues, because the animation widgets are filled from
        // the snapshot.
        initDefault();
        addHandlers();
        fillDefaultValues();
    }

    protected void initDefault() {
        defaultAnimationCfg.setFastLineToggleDuration(animationCfg.getFastLineToggleDuration());
        defaultAnimationCfg.setLineToggleDuration(animationCfg.getLineToggleDuration());
        defaultAnimationCfg.setLineToggleInFG(animationCfg.getLineToggleInFG());
        // Only these four values are captured, and they are the same four that
        // fillDefaultAnimationsConfig restores.
        defaultAnimationCfg.setMatchToggleDurToWinSound(animationCfg.isMatchToggleDurToWinSound());
    }

    private void addHandlers() {
        for (Button btn : view().closeBtns()) {
            btn.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // The reel values are parsed before the overlay is removed, so customCfg is
                    // complete by the time the scene is gone.
                    fillCustomValues();
                    if (useCustomAnimationsConfig()) {
                        fillCustomAnimationsConfig();
                    } else {
                        fillDefaultAnimationsConfig();
                    }
                    Stage.removeOverlay(DebugConfigScene.this);
                }
            });
        }
    }

    private void fillCustomAnimationsConfig() {
        // The int casts truncate the widget values, so 250.7 becomes 250.
        animationCfg.setFastLineToggleDuration((int) view().firstToggle().getValue());
        animationCfg.setLineToggleDuration((int) view().secondToggle().getValue());
        animationCfg.setLineToggleInFG((int) view().lineFocusInFG().getValue());
        // The match checkbox is optional in the view; when it is absent, the snapshot value is
        // written back.
        animationCfg.setMatchToggleDurToWinSound(view().match() != null ? view().match().isSelected() : defaultAnimationCfg.isMatchToggleDurToWinSound());
    }

    protected void fillDefaultAnimationsConfig() {
        animationCfg.setFastLineToggleDuration(defaultAnimationCfg.getFastLineToggleDuration());

        animationCfg.setLineToggleDuration(defaultAnimationCfg.getLineToggleDuration());
        animationCfg.setLineToggleInFG(defaultAnimationCfg.getLineToggleInFG());
        animationCfg.setMatchToggleDurToWinSound(defaultAnimationCfg.isMatchToggleDurToWinSound());
    }

    public boolean useCustomReelsConfig() {
        // This only reports the switch state; callers choose between customCfg and their own
        // config.
        return view().switchReelsCfgBtn().isSelected();
    }

    public boolean useCustomAnimationsConfig() {
        return view().switchAnimationsCfgBtn().isSelected();
    }

    public ReelsRotationConfig getReelsConfig() {
        return customCfg;
    }

    private void fillDefaultValues() {
        // The highest level is the largest slice count minus one over all symbols. For example,
        // symbols with 1, 3 and 4 slices give 3, so the range is 0..3; with no symbols the range
        // stays 0..0.
        int maxBlurringLevel = 0;
        for (Symbol symbol : SlotGame.config().getSymbols().values()) {
            maxBlurringLevel = Math.max(maxBlurringLevel, symbol.getSlices().size() - 1);
        }
        view().blurringLevel().initValues(0, maxBlurringLevel, 1);
        // The converter ignores the index it receives and reads the widget's current value, so the
        // label shows the value at the selected index each time the index changes.
        view().blurringLabel().textProperty().bind(new PropertyConverter<Number, String>(view().blurringLevel().indexProperty()) {
            @Override
            public String convert(Number data) {
                return view().blurringLevel().getValue().toString();
            }
        });
        // The configured level is passed as an index into the 0-based, step-1 range set above.
        view().blurringLevel().setIndex(defaultCfg.getBlurringLevel());

        view().reelsSpeed().setValue(defaultCfg.getSpeed());
        view().reelsDirections().setText(parametersToString(defaultCfg.getDirections()));
        view().firstReelDuration().setValue((float) defaultCfg.getFirstReelDuration());
        view().nextReelStartDelay().setText(parametersToString(defaultCfg.getNextReelStartDelay()));
        view().nextReelStopDelay().setText(parametersToString(defaultCfg.getNextReelStopDelay()));
        view().startTiltDelay().setValue((float) defaultCfg.getStartTiltDelay());
        view().startTiltDuration().setValue((float) defaultCfg.getStartTiltDuration());
        view().endTiltDuration().setValue((float) defaultCfg.getEndTiltDuration());
        view().startTiltSize().setValue(defaultCfg.getStartTiltSize());
        view().endTiltSize().setValue(defaultCfg.getEndTiltSize());

        view().anticipationStartSpeed().setValue((float) defaultCfg.getAnticipationStartSpeed());
        view().anticipationEndSpeed().setValue((float) defaultCfg.getAnticipationEndSpeed());
        view().anticipationAccDuration().setValue((float) defaultCfg.getAnticipationAccDuration());
        view().anticipationTime().setValue((float) defaultCfg.getAnticipationTime());
        view().firstToggle().setValue((float) defaultAnimationCfg.getFastLineToggleDuration());
        view().secondToggle().setValue((float) defaultAnimationCfg.getLineToggleDuration());
        view().lineFocusInFG().setValue((float) defaultAnimationCfg.getLineToggleInFG());
        if (view().match() != null) {
            view().match().setSelected(defaultAnimationCfg.isMatchToggleDurToWinSound());
        }

    }

    private void fillCustomValues() {
        // Text lists are parsed by helpers that also rewrite the inputs, so after closing, the
        // fields show what was actually stored.
        customCfg.setBlurringLevel(view().blurringLevel().getValue());
        customCfg.setSpeed(view().reelsSpeed().getValue());
        customCfg.setDirections(setDirections(
                view().reelsDirections(),
                defaultCfg.getDirections()));
        customCfg.setFirstReelDuration((int) view().firstReelDuration().getValue());
        customCfg.setNextReelStartDelay(setReelDelays(
                view().nextReelStartDelay(),
                defaultCfg.getNextReelStartDelay()));
        customCfg.setNextReelStopDelay(setReelDelays(
                view().nextReelStopDelay(),
                defaultCfg.getNextReelStopDelay()));
        customCfg.setStartTiltDelay((int) view().startTiltDelay().getValue());
        customCfg.setStartTiltDuration((int) view().startTiltDuration().getValue());
        customCfg.setEndTiltDuration((int) view().endTiltDuration().getValue());
        customCfg.setStartTiltSize(view().startTiltSize().getValue());
        customCfg.setEndTiltSize(view().endTiltSize().getValue());
        customCfg.setAnticipationStartSpeed((int) view().anticipationStartSpeed().getValue());
        customCfg.setAnticipationEndSpeed((int) view().anticipationEndSpeed().getValue());
        customCfg.setAnticipationAccDuration((int) view().anticipationAccDuration().getValue());
        customCfg.setAnticipationTime((int) view().anticipationTime().getValue());
        // End tilt speed has no widget, so it is always copied from the defaults.
        customCfg.setEndTiltSpeed(defaultCfg.getEndTiltSpeed());
    }

    private List<Integer> setReelDelays(final TextInput textInput, List<Integer> defaultDelays) {
        // The text is split on commas without trimming, so "100,200" gives [100, 200], while "
        // 100" or an empty field makes parseInt throw. Any failure resets the field and returns
        // the default list.
        String[] delays = textInput.getText().split(DebugConfigScene.SPLITTER);
        List<Integer> inputDelays = new ArrayList<Integer>();
        for (int i = 0; i < delays.length; i++) {
            try {
                Integer delay = Integer.parseInt(delays[i]);
                inputDelays.add(delay);
            } catch (NumberFormatException e) {
                Logger.info("[DebugConfigScene] real stop delay value:" + delays[i] + "; is not an integer");
                //can't parse value - switch to default
                textInput.setText(parametersToString(defaultDelays));
                inputDelays = defaultDelays;
                break;
            }
        }
        // This is a reference check: the text is rewritten only for parsed input, which normalises
        // it, for example "100,0200" becomes "100,200". The default branch has already reset the
        // text.
        if (inputDelays != defaultDelays) {
            textInput.setText(parametersToString(inputDelays));
        }
        return inputDelays;
    }

    // Exactly five values are accepted; any value other than UP becomes DOWN
    private List<Dir> setDirections(final TextInput textInput, List<Dir> defValue) {
        // split drops trailing empty pieces, so "up,down,up,down,up," still counts as five values.
        // The input "up, x,UP,down,down" gives UP, DOWN, UP, DOWN, DOWN.
        String[] dirs = textInput.getText().split(DebugConfigScene.SPLITTER);
        List<Dir> list;
        if (dirs.length == 5) {
            list = new ArrayList<Dir>();
            for (int i = 0; i < dirs.length; i++) {
                if (!dirs[i].trim().toUpperCase().equals(Dir.UP().name())) {
                    list.add(Dir.DOWN());
                } else {
                    list.add(Dir.UP());
                }
            }
            // The field is rewritten with each direction's string form, so the user sees the
            // accepted values.
            textInput.setText(parametersToString(list));
        } else {
            textInput.setText(parametersToString(defValue));
            // The default list is returned itself, so customCfg and defaultCfg then share one list
            // object.
            list = defValue;
        }

        return list;
    }

    /**
     * A null list gives an empty string. Otherwise the elements are joined with SPLITTER and no
     * trailing separator, so [100, 200, 300] gives "100,200,300" and an empty list gives "".
     */
    private String parametersToString(List<?> directions) {
        String s;
        if (directions == null) {
            s = "";
        } else {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < directions.size(); i++) {
                sb.append(directions.get(i));
                if (i != directions.size() - 1) {
                    sb.append(SPLITTER);
                }
            }
            s = sb.toString();
        }
        return s;
    }

}
