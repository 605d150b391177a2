/*
 * Runs the free-spins bonus in response to EventBus events. It tracks the remaining spin count,
 * sends it to the game as JSON requests through the messenger, shows or hides the free-spins menu
 * button and shows bonus notifications. subscribe and unsubscribe register the controller only
 * when free spins are enabled. Count updates are ignored until a FreeSpinsBonusActiveEvent marks
 * the bonus active. Notification work is held back while notifications are enabled and released
 * when they are disabled. The automatic start on game launch goes through checkAndShowBonusEvent,
 * which needs the game scene, no splash popup, a non-table game and no broken session for this
 * game code.
 */
package com.bralevo.gameplatform.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.GamePopupEvent;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusActiveEvent;
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent;
import com.bralevo.gameplatform.event.freespinbonus.StartGameFreeSpinsBonusEvent;
import com.bralevo.gameplatform.event.freespinbonus.StopFreeSpinsBonusEvent;
import com.bralevo.gameplatform.event.freespinbonus.StopGameFreeSpinsBonusEvent;
import com.bralevo.gameplatform.event.regulation.UpdateSpainRegulationsEvent;
import com.bralevo.gameplatform.overlay.BonusNotificationType;
import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.middle.userservice.BrokenGames;
import com.bralevo.middle.userservice.NoBrokenGames;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.nativeclient.menu.event.MenuUpdateEvent;
import com.bralevo.nativeclient.menu.event.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.Logger;

import de.greenrobot.event.EventBus;

public class FreeSpinsBonusController {
	private static final String LOG_TAG = FreeSpinsBonusController.class.getSimpleName();

	private final ComponentProvider componentProvider;

	private final GameContext gameContext;

	private EventBus eventBus;
	private IMessenger messenger;
	private long freeSpinsCount = 0;

	private boolean notificationShown = false;
	private boolean isNotificationEnabled = true;
	private boolean isActive = false;
	private boolean isFreeSpinsGameRunning;
	/**
	 * Holds only the latest pending notification action; each update replaces it, so only the
	 * newest one runs.
	 */
	private Runnable defferedAction;

	/**
	 * Work is posted to the main looper, so the posted UI updates run on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private final boolean freeSpinsEnabled;
	private Lobby lobby;

	/**
	 * Set true when a start event is handled and not reset by any code here, so after that the
	 * automatic start and update notifications are skipped.
	 */
	private volatile Boolean isFreeSpinsBonusEventWasShown = false;
	private volatile boolean gamePopupIsShown = false;
	private volatile boolean gameIsStarted = false;
	/**
	 * Spain regulation needs this flag. It is copied from gameIsStarted when a regulations update
	 * arrives, so limits that arrive before the game scene leave it false.
	 */
	private volatile boolean limitationsWasSetted = false;

	public static final String COUNT_PLACEHOLDER = "[count]";


	public FreeSpinsBonusController(Context context, ComponentProvider componentProvider, IMessenger messenger, boolean freeSpinsEnabled, Lobby lobby) {
		this.componentProvider = componentProvider;
		this.gameContext = componentProvider.getGameContext();
		this.eventBus = componentProvider.getEventBus();
		this.messenger = messenger;
		this.freeSpinsEnabled = freeSpinsEnabled;
		this.lobby = lobby;
	}

	public void subscribe() {
		if (freeSpinsEnabled) {
			eventBus.register(this);
		}
	}

	public void unsubscribe() {
		if (freeSpinsEnabled) {
			eventBus.unregister(this);
		}
	}

	public void onEvent(FreeSpinsBonusActiveEvent event) {
		isActive = event.isActive();
	}

