/*
 * Runs the blackjack table scene on top of the generic card scene: it builds the blackjack
 * animator and controller factories, wires the round processor to a delayed handler that finishes
 * each round by drawing and showing the dealer's cards, and binds the settings popup to the
 * settings properties. In offline mode the dealer's remaining cards are drawn locally from the
 * card generator before the table controller deals them. Settings listeners switch ambient sound
 * and hide or clear side-bet places when a side bet is switched off. Debug additions are a mute
 * toggle and a blackjack cheat section that can start a deal.
 */
package com.bralevo.ngm.games.common.table.card.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.DealerScore;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.model.state.CardsGenerator;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.animator.AnimatorsFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.ControllersFactory;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common.table.card.ui.controller.brokengame.IBrokenGameController;
import com.bralevo.ngm.games.common.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.controller.paytable.IPaytableController;
import com.bralevo.ngm.games.common.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.debug.BjCheatSection;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.BjSettingsPanelWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.FadePopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * The type parameter narrows the view to BjView, so view() hands both factories the blackjack view
 * they need.
 */
public class BjScene<V extends BjView> extends CardScene<V> {

    protected IActionController actionController;
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected IPaytableController paytableController;
    protected ITableController tableController;

    /**
     * Shared singletons are taken from BjGame when the scene is constructed, so they must exist
     * before any BjScene is created.
     */
    protected final BjSettings settings = BjGame.settings();

    /**
     * These fields hide CardScene's config and gameState fields of the same names; code in this
     * class sees the blackjack-typed references, while CardScene's methods keep using their own.
     */
    protected final BjConfig config = BjGame.config();
    protected final TableConfig tableConfig = (TableConfig) config.getConfigItem("table");
    protected final RulesConfig rulesConfig = (RulesConfig) config.getConfigItem("rules");
    protected final BjGameState gameState = BjGame.state();

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();
    protected final IBjRoundProcessor roundProcessor = BjGame.roundProcessor();

    @Override
    protected DynamicFactory<IAnimator> createAnimatorsFactory() {
        return new AnimatorsFactory(view());
    }

    @Override
    protected DynamicFactory<IDynamicController> createControllersFactory(DynamicFactory<IAnimator> animatorsFactory) {
        return new ControllersFactory(view(), animatorsFactory);
    }

    @Override
    protected void configureRoundProcessor() {
        super.configureRoundProcessor();
        // Only controllersFactory exists at this point, because CardScene.init builds it before
        // calling this method. The controller fields are assigned later, in configureControllers,
        // but the round handler reads them only when it fires.
        IRoundController roundController = (IRoundController) controllersFactory.get("round");
        roundProcessor.configure(createRoundHandler(), roundController);
    }

    /**
     * onFinish just delegates to onDelayedHandlerFinish, so subclasses can change the end-of-round
     * step without replacing the handler.
     */
    protected DelayedHandler createRoundHandler() {
        return new DelayedHandler(1) {
            @Override
            public void onFinish() {
                onDelayedHandlerFinish();
            }
        };
    }

    /**
     * The list from gameState is passed on as is. In offline mode checkDealerCards appends cards
     * to that same list, and hitDealer then receives the extended list.
     */
    protected void onDelayedHandlerFinish() {
        List<Card> dealerCards = gameState.getDealerCards();
        if (GameContext.user().isOfflineMode()) {
            checkDealerCards(dealerCards);
        }
        // Active players and the current hand are cleared before the dealer's cards go to the
        // table controller.
        engineModel.clearActivePlayers();
        gameFlowController.switchToNextActivePlayer();
        engineModel.setCurrentActiveHand(null);
        tableController.hitDealer(dealerCards);
    }

