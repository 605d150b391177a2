/*
 * Keeps the shared menu buttons config in step with game-tour state and main-hand support, and
 * signals each change through a subject that emits null as a bare "menu changed" tick. The
 * constructor wraps event-bus posting in a callback and gives it to MenuItemActionListenerImpl, so
 * menu clicks become bus events. onResume and onPause bracket a subscription to the lobby's
 * download state, and registerEventBus and unregisterEventBus must be paired on the same bus.
 * Panic-button events store the self-exclusion minutes in preferences for GameMenuButtonListener's
 * panic dialog.
 */
package com.bralevo.gameplatform.menu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bralevo.gameplatform.GamePreferences;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.event.ShowPanicButtonEvent;
import com.bralevo.gameplatform.event.SwitchMainHandAvailableEvent;
import com.bralevo.nativeclient.menu.IMenuHandlerCallback;
import com.bralevo.nativeclient.menu.event.MenuUpdateEvent;
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig;
import com.bralevo.unified.commons.menu.MenuItemActionListener;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Controller, responsible for game menu buttons configuration and visibility.
 */
public class GameMenuController {
    private static final String LOG_TAG = "MenuController";
    private final Context context;
    private final ComponentProvider componentProvider;
    private final Lobby lobby;
    /**
     * Taken from game settings and changed in place; whoever reads the config sees these changes.
     */
    private final GameMenuButtonsConfig gameMenuButtonsConfig;
    /**
     * Menu views report clicks and switches here; each one becomes an event on the provider's bus.
     */
    public final MenuItemActionListener menuListener;
    private IMenuHandlerCallback callback;
    /**
     * A PublishSubject does not replay, so subscribers see only ticks emitted after they
     * subscribe.
     */
    private PublishSubject<Void> updateMenuButtonsSubject = PublishSubject.create();
    private Subscription subscription;

    public GameMenuController(@NonNull Context context, Lobby lobby, @NonNull ComponentProvider componentProvider) {
        this.context = context;
        // The bus is looked up again on every post.
        this.callback = event -> componentProvider.getEventBus().post(event);
        this.menuListener = new MenuItemActionListenerImpl(callback);
        this.componentProvider = componentProvider;
        this.lobby = lobby;
        gameMenuButtonsConfig = componentProvider.getGameConfig().getSettings().getMenuButtonsConfig();
        // Sets the initial visibility; the tick it emits reaches nobody yet, so subscribers must
        // read the config themselves when they first subscribe.
        updateMenuButtonsVisibility();
    }

    /**
     * Each download-state emission recomputes visibility; the subscription is dropped in onPause.
     */
    public void onResume() {
        subscription = lobby.getGamesDownloadStateObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                updateMenuButtonsVisibility();
            }
        });
        // Recomputes at once, since tour state may have changed while paused.
        updateMenuButtonsVisibility();
    }

    public void onPause() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Cleared so a second onPause does nothing.
            subscription = null;
        }
    }

    public PublishSubject<Void> getUpdateMenuButtonsSubject() {
        return updateMenuButtonsSubject;
    }

    public void registerEventBus(EventBus eventBus) {
        // Sticky registration lets the panic listener receive the last ShowPanicButtonEvent posted
        // before registering; the other listener sees only later events. A later post reaches
        // both, so the same value is written twice.
        eventBus.registerSticky(panicListener);
        eventBus.register(menuEventsListener);
    }

    public void unregisterEventBus(EventBus eventBus) {
        eventBus.unregister(panicListener);
        eventBus.unregister(menuEventsListener);
    }

    private final MenuEventsListener menuEventsListener = new MenuEventsListener();

    private class MenuEventsListener {
        /**
         * Stores the minutes as a decimal string, so 90 is stored as "90"; nothing is written
         * while the regulation record disables the panic button.
         */
        public void onEvent(ShowPanicButtonEvent showPanicButtonEvent) {
            if (componentProvider.getRegulation().getRecord().isPanicButtonEnabled()) {
                GamePreferences gamePreferences = NCGamePlatform.get().getGamePreferences();
                gamePreferences.writeToPrefs("self_exclude_interval", showPanicButtonEvent.getInfo().getPreventPlayForMinutes() + "");
            }
        }

        /**
         * The config change and the tick run on the UI thread; context must be an Activity or the
         * cast throws ClassCastException.
         */
        public void onEvent(SwitchMainHandAvailableEvent switchMainHandAvailableEvent) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameMenuButtonsConfig.setLeftRightHandSupported(true);
                    updateMenuButtonsSubject.onNext(null);
                }
            });
        }

        public void onEvent(MenuUpdateEvent menuUpdateEvent) {
            updateMenuButtonsSubject.onNext(null);
        }
    }

    private final PanicButtonListener panicListener = new PanicButtonListener();

    private class PanicButtonListener {
        public void onEvent(ShowPanicButtonEvent showPanicButtonEvent) {
            if (componentProvider.getRegulation().getRecord().isPanicButtonEnabled()) {
                GamePreferences gamePreferences = NCGamePlatform.get().getGamePreferences();
                gamePreferences.writeToPrefs("self_exclude_interval", showPanicButtonEvent.getInfo().getPreventPlayForMinutes() + "");
            }
        }
    }

    /**
     * The tour button shows only when the player is in a tour and a next game exists; in a tour
     * with no next game it is hidden. A tick is emitted even when nothing changed.
     */
    private void updateMenuButtonsVisibility() {
        boolean isGameTourNotAvailable = !lobby.getGameTour().isInGameTour() || !lobby.getGameTour().nextGameIsAvailable();
        gameMenuButtonsConfig.setShowGameTour(!isGameTourNotAvailable);
        updateMenuButtonsSubject.onNext(null);
    }

}