	public void onEvent(final FreeSpinsBonusUpdateEvent event) {
		if (isActive) {
			// The previous count is kept so the action can spot an increase: going from 3 to 5
			// shows the notification again, but going from 5 to 4 does not once it has been shown.
			final long lastFreeSpinsCount = freeSpinsCount;
			freeSpinsCount = event.getFreeSpinsCount();

			componentProvider.getBonusNotificatonController().setFreeSpinCount((int) freeSpinsCount);

			Logger.i(LOG_TAG, "onFreeSpinsBonusUpdateEvent: freeSpinsCount: " + freeSpinsCount);
			String cmd = "{\"classifier\": \"UpdateFSBRequest\", \"freeSpinsCount\": " + freeSpinsCount + "}";
			messenger.request(cmd, null);
			// Settings and menu config are null-checked here but not in the start and stop
			// handlers.
			if (componentProvider.getGameConfig().getSettings() != null && componentProvider.getGameConfig().getSettings().getMenuButtonsConfig() != null) {
				componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowFreeSpins(freeSpinsCount > 0 && !isFreeSpinsGameRunning);
			}
			componentProvider.getEventBus().post(new MenuUpdateEvent());

			Runnable action = new Runnable() {
				public void run() {
					// The conditions are checked when the action runs, not when it is built, so
					// flags changed in between still apply; freeSpinsCount is also read from the
					// field at run time.
					if ((!isFreeSpinsBonusEventWasShown) && !(lobby.isShowFreeSpinsOnGameLaunch()) && isSupportedGameMode()) {
						if (freeSpinsCount > 0) {
							if (!notificationShown || freeSpinsCount > lastFreeSpinsCount) {
								componentProvider.getBonusNotificatonController().showNotification(BonusNotificationType.FREE_SPINS, getNotificationMessage(freeSpinsCount));
								notificationShown = true;
							}

							if (!isFreeSpinsGameRunning) {
								componentProvider.getBonusNotificatonController().setFreeSpinCount((int) freeSpinsCount);
							}
						} else {
							componentProvider.getBonusNotificatonController().setFreeSpinCount(0);
						}
					}
				}
			};

			// While notifications are enabled, the action is stored rather than run;
			// setNotificationEnabled(false) posts it later.
			if (isNotificationEnabled) {
				defferedAction = action;
			} else {
				postInUiThread(action);
			}
		}
	}

	public void onEvent(UpdateSpainRegulationsEvent event) {
		limitationsWasSetted = gameIsStarted;
		checkAndShowBonusEvent();
		// Replays the update with the current count so the notification check runs again under the
		// new Spain flag; it is still skipped if the bonus is not active.
		onEvent(new FreeSpinsBonusUpdateEvent(freeSpinsCount));
	}

	private String getNotificationMessage(long freeSpinsCount) {
		// Replaces every "[count]" in the localized text with the count.
		return I18N.get("GAMEUI_NOTIFICATION_FREESPINS_AVAILABLE").replace(COUNT_PLACEHOLDER, String.valueOf(freeSpinsCount));
	}

	public void onEvent(final StartFreeSpinsBonusEvent event) {
		// The flag is set before posting, so any later automatic start is blocked even before the
		// request is sent.
		isFreeSpinsBonusEventWasShown = true;
		postInUiThread(() -> {
			Logger.i(LOG_TAG, "onStartFreeSpinsBonusEvent: freeSpinsCount: " + freeSpinsCount);
			String cmd = "{\"classifier\": \"PlatformStartFSBRequest\", \"freeSpinsCount\": " + freeSpinsCount + "}";

			messenger.request(cmd, null);

			GameAnalytics.get().getTracker().sendEvent(
					Events.just("free_spin_button_click")
							.withPlaceholder("{gameId}", gameContext.getCurrentGameCode()));
		});
	}

	public void startFreeSpeenBonusEvent() {
		if (isSupportedGameMode() && freeSpinsCount > 0 && componentProvider.getGameContext().getGameUiState().isGameNotBusy() && !isFreeSpinsBonusEventWasShown) {
			// Calls the handler directly instead of posting the event on the bus.
			onEvent(new StartFreeSpinsBonusEvent());
		}
	}

	public void onEvent(StopFreeSpinsBonusEvent event) {
	}

	public void onEvent(GamePopupEvent event) {
		if ("splash".equals(event.getType())) {
			gamePopupIsShown = event.isVisible();
		}
	}

