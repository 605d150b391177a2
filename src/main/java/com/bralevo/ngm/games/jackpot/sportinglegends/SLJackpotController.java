/*
 * Drives the legends, weekly and daily jackpot panels of a slot game from server notifications.
 * init wires the view, config, placeholder amounts and network handlers. Each jackpot update
 * recomputes every amount from the current total bet, stores it in the shared jackpots map and
 * pushes it to the panels through update. A changed guaranteed hit time triggers a server-time
 * request that realigns the countdowns, which a background timer started by startJackpotNotifier
 * then decrements every second. reset, also run on GameResetEvent, removes the network handlers
 * and stops that timer.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.common.notification.SportingLegendsJackpotInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdatesRedesign;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.games.jackpot.sportinglegends.config.SLJackpotConfig;
import com.bralevo.ngm.games.jackpot.sportinglegends.config.SLJackpotType;
import com.bralevo.ngm.games.jackpot.sportinglegends.stage.view.SLJackpotView;
import com.bralevo.ngm.games.jackpot.sportinglegends.ui.SLJackpotWinAnimator;
import com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets.SLJackpotPanel;
import com.bralevo.ngm.games.jackpot.sportinglegends.utils.DateTimeUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import playn.core.PlayN;

/**
 * Keeps per-type amounts, countdowns and hit times as mutable state shared by network callbacks,
 * the background timer and UI calls.
 */
public class SLJackpotController implements IJackpotController {

	private interface Key {
		/**
		 * Prefix that selects this game's entries among all jackpot codes in a
		 * JackpotUpdatesRedesignNotification.
		 */
		String JACKPOT_KEY = "sljp";
	}

	protected SLJackpotConfig config;
	protected SLJackpotView view;
	protected EnumMap<SLJackpotType, SLJackpotPanel> jackpotPanels;

	protected long legendsJackpotValue;
	protected long weeklyJackpotValue;
	protected long dailyJackpotValue;

	protected SportingLegendsJackpotInfo jackpotData;
	protected SLJackpotWinAnimator animator;

	private Timer.Handle timeLeftUpdateHandle;

	private DateFormatter dateParser;
	private DateFormatter dailyFormatter;
	private DateFormatter weeklyFormatter;

	/**
	 * Milliseconds until the guaranteed hit, set by alignTimeLeft and decremented once per second
	 * by the background timer.
	 */
	private long dailyTimeLeft;
	private long weeklyTimeLeft;
	/**
	 * Guaranteed hit times in epoch milliseconds, parsed from server strings; -1 means none has
	 * been received yet.
	 */
	private long dailyHitTime = -1;
	private long weeklyHitTime = -1;

	/**
	 * Latest amount per jackpot type; update reads every type from here, so all three are seeded
	 * with -1 in init.
	 */
	private Map<SLJackpotType, Long> jackpots;

	protected String sportingLegendsMessage;

	protected Animation.Group showTickersFullVersionAnimation;
	protected Animation.Group showTickersSmallVersionAnimation;
	/**
	 * Starts false, so the first setDisabled(false) changes nothing and setDisabled(true) hides
	 * widgets and shows the demo message.
	 */
	private boolean disabled;
	/**
	 * Set by updateHitTime and cleared after alignTimeLeft runs, so the server time is requested
	 * only when a hit time actually changed.
	 */
	private boolean isHitTimeUpdated;


