/*
 * Switches a tablet roulette layout between two zoom states, with either the betting container or
 * the wheel in focus, and, while the betting container is in focus, slides between the main table
 * and the neighbors panel. update() picks the wheel state while dealing or in autoplay and the
 * table state otherwise. The shared fields zoomedWidget, visibleTable and hiddenTable hold the
 * current layout: zoomWidget sets zoomedWidget only when its animation ends, while slideTables
 * swaps visibleTable and hiddenTable at once. A new zoom stops both running animations, and a new
 * slide stops the previous slide. Stage resizes and stopAllAnimations reset widget transforms to
 * identity.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.animator;

import com.bralevo.ngm.games.common.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

public class TabletAnimator<V extends RouletteView> extends RouletteAnimator<V> {

    /**
     * Project variable read once in the constructor to give the default zoom duration.
     */
    protected static final String ID_ZOOM_DURATION = "zoom_duration";
    /**
     * States set on tableSwitchButton after a slide: NEIGHBORS once the neighbors panel is sliding
     * in, TABLE once the main table is.
     */
    protected static final String STATE_TABLE = "table";
    protected static final String STATE_NEIGHBORS = "neighbors";

    /**
     * Fetched once at construction; update(), zoomWheel and onStageResize read their flags on each
     * call.
     */
    protected final RouletteGameState state = RouletteGame.state();
    protected final RouletteSettings settings = RouletteGame.settings();

    protected final Pane buttonsContainer;
    protected final Pane tableContainer;
    protected final Pane neighborsContainer;
    protected final Widget tableWidget;
    protected final IWheelWidget wheelWidget;
    protected final Widget historyWidget;
    protected final Widget resultWidget;
    protected final MultistateButton tableSwitchButton;
    protected final Pane coverageContainer;
    protected final Pane limitsContainer;
    protected final Pane bottomContainer;
    /**
     * Widgets whose transforms are reset to identity on stage resize and in resetElementsState.
     */
    protected final List<Widget> animatedWidgets;

    /**
     * Used by the public zoomWheel overloads; update() and onStageResize pass 0 instead to zoom
     * without an animated transition.
     */
    protected final int zoomDuration;

    /**
     * Running table slide, or null when none; stopped before every new slide, zoom or
     * disableTable.
     */
    protected Animation tableAnimation;
    protected Animation zoomAnimation;

    /**
     * Compared by identity to skip a zoom already in place; tableWidget (forced on resize) and
     * null (after reset) match neither target, so both zoomWheel and zoomTable will animate.
     */
    protected Widget zoomedWidget;
    protected Widget visibleTable;
    protected Widget hiddenTable;

    public TabletAnimator(V view) {
        super(view);
        buttonsContainer = view.buttonsContainer();
        tableContainer = view.tableContainer();
        neighborsContainer = view.neighborsContainer();
        tableWidget = asWidget(view.tableWidget());
        wheelWidget = view.wheelWidget();
        historyWidget = asWidget(view.historyWidget());
        resultWidget = asWidget(view.resultWidget());
        tableSwitchButton = view.tableSwitchButton();
        coverageContainer = view.coverageContainer();
        limitsContainer = view.limitsContainer();
        bottomContainer = view.bottomContainer();
        animatedWidgets = view.animatedWidgets();
        zoomDuration = Project.variable(ID_ZOOM_DURATION).intValue();

        // The layout starts as table in focus with the main table shown, so an initial zoomTable
        // only runs its endAction.
        zoomedWidget = tableContainer;
        visibleTable = tableWidget;
        hiddenTable = neighborsContainer;
    }

    @Override
    public void update() {
        // Dealing or autoplay moves straight to the wheel with duration 0; otherwise the table
        // zoom animates.
        if (state.getDealState().isDealing() || state.isAutoplay()) {
            zoomWheel(null, 0);
        } else {
            zoomTable();
        }
    }

    /* Public Actions */

    public void zoomWheel() {
        zoomWheel(null);
    }

    public void zoomWheel(Runnable endAction) {
        zoomWheel(endAction, zoomDuration);
    }

    /**
     * Controls and the table are disabled even when no animation runs. In turbo mode, for example,
     * the endAction runs at once and zoomedWidget stays unchanged.
     */
    protected void zoomWheel(Runnable endAction, int duration) {
        setControlsDisabled(true);
        disableTable();

        if (settings.isDisableWheelAutoZoom() ||
            settings.isTurbo() ||
            state.isAutoplay() ||
            zoomedWidget == wheelWidget) {

            if(endAction != null)
                endAction.run();

        } else {

            zoomWidget(getWheelWidget(),
                       endAction,
                       createZoomWheelGroup(duration)
            );

        }
    }

    /**
     * Offsets push result and history to opposite edges of their parents. Right-handed, with a
     * history parent of width 1000, history width 200 and x 100, history moves 1000 - 200 - 100 =
     * 700 to sit flush right, while result moves by -x to the left edge; left-handed mirrors this.
     */
    protected Animation.Group createZoomWheelGroup(int duration) {
        final float pxValueResultWidget;
        final float pxValueHistoryWidget;
        if(isLeftHand()) {
            pxValueResultWidget = resultWidget.getParent().width() - resultWidget.width() - resultWidget.x();
            pxValueHistoryWidget = -historyWidget.x();
        } else {
            pxValueResultWidget = -resultWidget.x();
            pxValueHistoryWidget = historyWidget.getParent().width() - historyWidget.width() - historyWidget.x();
        }

        // The cast throws ClassCastException if the wheel's zoom tween is not an Interped.
        final TweenAnimation.Interped wheelAnimation = (TweenAnimation.Interped) wheelWidget.getZoomAnimation();
        wheelAnimation.setDuration(duration);

        // Every member that takes a duration gets the same value passed in.
        return new Animation.Group (
            // Wheel
            wheelAnimation.createAnimation(getWheelWidget()),

            // Table
            createAnimation(Tween.TABLE_MINIMIZE, tableContainer, duration),

            // Controls
            createAnimation("controls.fade_out", tableSwitchButton, duration),
            createAnimation("controls.fade_out", coverageContainer, duration),
            createAnimation("controls.fade_out", chipsPanel, duration),
            createAnimation("controls.fade_out", gcButton, duration),

            getTween(Tween.HISTORY_MOVE_RIGHT, TweenTranslate.class).setToX(pxValue(pxValueHistoryWidget)).setDuration(duration).createAnimation(historyWidget),
            getTween(Tween.RESULT_MOVE_LEFT, TweenTranslate.class).setToX(pxValue(pxValueResultWidget)).setDuration(duration).createAnimation(resultWidget),
            getTween(Tween.LIMITS_MOVE_DOWN, TweenTranslate.class).setToY(pxValue(getLimitsBottomY())).setDuration(duration).createAnimation(limitsContainer)
        );
    }

    /**
     * Queries the game settings at call time rather than using the cached settings field.
     */
    protected boolean isLeftHand() {
        return RouletteGame.settings().isLeftHand();
    }

    protected void disableTable() {
        disableTable(true);
    }

    /**
     * Stopping the slide and snapping the visible table to ty 0 leaves it in place if a slide was
     * cut short. With false, the hidden table is made visible again and the container is enabled.
     */
    public void disableTable(boolean disable) {
        stopAnimation(tableAnimation);
        moveTableToTop(visibleTable);
        hiddenTable.setVisible(!disable);
        tableContainer.setDisabled(disable);
    }

    /**
     * Gap between the bottom of limitsContainer and the top of bottomContainer. For example,
     * bottom y 900, limits y 700 and height 100 give 100, so limits slide down until they touch
     * the bottom container.
     */
    protected float getLimitsBottomY() {
        return bottomContainer.y() - limitsContainer.y() - limitsContainer.height();
    }

    public void zoomTable() {
        zoomTable(null);
    }

    /**
     * Controls are re-enabled before the animation starts; the zoom runs only when the table is
     * not already in focus, as a wheel delay followed by the table group.
     */
    public void zoomTable(Runnable endAction) {
        tableContainer.setDisabled(false);
        setControlsDisabled(false);

        if(zoomedWidget != tableContainer) {
            zoomWidget(tableContainer,
                       endAction,
                       new Animation.Sequence(
                           createAnimation(Tween.ZOOM_OUT_DELAY, getWheelWidget()),
                           createZoomTableGroup()
                       )
            );
        } else if(endAction != null) endAction.run();
    }

    protected Animation.Group createZoomTableGroup() {
        return new Animation.Group(
            createAnimation(Tween.WHEEL_MINIMIZE, getWheelWidget()),
            createAnimation(Tween.TABLE_MAXIMIZE, tableContainer),
            createAnimation("controls.fade_in", tableSwitchButton),
            createAnimation("controls.fade_in", coverageContainer),
            createAnimation("controls.fade_in", chipsPanel),
            createAnimation("controls.fade_in", gcButton),
            createAnimation(Tween.HISTORY_MOVE_LEFT, historyWidget),
            createAnimation(Tween.RESULT_MOVE_RIGHT, resultWidget),
            createAnimation(Tween.LIMITS_MOVE_UP, limitsContainer)
        );
    }

    /**
     * The wheel stays paused until onEnd. zoomedWidget changes only in onEnd, so during the
     * animation the old value is still seen and a repeat call starts a fresh animation.
     */
    protected void zoomWidget(Widget zoomInWidget, Runnable endAction, Animation animation) {
        stopAnimation(zoomAnimation);
        stopAnimation(tableAnimation);

        wheelWidget.setPaused(true);

        zoomAnimation = animation;
        zoomAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                zoomedWidget = zoomInWidget;
                zoomAnimation = null;
                wheelWidget.setPaused(false);
                if(endAction != null) endAction.run();
            }
        });
        zoomAnimation.start();
    }

    public void switchTable() {
        switchTable(null);
        tableMessagePanelSetVisible(isTableVisible());
    }

    /**
     * The endAction runs only if no switch is needed or the slide actually runs; switchTable does
     * nothing while the wheel is in focus.
     */
    public void showTable(Runnable endAction) {
        if(visibleTable != tableWidget) {
            switchTable(endAction);
        } else if(endAction != null) {
            endAction.run();
        }
    }

    public void switchTable(Runnable endAction) {
        // Switching happens only while the table container is in focus; otherwise only the message
        // panel visibility is refreshed.
        if(zoomedWidget == tableContainer) {
            if(visibleTable == tableWidget) {
                slideTables(neighborsContainer,
                            tableWidget,
                            endAction
                );
                tableSwitchButton.setState(STATE_NEIGHBORS);

            } else {
                slideTables(tableWidget,
                            neighborsContainer,
                            endAction
                );
                tableSwitchButton.setState(STATE_TABLE);
            }
        }
        tableMessagePanelSetVisible(isTableVisible());
    }

    /**
     * visibleTable and hiddenTable change before the animation, so isTableVisible already reports
     * the target during the slide.
     */
    protected void slideTables(Widget showingWidget, Widget hidingWidget, Runnable endAction) {
        stopAnimation(tableAnimation);

        visibleTable = showingWidget;
        hiddenTable = hidingWidget;

        hiddenTable.setDisabled(true);

        // A hidden incoming widget is first parked at stage height, then shown, so it slides in
        // from below instead of appearing in place.
        if (!showingWidget.isVisible()) {
            moveTableToBottom(showingWidget);
            showingWidget.setVisible(true);
        }

        tableAnimation = new Animation.Group(
            getTween(Tween.TABLE_SLIDE_OUT, TweenTranslate.class).setToY(pxValue(getTableBottomY())).createAnimation(hidingWidget),
            createAnimation(Tween.TABLE_SLIDE_IN, showingWidget)
        );

        // Buttons stay disabled for the whole slide. On end, the endAction runs before the
        // outgoing table is hidden.
        tableAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                tableAnimation = null;
                showingWidget.setDisabled(false);
                buttonsContainer.setDisabled(false);
                if(endAction != null) endAction.run();
                hiddenTable.setVisible(false);
                tableMessagePanelSetVisible(isTableVisible());
            }

            @Override
            public void onStart() {
                buttonsContainer.setDisabled(true);
                tableMessagePanelSetVisible(false);
            }
        });
        tableAnimation.start();
    }

    @Override
    public void onStageResize() {
        super.onStageResize();
        // Re-parks the hidden table using the new stage height.
        moveTableToBottom(hiddenTable);
        for (Widget animatedWidget : animatedWidgets) {
            animatedWidget.transform().setIdentity();
        }
        // Autoplay is not checked here, because zoomWheel itself skips zooming in autoplay.
        if (!settings.isTurbo() &&
            !settings.isDisableWheelAutoZoom() &&
            state.getDealState().isDealing()
        ) {
            // force the wheel zoom to be applied again after the transforms were reset
            zoomedWidget = tableWidget;
            zoomWheel(null, 0);
        }
    }

    @Override
    public void stopAllAnimations() {
        stopAnimation(zoomAnimation);
        stopAnimation(tableAnimation);
        // Nulling the fields makes later stopAnimation calls and identity checks see no running
        // animation.
        zoomAnimation = null;
        tableAnimation = null;

        resetElementsState();
    }

    protected void resetElementsState() {
        getWheelWidget().transform().setIdentity();
        tableWidget.transform().setIdentity();
        for (Widget w : animatedWidgets) {
            w.transform().setIdentity();
        }

        // With null, neither zoom target matches, so the next zoomWheel or zoomTable animates
        // again.
        zoomedWidget = null;
    }

    protected Widget getWheelWidget() {
        // Throws ClassCastException if the wheel implementation is not a Widget.
        return (Widget) wheelWidget;
    }

    @Override
    public boolean isWheelFullScreen() {
        return false;
    }

    @Override
    public boolean isNeighborsVisible() {
        return visibleTable == neighborsContainer;
    }

    @Override
    public boolean isTableVisible() {
        return visibleTable == tableWidget;
    }

    @Override
    public void reset() {
        // Re-enables only the main table widget; the zoom state and the animations are left as
        // they are.
        tableWidget.setDisabled(false);
    }

    /* Helper methods */

    protected void moveTableToTop(Widget table) {
        table.transform().setTy(0);
    }

    protected void moveTableToBottom(Widget table) {
        table.transform().setTy(getTableBottomY());
    }

    protected float getTableBottomY() {
        // Translating a widget by the full stage height moves it down by one stage; this value
        // serves as the parked position and as the slide-out target.
        return Stage.height();
    }

    /**
     * Tween ids passed to getTween and createAnimation, paired for zooming to the wheel versus
     * back to the table and for the two slide directions.
     */
    protected interface Tween {
        String TABLE_MINIMIZE = "zoom.table.minimize";
        String TABLE_MAXIMIZE = "zoom.table.maximize";
        String WHEEL_MINIMIZE = "zoom.wheel.minimize";
        String ZOOM_OUT_DELAY = "zoom.out.delay";
        String RESULT_MOVE_LEFT = "zoom.result.move_left";
        String RESULT_MOVE_RIGHT = "zoom.result.move_right";
        String HISTORY_MOVE_LEFT = "zoom.history.move_left";
        String HISTORY_MOVE_RIGHT = "zoom.history.move_right";
        String LIMITS_MOVE_UP = "zoom.limits.move_up";
        String LIMITS_MOVE_DOWN = "zoom.limits.move_down";
        String TABLE_SLIDE_IN = "table_switch.slide_in";
        String TABLE_SLIDE_OUT = "table_switch.slide_out";
    }
}
