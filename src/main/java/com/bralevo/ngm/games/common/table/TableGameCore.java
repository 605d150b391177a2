/*
 * Specialises the shared game core for table games by supplying table versions of the pieces the
 * base class asks for: game state, limits, settings, login helper, offline configurator and config
 * parser. The state object is created and stored in GameContext as soon as the base constructor
 * returns. The register overrides add table widget names, one scene and the "addCheat" autotest
 * request on top of what the base registers. Shutdown tears down TableGame before handing over to
 * the base shutdown.
 */
package com.bralevo.ngm.games.common.table;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.AbstractGameCore;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.IGameState;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.table.autotest.AddCheatTestRequestHandler;
import com.bralevo.ngm.games.common.table.model.TableSettings;
import com.bralevo.ngm.games.common.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common.table.model.state.TableGameState;
import com.bralevo.ngm.games.common.table.model.user.TableGameLimits;
import com.bralevo.ngm.games.common.table.net.TableCasinoLoginHelper;
import com.bralevo.ngm.games.common.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.DebugCard;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common.table.ui.widget.Popup;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

public abstract class TableGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    public TableGameCore(GameClient client, String jmp) {
        super(client, jmp);
        // createGameState is overridable and is called from this constructor, so an override
        // (BjCore returns a BjGameState) runs before any subclass constructor body and must not
        // rely on subclass fields.
        GameContext.setGameState(createGameState());
    }

    protected IGameState createGameState() {
        return new TableGameState();
    }

    @Override
    protected void registerWidgets() {
        // Base widgets are registered first; subclasses that register these names again (BjCore
        // does so for "chip-stack" and "bottom-panel") do it after this method returns.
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
        AutotestApi.registerRequestHandler("addCheat", AddCheatTestRequestHandler.class);
    }

    @Override
    protected GameLimits createGameLimits() {
        return new TableGameLimits();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        // The broken-data class comes from the subclass, so the helper is typed to the same
        // response message T as the core.
        return new TableCasinoLoginHelper<>(getBrokenDataClass());
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        return new TableCasinoOfflineConfigurator(config);
    }

    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        // The parser builds the configuration from the raw JM config tree; BjCore overrides this
        // to return its own config type.
        return new TableConfigurationParser(jmmConfig).getConfig();
    }

    @Override
    protected Settings createSettings() {
        return new TableSettings();
    }

    @Override
    protected void registerScenes() {
        // Registers only the debug cards scene with its view; this override does not call
        // super.registerScenes().
        Scenes.register(DebugCardsScene.class, DebugCardsView.class);
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
    }

    @Override
    public void shutdown() {
        // TableGame is destroyed before the base shutdown, and BjCore destroys BjGame before
        // calling this, so teardown runs from the most specific context outward.
        TableGame.destroy();
        super.shutdown();
    }
}
