/*
 * Acts as the base for card-game main scenes: init builds an animator factory and a controller
 * factory through abstract methods, wraps all controllers in one Controllers object, and then runs
 * a fixed series of configure hooks that subclasses override. Show, hide, reset and destroy are
 * forwarded to that wrapper. When the scene is shown it shows a limits overlay until limits are
 * selected, and only once they are selected does it handle a broken game. It also routes the
 * platform's settings event to showSettings and adds the cheat, settings and language tools to the
 * debug panel.
 */
package com.bralevo.ngm.games.common.table.card.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.Controllers;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.widget.debug.BjDebugUtils;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.ITableState;
import com.bralevo.ngm.games.common.table.roulette.ui.common.stage.BaseTableView;
import com.bralevo.ngm.games.common.table.ui.stage.LimitsScene;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.Collection;
import java.util.List;

public abstract class CardScene<V extends BaseTableView> extends BaseMainScene<V> {

    protected DynamicFactory<IAnimator> animatorsFactory;
    protected DynamicFactory<IDynamicController> controllersFactory;
    protected Controllers controllers;

    protected Scene<?> limitsOverlay;

    protected final PlatformMessenger cp = GameContext.cp();

    protected final TableGameConfiguration config = (TableGameConfiguration) GameContext.config();

    protected final ITableState gameState = (ITableState) GameContext.state();

    protected final IBjEngine engine = BjGame.engine();

    @Override
    public void init() {
        super.init();
        animatorsFactory = createAnimatorsFactory();
        controllersFactory = createControllersFactory(animatorsFactory);
        controllers = createControllersWrapper(controllersFactory.getAll());
        configureRoundProcessor();
        configureAnimators(animatorsFactory);
        configureControllers(controllersFactory);
        configurePlatform();
        configureEngine();
        configureSettings();
    }

    protected Controllers createControllersWrapper(Collection<IDynamicController> collection) {
        return new Controllers(collection);
    }

    /**
     * The hooks from here to configureSettings are empty here and exist for subclasses to
     * override, in the order init calls them.
     */
    protected void configureRoundProcessor() {
    }

    protected void configureAnimators(DynamicFactory<IAnimator> factory) {
    }

    protected void configureControllers(DynamicFactory<IDynamicController> factory) {
    }

    protected void configureSettings() {
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();
        // The ShowSettingsEvent handler is registered only when settings are enabled, and its
        // registration is kept in the scene's handlers list.
        if (config.isSettingsEnabled()) {
            addRegistration(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    showSettings();
                }
            }));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        controllers.onShow();
        checkLimits();
    }

    /**
     * A broken game is handled only when limits are already selected. Otherwise the limits overlay
     * is shown and the broken-game check does not run on this show.
     */
    protected void checkLimits() {
        if (!getLimits().isSelected()) {
            showLimits();
        } else if (isGameBroken()) {
            processBrokenGame();
        }
    }

    protected SelectableGameLimits<?> getLimits() {
        return (SelectableGameLimits<?>) GameContext.limits();
    }

    /**
     * The limits overlay is removed before the controllers are told the scene is hidden.
     */
    @Override
    public void onHide() {
        super.onHide();
        hideLimits();
        controllers.onHide();
    }

    @Override
    public void reset() {
        super.reset();
        controllers.reset();
    }

    /**
     * Controllers are destroyed before the base scene, which is the reverse of the order init
     * creates them in.
     */
    @Override
    public void destroy() {
        controllers.destroy();
        super.destroy();
    }

    protected void showLimits() {
        // The platform is told the Paytable scene is active, and the shared LimitsScene instance
        // is then added as an overlay. The reference is kept so hideLimits can remove it.
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        limitsOverlay = Scenes.getInstance(LimitsScene.class);
        Stage.addOverlay(limitsOverlay);
    }

    protected void hideLimits() {
        // Clearing the reference makes a second call do nothing.
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }

    protected void showSettings() {
    }

    protected void addRegistration(HandlerRegistration registration) {
        handlers.add(registration);
    }

    protected boolean isGameBroken() {
        return GameContext.gameData().isBroken();
    }

    // debug utils
    @Override
    protected void initDebug() {
        final DebugScene.Debug debugPanel = GameDebug.getInstance().getDebug();

        //add cheat panel
        cheats = createCheatSection(debugPanel);
        // The cheat section goes in at index 1 of the debug panel.
        debugPanel.addSection(1, cheats);

        debugPanel.addButton("Settings", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                debugPanel.hidePanel();
                showSettings();
            }
        });

        // add languages label
        final Label languageLabel = BjDebugUtils.createLanguageLabel();
        // The language label is added to the scene root once, and the debug button only toggles
        // its visibility.
        root().addChildren(languageLabel);

        debugPanel.addButton("Language", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                languageLabel.setVisible(!languageLabel.isVisible());
                debugPanel.hidePanel();
            }
        });
    }

    /**
     * The first handler hides the debug panel and applies the cheats with the flag set to true.
     * The second applies them with the flag false and leaves the panel open.
     */
    protected CheatSection createCheatSection(final DebugScene.Debug debugPanel) {
        return new CheatSection(new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheat) {
                GameDebug.getInstance().getDebug().hidePanel();
                applyCheats(cheat, true);
            }
        }, new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheat) {
                applyCheats(cheat, false);
            }
        });
    }

    protected abstract DynamicFactory<IAnimator> createAnimatorsFactory();

    protected abstract DynamicFactory<IDynamicController> createControllersFactory(DynamicFactory<IAnimator> animatorsFactory);

}
