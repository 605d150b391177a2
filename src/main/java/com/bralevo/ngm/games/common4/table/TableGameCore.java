/*
 * Abstract base for table games that fills AbstractGameCore's factory and registration hooks with
 * table versions. These cover game state, limits, login helper, offline configurator,
 * configuration, settings, widget tags, the addCheat autotest handler and the debug cards scene.
 * The constructor stores the game state in GameContext only after the base constructor has
 * returned. Shutdown destroys TableGame before the base shutdown runs.
 */
package com.bralevo.ngm.games.common4.table;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.autotest.AddCheatTestRequestHandler;
import com.bralevo.ngm.games.common4.table.model.TableSettings;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.model.state.TableGameState;
import com.bralevo.ngm.games.common4.table.model.user.TableGameLimits;
import com.bralevo.ngm.games.common4.table.net.TableCasinoLoginHelper;
import com.bralevo.ngm.games.common4.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common4.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common4.table.ui.widget.Popup;
import com.bralevo.ngm.games.common4.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * Class which contains base configurations for table games.
 */
public abstract class TableGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    public TableGameCore(GameClient client, String jmp) {
        super(client, jmp);
        // This runs after super(client, jmp) has finished, so nothing done inside the base
        // constructor can see this game state in GameContext.
        GameContext.setGameState(createGameState());
    }

    /**
     * Subclasses override this for their own state type; because it is called from the
     * constructor, an override runs before the subclass's own fields are initialized.
     */
    protected IGameState createGameState() {
        return new TableGameState();
    }

    @Override
    protected void registerWidgets() {
        // Base widgets are registered first, then the table widgets are added by the string key
        // each is paired with.
        super.registerWidgets();
        Widgets.register("chips-panel", ChipsPanel.class);
        Widgets.register("golden-chips-panel", GoldenChipsPanel.class);
        Widgets.register("chip-stack", ChipStack.class);
        Widgets.register("bet-area", BetArea.class);
        Widgets.register("card", ImageCard.class);
        Widgets.register("debug-card", DebugCard.class);

        Widgets.register("popup", Popup.class);
        Widgets.register("settings", SettingsPopup.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("bottom-panel", BottomPanel.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();
        // The "addCheat" key routes autotest requests to AddCheatTestRequestHandler, which sends
        // the request's cheatString, prefixed with "test ", through the game service's chat call.
        AutotestApi.registerRequestHandler("addCheat", AddCheatTestRequestHandler.class);
    }

    @Override
    protected GameLimits createGameLimits() {
        return new TableGameLimits();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        // The response type T and the base class's broken-data class are both passed on to the
        // table login helper.
        return new TableCasinoLoginHelper<T>(getBrokenDataClass());
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The offline configurator receives the inherited config field.
        return new TableCasinoOfflineConfigurator(config);
    }

    @Override
    protected GameConfiguration createGameConfig() {
        return new TableGameConfiguration();
    }

    @Override
    protected Settings createSettings() {
        return new TableSettings();
    }

    @Override
    protected void registerScenes() {
        // Unlike widgets and test handlers, super.registerScenes is not called, so only the debug
        // cards scene is registered at this level.
        Scenes.register(DebugCardsScene.class, DebugCardsView.class);
    }

    @Override
    public void shutdown() {
        // Table game resources are torn down before the base shutdown.
        TableGame.destroy();
        super.shutdown();
    }
}