    /**
     * Starts a DealerScore with the dealer's first hand card plus every card already in
     * dealerCards, using the ranks only. While any player can still play, it draws from the
     * generator and appends to dealerCards until the points reach the configured dealer stand
     * score. For example, with a stand score of 17, if the ranks so far count as 14 and the next
     * card counts as 5, one card is drawn and the total of 19 stops the loop. If no player can
     * play, no cards are drawn.
     */
    protected void checkDealerCards(List<Card> dealerCards) {
        CardsGenerator cardsGenerator = gameState.getCardsGenerator();
        Card dealerOpenedCard = engineModel.getDealer().getHand().getCards().get(0);
        Score score = new DealerScore();
        score.addRank(dealerOpenedCard.getRank());
        for (Card dealerCard : dealerCards) {
            score.addRank(dealerCard.getRank());
        }
        if (winCalculator.isAnyPlayerCanPlay()) {
            while (score.getPoints() < rulesConfig.getDealerStandScore()) {
                Card card = cardsGenerator.nextCard();
                score.addRank(card.getRank());
                dealerCards.add(card);
            }
        }
        // The generator is reset whether or not any card was drawn.
        cardsGenerator.reset();
    }

    @Override
    protected void configureControllers(DynamicFactory<IDynamicController> factory) {
        super.configureControllers(factory);
        // Each controller is fetched by its string key and cast to its interface, so the factory
        // must register an object of the matching type under each key.
        actionController = (IActionController) factory.get("action");
        dealController = (IDealController) factory.get("deal");
        gameFlowController = (IGameFlowController) factory.get("game_flow");
        paytableController = (IPaytableController) factory.get("paytable");
        tableController = (ITableController) factory.get("table");
    }

    @Override
    protected void restoreBrokenGame() {
        // The restored flag is cleared on the shared state before the broken-game controller
        // restores the round.
        BjGame.state().setRestored(false);
        IBrokenGameController bgController = (IBrokenGameController) controllersFactory.get("broken_game");
        bgController.restore();
    }

    @Override
    public void showPayTable() {
        paytableController.showPaytable();
    }

    @Override
    public void reset() {
        super.reset();
        // After the base reset (which also resets every controller), the round processor is reset
        // as well.
        roundProcessor.reset();
    }

