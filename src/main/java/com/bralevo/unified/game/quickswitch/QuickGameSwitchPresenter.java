/*
 * Drives quick switching between neighbouring games. While attached, it subscribes to the
 * switcher's previous and next streams, keeps the latest non-null game and its swipe label, and
 * tells the view to show each. A swipe action goes through switchGame, which lets an optional
 * dispatcher take over the switch or runs it at once. performGameSwitch then launches the chosen
 * game with a custom animation, with a callback notification before and after the launch. A
 * persisted settings flag decides whether the tip is shown or hidden, and onAttachedToWindow must
 * run before onDetachedFromWindow because detach unsubscribes the set that attach creates.
 */
package com.bralevo.unified.game.quickswitch;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.game.GameLayer;
import com.bralevo.game.GameSwitcher;
import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.commons.game.user.UserGameService;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class QuickGameSwitchPresenter implements QuickGameSwitchContract.Presenter {

    private final QuickGameSwitchContract.View view;
    private final GameLayer gameLayer;
    private final GameSwitcher gameSwitcher;
    private final Settings settings;
    private final UserService userService;

    private QuickGameSwitch.Dispatcher dispatcher;
    private QuickGameSwitch.Callback callback;

    /**
     * Latest non-null game from each stream; until one arrives the field stays null and the
     * matching swipe action does nothing.
     */
    private LobbyGameInfo nextGameInfo;
    private LobbyGameInfo previousGameInfo;

    /**
     * Created anew on each attach and unsubscribed on detach, so each attach and detach pair owns
     * one set of subscriptions.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set only between attach and detach; a switch requested while it is null is dropped.
     */
    private Activity activity;
    /**
     * Swipe labels built from the game names; nextText is also what hideTip receives.
     */
    private String nextText;
    private String previousText;
    private UserGameService userGameService;

    public QuickGameSwitchPresenter(@NonNull QuickGameSwitchContract.View view, @NonNull IMiddleLayer middleLayer, UserGameService userGameService) {
        this.view = view;
        this.gameLayer = middleLayer.getGameLayer();
        this.gameSwitcher = gameLayer.getGameSwitcher();
        this.settings = middleLayer.getSettings();
        this.userService = middleLayer.getUserService();
        this.userGameService = userGameService;
    }

    @Override
    public void setDispatcher(@Nullable QuickGameSwitch.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void setCallback(@Nullable QuickGameSwitch.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow(@Nullable Activity activity, final boolean isLoggedIn) {
        this.activity = activity;

        // A fresh set is needed because a CompositeSubscription that has been unsubscribed
        // immediately unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();

        Subscription previousGameSubscription = gameSwitcher.getPrevious().subscribe(new Action1<LobbyGameInfo>() {
            @Override
            public void call(LobbyGameInfo gameInfo) {
                // Null emissions are ignored, so the last known game and what the view shows for
                // it stay in place.
                if (gameInfo != null) {
                    previousGameInfo = gameInfo;
                    previousText = I18N.getFormatted("LOBBY_GAME_SWITCH_SWIPE_FORMAT", previousGameInfo.getName());
                    view.showPreviousGameSwitch(gameInfo.getIcons().getIcon5x5Bg(isLoggedIn), previousText);
                }
            }
        });
        subscriptions.add(previousGameSubscription);

        Subscription nextGameSubscription = gameSwitcher.getNext().subscribe(new Action1<LobbyGameInfo>() {
            @Override
            public void call(LobbyGameInfo gameInfo) {
                if (gameInfo != null) {
                    nextGameInfo = gameInfo;
                    nextText = I18N.getFormatted("LOBBY_GAME_SWITCH_SWIPE_FORMAT", nextGameInfo.getName());
                    view.showNextGameSwitch(gameInfo.getIcons().getIcon5x5Bg(isLoggedIn), nextText);
                }
            }
        });

        subscriptions.add(nextGameSubscription);
    }

    @Override
    public void onDetachedFromWindow() {
        activity = null;

        // Needs a prior onAttachedToWindow, since subscriptions is only assigned there and is null
        // before the first attach.
        subscriptions.unsubscribe();
    }

    @Override
    public void onHideSwitches() {
        view.disableSwipe();
        view.hideSwitchViews();
        // The tip is only hidden while the flag is unset; once it has been closed it is never
        // shown again, so there is nothing to hide.
        if (!settings.isQuickGameSwitchingTooltipShown()) {
            view.hideTip(nextText);
        }
    }

    @Override
    public void onShowSwitches() {
        view.showSwitchViews();
        view.enableSwipe();
    }

    @Override
    public void onNextGameSwitchInitialized() {
        if (!settings.isQuickGameSwitchingTooltipShown()) {
            view.showTip(I18N.get("LOBBY_GAME_SWITCH_TOP_TIP"), I18N.get("LOBBY_GAME_SWITCH_NEXT_TIP"));
        }
    }

    @Override
    public void onCloseTip() {
        // Persisting the flag first keeps onNextGameSwitchInitialized and onHideSwitches from
        // showing or hiding the tip again.
        settings.setQuickGameSwitchingTooltipShown(true);
        view.hideTip(nextText);
    }

    @Override
    public void onPreviousGameSwitchAction() {
        if (previousGameInfo != null) {
            // true marks a left-side switch, which ends up as the "Left" analytics label.
            switchGame(previousGameInfo, true);
        }
    }

    @Override
    public void onNextGameSwitchAction() {
        if (nextGameInfo != null) {
            switchGame(nextGameInfo, false);
        }
    }

    /**
     * left only chooses the analytics label, "Left" or "Right"; the game to launch comes from
     * gameInfo.
     */
    private void switchGame(@NonNull final LobbyGameInfo gameInfo, final boolean left) {
        Action0 gameSwitchAction = new Action0() {
            @Override
            public void call() {
                performGameSwitch(gameInfo, left);
            }
        };

        // The dispatcher may take over the switch; otherwise switch right away
        if (dispatcher == null || !dispatcher.onDispatchGameSwitch(gameSwitchAction)) {
            // Runs when no dispatcher is set or it returns false; when it returns true nothing
            // runs here and the switch happens only if the dispatcher calls the action.
            gameSwitchAction.call();
        }
    }

    private void performGameSwitch(@NonNull LobbyGameInfo gameInfo, boolean left) {
        // With no attached activity the whole switch is skipped, callbacks included.
        if (activity != null) {

            // Blocks a second swipe from starting another launch; in this class only
            // onShowSwitches turns swiping back on.
            view.disableSwipe();

            int engineType = gameInfo.getEngineType();

            notifyGameSwitch(engineType);

            Bundle options = ActivityOptions.makeCustomAnimation(activity, R.anim.switch_game_in, R.anim.switch_game_out).toBundle();

            // Real mode needs both the user game service in real mode and a logged-in user; real
            // mode with a logged-out user launches in non-real mode.
            gameLayer.switchGame(activity,
                    new LaunchGameParams()
                            .gameInfo(gameInfo)
                            .options(options)
                            .realMode(userGameService.isRealMode() && userService.getUserState().isLoggedIn)
                            .analyticParams(GameLayer.Helper.analyticsParams("Quick Switch", left ? "Left" : "Right")));

            // onGameSwitched fires after gameLayer.switchGame returns, pairing with the
            // onGameSwitch sent before it with the same engine type.
            notifyGameSwitched(engineType);
        }
    }

    private void notifyGameSwitch(int engineType) {
        // The callback is optional; with none set both notifications do nothing.
        if (callback != null) {
            callback.onGameSwitch(engineType);
        }
    }

    private void notifyGameSwitched(int engineType) {
        if (callback != null) {
            callback.onGameSwitched(engineType);
        }
    }
}