	@Override
	public void init(Scene<?> scene) {
		// Without an SLJackpotView the method only logs, so every field stays unset.
		if (!(scene.view() instanceof SLJackpotView)) {
			Logger.error("[SLJackpotController] main scenes view is not instance of SLJackpotView, jackpot can't work properly");
		} else {
			dateParser = Essentials.dateFormatter("yyyy-MM-dd HH:mm:ss");
			dailyFormatter = Essentials.dateFormatter("HH:mm EE dd");
			weeklyFormatter = Essentials.dateFormatter("HH:mm EE dd");

			this.view = ((SLJackpotView) scene.view());
			this.config = new SLJackpotConfig(Project.config());
			animator = new SLJackpotWinAnimator();
			jackpots = new HashMap<>();
			jackpots.put(SLJackpotType.DAILY, -1L);
			jackpots.put(SLJackpotType.WEEKLY, -1L);
			jackpots.put(SLJackpotType.LEGENDS, -1L);

			jackpotPanels = new EnumMap<>(SLJackpotType.class);
			jackpotPanels.put(SLJackpotType.LEGENDS, this.view.legendsPanel());
			jackpotPanels.put(SLJackpotType.WEEKLY, this.view.weeklyPanel());
			jackpotPanels.put(SLJackpotType.DAILY, this.view.dailyPanel());

			legendsJackpotValue = config.getLegendsInitial();
			weeklyJackpotValue = config.getWeeklyInitial();
			dailyJackpotValue = config.getDailyInitial();

			showTickersFullVersionAnimation = new Animation.Group();
			showTickersSmallVersionAnimation = new Animation.Group();

			// The demo message is parsed before the handlers are registered, so it is available if
			// the first notification disables the jackpot.
			parseConfig();
			initNetwork();

			GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {

				@Override
				public void handle(GameResetEvent event) {
					reset();
				}
			});

			// Acts only while the game is in jackpot state: panels whose scale animation has
			// finished are moved to the centred win-splash layout for the new orientation,
			// otherwise they jump instantly to the normal layout.
			Stage.orientationProperty().addListener(new ChangeListener<Orientation>() {
				@Override
				public void changed(ObservableValue<? extends Orientation> observableValue, Orientation oldVal, Orientation newVal) {
					if (SlotGame.state().isJackpot()) {
						if (Stage.orientation().isPortrait()) {
							if (animator.isScaleTickersAnimationCompleted()) {
								Animation.Group panelsTransition = new Animation.Group();
								panelsTransition.add(Resources.getAnimation("win_splash_weekly_set_to_center_in_portrait").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
								panelsTransition.add(Resources.getAnimation("win_splash_legends_set_to_center_in_portrait").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
								panelsTransition.add(Resources.getAnimation("win_splash_daily_set_to_center_in_portrait").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
								panelsTransition.start();
							} else {
								Animation.Group panelsTransition = new Animation.Group();
								panelsTransition.add(Resources.getAnimation("weekly_transition_portrait_instantly").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
								panelsTransition.add(Resources.getAnimation("legends_transition_portrait_instantly").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
								panelsTransition.add(Resources.getAnimation("daily_transition_portrait_instantly").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
								panelsTransition.start();
							}
						} else {
							if (animator.isScaleTickersAnimationCompleted()) {
								Animation.Group panelsTransition = new Animation.Group();
								panelsTransition.add(Resources.getAnimation("win_splash_weekly_set_to_center_in_landscape").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
								panelsTransition.add(Resources.getAnimation("win_splash_legends_set_to_center_in_landscape").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
								panelsTransition.add(Resources.getAnimation("win_splash_daily_set_to_center_in_landscape").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
								panelsTransition.start();
							} else {
								Animation.Group panelsTransition = new Animation.Group();
								panelsTransition.add(Resources.getAnimation("weekly_transition_landscape_instantly").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
								panelsTransition.add(Resources.getAnimation("legends_transition_landscape_instantly").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
								panelsTransition.add(Resources.getAnimation("daily_transition_landscape_instantly").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
								panelsTransition.start();
							}
						}
					}
				}
			});
		}
	}

	protected void parseConfig() {
		// If the "sporting_legends" block is absent, sportingLegendsMessage stays null and
		// showDemoMsg writes null into the labels.
		JMObject<JMNode> cfg = (JMObject) Project.config().get("sporting_legends");
		if (cfg != null) {
			sportingLegendsMessage = cfg.getString("demo_message");
		}
	}

	protected void initNetwork() {

		// This regulation entry hides the countdown labels, their prefixes and the pay-by times,
		// while amounts still update.
		if (GameContext.regulations().getHelpRegulations() != null && GameContext.regulations().getHelpRegulations().contains("timebasedJackpotEnabled:false")) {
			view.dailyTickupLabel().setVisible(false);
			view.weeklyTickupLabel().setVisible(false);
			view.dailyTickupPrefix().setVisible(false);
			view.weeklyTickupPrefix().setVisible(false);
			view.dailyPanel().getPayDayTime().setVisible(false);
			view.weeklyPanel().getPayDayTime().setVisible(false);
		}

		Network.registerEventHandler(new IEventHandler<SportinLegendsJackpotNotification>() {

			@Override
			public void onEvent(SportinLegendsJackpotNotification response) {
				Logger.info("[SLJackpotController] Sportin\u043fLegendsJackpotNotification: " + response);

				// A null availability counts as available; only an explicit false disables the
				// jackpot.
				setDisabled(response.getData().getAvailable() != null && !response.getData().getAvailable().booleanValue());
				if (!isDisabled()) {

					SportingLegendsJackpotInfo jackpotInfo = response.getData();
					// Copies only the win and level, which showJackpotBonusRound later hands to
					// the animator.
					jackpotData = new SportingLegendsJackpotInfo();
					jackpotData.setJpWin(jackpotInfo.getJpWin());
					jackpotData.setJpLevel(jackpotInfo.getJpLevel());

					// A positive level is a win: its amount replaces the stored amount for that
					// level before the panels refresh and the JackpotEvent fires.
					if (jackpotData.getJpLevel() != null && jackpotData.getJpLevel().intValue() > 0) {
						setWin(jackpotInfo.getJpLevel(), jackpotInfo.getJpWin().longValue());
						update();
						Events.fire(new JackpotEvent());
					}
				}
			}
		}, SportinLegendsJackpotNotification.class);

		Network.registerEventHandler(new IEventHandler<JackpotUpdatesRedesignNotification>() {

			@Override
			public void onEvent(JackpotUpdatesRedesignNotification response) {
				Logger.info("[SLJackpotController] JackpotUpdatesRedesignNotification: " + response);

				boolean hasUpdates = false;
				Map<String, JackpotUpdatesRedesign> jackpotUpdates = response.getData().getJackpotUpdates();
				// Keys without the "sljp" prefix are ignored; if none match, hasUpdates stays
				// false and the jackpot is disabled.
				for (String jackpotCode : jackpotUpdates.keySet()) {
					if (jackpotCode.startsWith(Key.JACKPOT_KEY)) {
						hasUpdates = true;
						JackpotUpdatesRedesign jackpotUpdateRedesign = jackpotUpdates.get(jackpotCode);
						SLJackpotType type = SLJackpotType.getByJackpotCode(jackpotCode);

						// Only daily and weekly have guaranteed hit times; legends only gets an
						// amount.
						if(type == SLJackpotType.DAILY) {
							dailyHitTime = updateHitTime(dailyHitTime, jackpotUpdateRedesign);
						}
						else if(type == SLJackpotType.WEEKLY) {
							weeklyHitTime = updateHitTime(weeklyHitTime, jackpotUpdateRedesign);
						}

						long jpAmount = calculateJackpotAmount(jackpotUpdateRedesign);
						jackpots.put(type, jpAmount);
					}
				}

				// Re-enabling already calls update inside setDisabled, so the panels may be
				// refreshed twice for one message.
				setDisabled(!hasUpdates);
				if (!isDisabled()) {

					if(isHitTimeUpdated) {
						alignTimeLeft();
						isHitTimeUpdated = false;
					}

					update();
				}
			}
		}, JackpotUpdatesRedesignNotification.class);
	}

	protected void setDisabled(boolean disabled) {
		if (this.disabled != disabled) {
			this.disabled = disabled;
			// Hides or shows the countdowns, their prefixes and both pay-by labels together with
			// the disabled state.
			Widgets.setVisible(!disabled,
					view.dailyTickupPrefix(), view.weeklyTickupPrefix(), view.dailyTickupLabel(),
					view.weeklyTickupLabel(),
					jackpotPanels.get(SLJackpotType.DAILY).getPayDayTime(), jackpotPanels.get(SLJackpotType.WEEKLY).getPayDayTime()
					);
			if (disabled) {
				showDemoMsg();
			} else {
				update();
			}
		}
	}

	protected boolean isDisabled() {
		return disabled;
	}

	private long updateHitTime(long hitTime, JackpotUpdatesRedesign jackpotUpdateRedesign) {

		// Parsed with the "yyyy-MM-dd HH:mm:ss" pattern set up in init.
		long receivedTime = dateParser.parse(jackpotUpdateRedesign.getGuaranteedHitTime()).getTime();

		// The first received time, or any different one, replaces the stored value and flags that
		// the countdowns need realigning.
		if(hitTime == -1 || hitTime != receivedTime) {
			hitTime = receivedTime;
			isHitTimeUpdated = true;
		}
		return hitTime;
	}

	private void alignTimeLeft() {
		// The response handler is registered before the serverTime request at the end of this
		// method, so the reply is not missed.
		Network.registerEventHandler(new IDisposableEventHandler<ServerTimeResponse>() {
			@Override
			public void onEvent(ServerTimeResponse responseMessage) {

				if(responseMessage.getServerTimeInfo() != null && responseMessage.getServerTimeInfo().getTime() != null) {
					// server time shifted by its timezone offset (in minutes)
					long serverTime = dateParser.parse(responseMessage.getServerTimeInfo().getTime()).getTime() - responseMessage.getServerTimeInfo().getTimeZone().intValue() * 60000;

					// Time left is measured against server time and then added to the local clock,
					// so the pay-by text is shown in device time even if the device clock is off.
					dailyTimeLeft = dailyHitTime - serverTime;
					weeklyTimeLeft = weeklyHitTime - serverTime;

					long payByDaily = (long) PlayN.currentTime() + dailyTimeLeft;
					long payByWeekly = (long) PlayN.currentTime() + weeklyTimeLeft;

					// round to the nearest second
					payByDaily = (payByDaily + 500) / 1000 * 1000;
					payByWeekly = (payByWeekly + 500) / 1000 * 1000;

					jackpotPanels.get(SLJackpotType.DAILY).setPayDayTime(Resources.getText("must.pay.by") + dailyFormatter.format(new Date(payByDaily)));
					jackpotPanels.get(SLJackpotType.WEEKLY).setPayDayTime(Resources.getText("must.pay.by") + weeklyFormatter.format(new Date(payByWeekly)));
				}
			}
		}, ServerTimeResponse.class);

		Network.getServiceImplementation(IGameService.class).serverTime();
	}

	private void update() {
		// Every enum constant needs both a panel and an amount, otherwise the null lookup fails;
		// placeholder -1 amounts are pushed as they are.
		for (SLJackpotType type : SLJackpotType.values()) {
			Long value = jackpots.get(type);
				jackpotPanels.get(type).setJackpotAmountLabel(value);
				jackpotPanels.get(type).setJackpotAmount(value);
		}
		Events.fire(new JackpotUpdateEvent());
	}

	private long calculateJackpotAmount(JackpotUpdatesRedesign jackpotUpdate) {
		final long totalBet = SlotGame.engine().getBet().getTotalBet();

		// Example: totalBet 200, maxBet 100, betMult 0.5, seedMult 2, fixedWin 1000 gives 100 *
		// 0.5 + 200 * 2 + 1000 = 1450, and a maxWin of 1200 lowers it to 1200; the cast truncates
		// fractions.
		long win = (long) (Math.min(totalBet, jackpotUpdate.getMaxBet().doubleValue()) * jackpotUpdate.getBetMult() + totalBet * jackpotUpdate.getSeedMult()
				+ jackpotUpdate.getFixedWin());

		// A non-zero maxWin acts as an upper bound on the computed amount. A null or zero maxWin
		// leaves the formula result in place.
		if (jackpotUpdate.getMaxWin() != null && jackpotUpdate.getMaxWin().doubleValue() != 0.0) {
			win = Math.min(win, jackpotUpdate.getMaxWin().longValue());
		}

		return win;
	}


	protected void showDemoMsg() {
		// Panels are null-checked here although other methods use them directly.
		for (SLJackpotPanel panel : jackpotPanels.values()) {
			if (panel != null) {
				panel.getJackpotAmountLabel().setText(sportingLegendsMessage);
			}
		}
	}

	@Override
	public void startJackpotNotifier() {
		// Offline play gets no countdown timer; the amount labels may show the demo message and
		// the countdown prefixes are hidden.
		if (GameContext.user().isOfflineMode()) {
			if (config.isShowDemoMsg()) {
				showDemoMsg();
			}
			view.dailyTickupPrefix().setVisible(false);
			view.weeklyTickupPrefix().setVisible(false);
		} else {
			// The first tick runs at once and the countdown is decremented before it is shown, so
			// the first value shown is one second below the stored value. Before alignTimeLeft
			// runs the countdowns start at 0 and go negative, which updateTimeLeftValue shows as
			// zero.
			timeLeftUpdateHandle = Project.backgroundTimer().atThenEvery(0, DateTimeUtils.SECOND, new Runnable() {
				@Override
				public void run() {
					if (!isDisabled()) {
						dailyTimeLeft = dailyTimeLeft - DateTimeUtils.SECOND;
						weeklyTimeLeft = weeklyTimeLeft - DateTimeUtils.SECOND;

						// The addDaysToHours flag passed to DateTimeUtils.parseTime is true only
						// for the daily countdown.
						updateTimeLeftValue(dailyTimeLeft, view.dailyTickupLabel(), "daily.remaining.value", true);
						updateTimeLeftValue(weeklyTimeLeft, view.weeklyTickupLabel(), "weekly.remaining.value", false);
					}
				}
			});
		}
	}

	@Override
	public void stopJackpotNotifier() {
		// Clearing the handle makes repeated calls harmless and lets startJackpotNotifier create a
		// new timer.
		if (timeLeftUpdateHandle != null) {
			timeLeftUpdateHandle.cancel();
			timeLeftUpdateHandle = null;
		}
	}

	@Override
	public void showJackpotBonusRound() {
		Logger.info("[SLJackpotController] jackpot win showing!");
		// Passes the panels and the data saved by the last win notification; jackpotData is null
		// if no win notification arrived.
		animator.showWinAnimation(jackpotPanels, jackpotData);
	}

	@Override
	public void hideJackpotBonusRound() {
		Logger.info("[SLJackpotController] jackpot win hiding!");
	}

	public Animation.Group getShowTickersFullVersionAnimation() {
		// Each call appends another stop action and another set of maximize animations to the same
		// group, so the group grows with every call. The action stops the minimize group so the
		// two never animate together.
		showTickersFullVersionAnimation.add(new Animation.Action(new Runnable() {
			@Override
			public void run() {
				if (showTickersSmallVersionAnimation.isAnimating()) {
					showTickersSmallVersionAnimation.stop();
				}

			}
		}));

		for (SLJackpotPanel panel : jackpotPanels.values()) {
			showTickersFullVersionAnimation.add(panel.getPanelMaximizeAnimation());
		}
		return showTickersFullVersionAnimation;
	}

	public Animation.Group getShowTickersSmallVersionAnimation() {
		// Mirrors the full-version method: it stops the maximize group and appends the minimize
		// animations, growing the shared group on each call.
		showTickersSmallVersionAnimation.add(new Animation.Action(new Runnable() {
			@Override
			public void run() {
				if (showTickersFullVersionAnimation.isAnimating()) {
					showTickersFullVersionAnimation.stop();
				}
			}
		}));
		for (SLJackpotPanel panel : jackpotPanels.values()) {
			showTickersSmallVersionAnimation.add(panel.getPanelMinimizeAnimation());
		}
		return showTickersSmallVersionAnimation;
	}

	private void updateTimeLeftValue(long timeLeft, Label label, String format, boolean addDaysToHours) {
		// Negative time left is clamped to 0 before conversion to whole seconds; for example
		// 90,061,000 ms becomes 90,061 s.
		String[] result = DateTimeUtils.parseTime(timeLeft >= 0 ? timeLeft / DateTimeUtils.SECOND : 0, addDaysToHours);
		label.setText(SlotText.format(format, result));
	}

	public void setWin(Integer winningLevel, Long win) {
		// Level 1 maps to the first enum constant, so the constant order defines the level
		// numbering; a level of 0 or above the constant count throws
		// ArrayIndexOutOfBoundsException.
		jackpots.put(SLJackpotType.values()[winningLevel-1], win);
	}

	public void reset() {
		// Removes the handlers for all three message types, so the controller receives no more
		// notifications until its handlers are registered again.
		Network.clearMessageHandlers(SportinLegendsJackpotNotification.class);
		Network.clearMessageHandlers(JackpotUpdatesRedesignNotification.class);
		Network.clearMessageHandlers(ServerTimeResponse.class);
		stopJackpotNotifier();
	}
}