    // debug utils
    @Override
    protected void initDebug() {
        // A mute toggle is added after the base debug panel has been set up. It flips the global
        // audio mute state each time it is pressed.
        super.initDebug();
        DebugScene.Debug debug = GameDebug.getInstance().getDebug();
        debug.addButton("Sounds on/off", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Audio.setMuted(!Audio.isMuted());
            }
        });
    }

    @Override
    protected CheatSection createCheatSection(DebugScene.Debug debugPanel) {
        // Overrides the base cheat section with a blackjack one, so the list-based handlers in
        // CardScene are not used by this scene.
        return new BjCheatSection(createCheatListener(debugPanel));
    }

    protected BjCheatSection.Listener createCheatListener(final DebugScene.Debug debugPanel) {
        return new BjCheatSection.Listener() {
            @Override
            public void applyCheats(String cheat, boolean startDeal) {
                // The cheat is queued on the round processor and the panel is hidden. A deal
                // starts only if the caller asked for one and no round is in progress, so a cheat
                // applied mid-round is kept for later.
                roundProcessor.addCheat(cheat);

                debugPanel.hidePanel();

                if (startDeal && !gameState.isPlayingRound()) {
                    dealController.deal();
                }
            }
        };
    }

    @Override
    protected void configureSettings() {
        // Nothing is wired when settings are disabled in the config. Both popup lookups may return
        // null, and binding is skipped unless both are found.
        if (config.isSettingsEnabled()) {
            settings.addItemListener("ambient_sound", createAmbientListener());

            if (rulesConfig.isSideBetsAvailable()) {
                configureSideBetsItems();
            }
            Pane settingsPanel = lookup("settings_popup");
            BjSettingsPanelWidget settingsPanelWidget = lookup("settings_panel");

            if (settingsPanel != null && settingsPanelWidget != null) {
                boolean turboSupported = GameContext.config().isTurboModeSupported();
                // When turbo mode is not supported, the turbo item is disabled and the loop below
                // skips binding it.
                if(!turboSupported){
                    settingsPanelWidget.disableItem("turbo_item", !turboSupported);
                }
                for (Map.Entry<String, BooleanProperty> entry : settings.getPropertiesMap().entrySet()) {
                    // Widgets are found by the property key plus "_item". For example, the key
                    // "ambient_sound" binds the widget "ambient_sound_item". Keys with no matching
                    // widget are skipped.
                    String widgetId = entry.getKey() + "_item";
                    if("turbo_item".equals(widgetId) && !turboSupported){
                        continue;
                    }
                    SettingsItemWidget itemWidget = settingsPanel.lookup(widgetId);
                    if (itemWidget != null) {
                        itemWidget.bindProperty(entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * The property acts as a disable flag: a true value means ambient sound is off. The ambient
     * pool is always stopped first, and it is played again only when the value is false.
     */
    protected InvalidationListener<BooleanProperty> createAmbientListener() {
        return new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(final BooleanProperty disable) {
                BjSound.AMBIENT.stopPool();
                if (!disable.getValue()) {
                    prepareAndPlayAmbient();
                }
            }
        };
    }

    /**
     * If the ambient pool is already active, it is stopped and then looped, so the loop starts
     * again from the beginning. Otherwise playback is deferred to a ready handler on the music
     * pool.
     */
    protected void prepareAndPlayAmbient() {
        Audio.getPool("sfx").prepare();
        final Sound ambient = BjSound.AMBIENT;
        if (ambient.isPoolActive()) {
            ambient.stopPool();
            ambient.loop();
        } else {
            Logger.info("Ambient pool is not ready. Add the ReadyHandler");
            Audio.getPool("music").addReadyHandler(new Handler<LoadableResource>() {
                @Override
                public void handle(LoadableResource event) {
                    // The setting and the web view are checked again when the pool becomes ready,
                    // because either may have changed while it was loading.
                    if (!settings.getItemValue("ambient_sound") && !view().webView().isVisible()) {
                        ambient.stopPool();
                        ambient.loop();
                    }
                }
            });
        }
    }

    /**
     * One listener is added per configured side-bet type, keyed by the type name.
     */
    protected void configureSideBetsItems() {
        for (String sideBetType : rulesConfig.getSideBetTypes()) {
            addSettingsSideBetListener(sideBetType);
        }
    }

    /**
     * The bet place ids are looked up once, when the listener is added, and reused on every
     * change.
     */
    protected void addSettingsSideBetListener(final String sideBetType) {
        final List<Integer> sideBetIds = tableConfig.getSideBetPlaceIds(sideBetType);
        settings.addItemListener(sideBetType, createDisableBetListener(sideBetIds));
    }

    /**
     * Unlike the ambient listener, this property means enabled, so a false value disables the bet
     * places.
     */
    protected InvalidationListener<BooleanProperty> createDisableBetListener(final List<Integer> betIds) {
        return new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty enable) {
                disableBetPlaces(betIds, !enable.getValue());
            }
        };
    }

    /**
     * A null list does nothing. When disabling, the bets on those places are cleared first and the
     * places are then hidden. When enabling, they are only shown again.
     */
    protected void disableBetPlaces(List<Integer> betPlaces, boolean disable) {
        if (betPlaces != null) {
            if (disable) {
                actionController.clearBets(betPlaces);
            }
            tableController.hideBetPlaces(betPlaces, disable);
        }
    }

    @Override
    protected void showSettings() {
        // If the popup is found, the platform is told the Settings scene is active before the
        // popup is shown. If it is missing, nothing happens.
        FadePopup settingsPanel = lookup("settings_popup");
        if (settingsPanel != null) {
            cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
            settingsPanel.show();
        }
    }
}