	public void onEvent(final StartGameFreeSpinsBonusEvent event) {
		Logger.i(LOG_TAG, "onStartGameFreeSpinsBonusEvent: status: " + event.isStatusOk() + "freeSpinsCount: " + freeSpinsCount);
		// Set at once rather than in the posted runnable, so update events that arrive in between
		// already treat the game as running.
		isFreeSpinsGameRunning = event.isStatusOk();

		postInUiThread(() -> {
			if (event.isStatusOk()) {
				componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowFreeSpins(false);
				componentProvider.getEventBus().post(new MenuUpdateEvent());
			} else {
				// A failed start is handled like a stop with the count unchanged, so the button
				// comes back if the count is above 0.
				onEvent(new StopGameFreeSpinsBonusEvent(freeSpinsCount));
			}
		});
	}

	public void onEvent(final StopGameFreeSpinsBonusEvent event) {
		Logger.i(LOG_TAG, "onStopGameFreeSpinsBonusEvent: freeSpinsCount: " + freeSpinsCount);
		isFreeSpinsGameRunning = false;
		freeSpinsCount = event.getFreeSpinsRemaining();

		// Only a count of 0 sends UpdateFSBRequest here; a count above 0 only updates the UI.
		if (freeSpinsCount == 0) {
			String cmd = "{\"classifier\": \"UpdateFSBRequest\", \"freeSpinsCount\": " + freeSpinsCount + "}";
			messenger.request(cmd, null);
		}

		postInUiThread(new Runnable() {
			@Override
			public void run() {
				componentProvider.getBonusNotificatonController().setFreeSpinCount((int) freeSpinsCount);
				componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowFreeSpins(freeSpinsCount > 0);
				componentProvider.getEventBus().post(new MenuUpdateEvent());
			}
		});
	}

	public void onEvent(GameSceneChangedEvent event) {
		if ("game".equals(event.getGameScene())) {
			gameIsStarted = true;
			checkAndShowBonusEvent();
		}
	}

	private void postInUiThread(Runnable r) {
		handler.post(r);
	}

	public void setNotificationEnabled(boolean isNotificationEnabled) {
		this.isNotificationEnabled = isNotificationEnabled;
		// While the automatic start on launch is still pending, this only tries the start and
		// keeps any deferred action; otherwise, disabling notifications posts and clears the
		// deferred action.
		if (lobby.isShowFreeSpinsOnGameLaunch() && !isFreeSpinsBonusEventWasShown) {
			checkAndShowBonusEvent();
		} else if (!isNotificationEnabled && defferedAction != null) {
			postInUiThread(defferedAction);
			defferedAction = null;
		}
	}

	public void checkAndShowBonusEvent() {
		if (lobby.isShowFreeSpinsOnGameLaunch() && !isFreeSpinsBonusEventWasShown && componentProvider.getGameConfig().getSettings() != null &&
				!(componentProvider.getGameConfig().getSettings().isTableGame()) && !gamePopupIsShown && gameIsStarted) {

			// The start is tried when the broken-games list does not contain this game code, or
			// when there are no broken games; any other result and any error are ignored.
			lobby.getUserGameService().getBrokenGames().subscribe(brokenGamesInfo -> {
				if (brokenGamesInfo instanceof BrokenGames &&
						!((BrokenGames) brokenGamesInfo).getGames().contains(componentProvider.getGameConfig().getSettings().getGameCode())) {
					startFreeSpeenBonusEvent();
				} else if (brokenGamesInfo instanceof NoBrokenGames) {
					startFreeSpeenBonusEvent();
				}
			}, error -> {});
		}
	}

	private boolean isSupportedGameMode() {
		// Italian regulation is never supported, Spanish only after limitationsWasSetted, and
		// every other type always.
		return !RegulationType.IT.equals(componentProvider.getRegulation().getType()) &&
				(!RegulationType.SPAIN.equals(componentProvider.getRegulation().getType()) || limitationsWasSetted);
	}
}
