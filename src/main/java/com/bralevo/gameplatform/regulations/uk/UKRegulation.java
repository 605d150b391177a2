/*
 * Enforces UK autoplay limits for a game through event bus messages received between onResume and
 * onPause. When autoplay starts and the record enables the dialog, the user's chosen loss,
 * single-win and jackpot limits go into a UKLimitsManager, and the game's callback gets an allow
 * or deny reply. Jackpot and balance-change events feed the live limits. Once any limit is
 * reached, a stop request is sent to the game and a dialog listing the reached limits is prepared,
 * then shown on the main thread when the game reports it is no longer busy. canSpin tests a
 * prospective change on copies of the limits.
 */
package com.bralevo.gameplatform.regulations.uk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.GameAutoPlayStopEvent;
import com.bralevo.gameplatform.event.GameJackpotWonEvent;
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent;
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent;
import com.bralevo.gameplatform.event.regulation.UKGameBusyEvent;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.SendMessageToGameEvent;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.gameplatform.regulations.uk.limit.IUKLimit;
import com.bralevo.gameplatform.regulations.uk.limit.UKLimitComparator;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.EventListener;
import java.util.List;

import rx.Completable;

/**
 * UK regulation flow
 */

public class UKRegulation extends AbstractRegulation {

    private static final String LOG_TAG = UKRegulation.class.getSimpleName();

    private GameContext gameContext;
    private GameConfig gameConfig;
    private EventBus mBus;
    private UKLimitsManager mLimitsProvider;
    private Activity activity;

    /**
     * Dialog task waiting for the game to stop being busy; handleReachedLimits sets it, and the
     * busy event runs it once and then clears it.
     */
    private Runnable mDefferedRunnable;

    public UKRegulation(Context appContext, RegulationRecord record, ComponentProvider componentProvider) {
        super(appContext, record);
        gameContext = componentProvider.getGameContext();
        gameConfig = componentProvider.getGameConfig();
        mBus = componentProvider.getEventBus();
        mLimitsProvider = new UKLimitsManager(appContext);
        activity = componentProvider.getGameContext().getGameActivity();
    }

    @Override
    public RegulationType getType() {
        return RegulationType.UK;
    }

    @Override
    public void onResume(Completable gameLoadedCompletable) {
        // The listener only gets events while registered, so limits are not updated between
        // onPause and onResume.
        mBus.register(mEventListener);
    }

    @Override
    public void onPause() {
        mBus.unregister(mEventListener);
    }

    @Override
    public boolean canSpin(long balanceChangeInCents) {
        boolean result = true;
        // Works on copies, so testing a spin leaves the live limits unchanged.
        List<IUKLimit> limitsCopy = mLimitsProvider.getLimits();
        for (IUKLimit limit : limitsCopy) {
            limit.update(balanceChangeInCents);
            if (limit.isReached()) {
                result = false;
                // When a copy is reached, the change is posted as a balance event. The registered
                // listener then applies it to the live limits, which triggers the stop request and
                // the deferred dialog. Checking stops at the first reached copy.
                mBus.post(new GameBalanceChangeEvent(balanceChangeInCents));
                break;
            }
        }
        return result;
    }

    @Override
    public void handleGameErrorNotification(boolean isFatal) {
        // Any game error, fatal or not, drops all limits.
        mLimitsProvider.reset();
    }

    /**
     * create autoplay start response
     */
    private String createAutoplayStartResponse(boolean allow) {
        // With allow true this yields {"classifier":"AutoPlayStartResponse", "allow":true}.
        return String.format("{\"classifier\":\"%s\", \"allow\":%s}", "AutoPlayStartResponse", allow);
    }

    /**
     * create autoplay stop request
     */
    private String createAutoplayStopRequest() {
        return String.format("{\"classifier\":\"%s\"}", "StopAutoPlayRequest");
    }

    /**
     * call Show dialog after reaching limits, deferred until the game is no longer busy
     */
    private void handleReachedLimits(final List<IUKLimit> limits) {
        // Only stores the task; a newer call replaces one that has not run yet. The task runs when
        // UKGameBusyEvent reports the game as not busy.
        mDefferedRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.d(LOG_TAG, "mDefferedRunnable run");
                // Sorting changes only the list passed in, which is a copy from getReachedLimits,
                // not the manager's own list.
                Collections.sort(limits, new UKLimitComparator());
                StringBuilder message = new StringBuilder();
                message.append(I18N.get("GAMEUI_AUTOPLAY_STOPPED_PREFIX")).append(" ");
                for (int i = 0; i < limits.size(); i++) {
                    String limitMessage = limits.get(i).toString();
                    // Every limit text after the first gets its first letter upper-cased, e.g. a
                    // text starting with "x" becomes one starting with "X", so each one reads as a
                    // new sentence.
                    if (i > 0) {
                        limitMessage = String.valueOf(limitMessage.charAt(0)).toUpperCase()
                                + limitMessage.substring(1);
                    }
                    message.append(limitMessage).append(" ");
                }

                //Show dialog on UI thread!

                mLimitsProvider.reset();

                // The text is built before reset() runs on the same limit objects; the dialog is
                // shown with no tag and id 0.
                NCGamePlatform.get().getLobby().getCommonDialogs().showMessageDialog(gameContext.getGameActivity(),
                                                                                     null, 0, message.toString(), null);
            }
        };
    }

    /**
     * Listen for all needed events
     */
    private EventListener mEventListener = new EventListener() {

        /**
         * Autoplay stop, so set all limits as not reeached.
         */
        public void onEvent(GameAutoPlayStopEvent event) {
            // Ending autoplay drops every limit, so later balance changes are not tracked until
            // the next confirmed start.
            mLimitsProvider.reset();
        }

        public void onEvent(GameAutoPlayStartEvent event) {

            // When the record disables the dialog, no limits are set and this class sends no reply
            // to the event's callback.
            if (!mRecord.isAutoplayDialogEnabled()) {
                // ignore event
                return;
            }

            NCGamePlatform.get().getLobby().getCommonDialogs().showAutoPlayDialog(activity, new AutoPlayDialogListener() {
                @Override
                public void onConfirm(long lossLimitInCents, long singleWinLimitInCents, boolean singleWinOn,
                                      boolean jackPotWinOn, long totalBet) {
                    // init resets existing limits first; the loss limit is always created, while
                    // the jackpot and single-win limits are created only when switched on.
                    mLimitsProvider.init(lossLimitInCents, singleWinLimitInCents, singleWinOn,
                                         jackPotWinOn, totalBet);
                    safeCreateAutoplayStartResponse(event.getCallback(), true);
                }

                @Override
                public void onExit() {
                    // Declining clears the limits and answers the game with allow false.
                    mLimitsProvider.reset();
                    safeCreateAutoplayStartResponse(event.getCallback(), false);
                }
            }, new AutoPlayDialogParams(event.getTotalBetPerSpinCents(), gameConfig.getSettings().isJackpotEnable()));
        }

        public void onEvent(GameJackpotWonEvent event) {
            //Jackpot is processed in the first place, before win to update limits.
            Logger.d(LOG_TAG, "GameJackpotWonEvent");
            // The jackpot limit, if the user enabled it, is marked first, so the same
            // isLimitReached pass includes it along with any limit hit by the balance change.
            mLimitsProvider.updateJackpotWon(true);
            mLimitsProvider.updateLimitsWithDiff(event.getBalanceChange());
            if (mLimitsProvider.isLimitReached()) {
                //Stop autoplay
                mBus.post(new SendMessageToGameEvent(createAutoplayStopRequest()));
                // The stop request goes to the game at once; the dialog waits until the game is
                // not busy.
                handleReachedLimits(mLimitsProvider.getReachedLimits());
            }
        }

        public void onEvent(GameBalanceChangeEvent event) {
            //update event can be triggered though event bus.
            Logger.d(LOG_TAG, "GameBalanceChangeEvent " + event.getBalanceChangeInCents());
            // These events also come from canSpin when a copy reached a limit.
            mLimitsProvider.updateLimitsWithDiff(event.getBalanceChangeInCents());
            if (mLimitsProvider.isLimitReached()) {
                //Stop autoplay
                mBus.post(new SendMessageToGameEvent(createAutoplayStopRequest()));
                handleReachedLimits(mLimitsProvider.getReachedLimits());
            }
        }

        public void onEvent(UKGameBusyEvent event) {
            Logger.d(LOG_TAG, "GameBusyEvent " + event.isBusy());
            // Runs only on a not-busy event with a task pending. Posting to the main looper keeps
            // the dialog on the UI thread, and clearing the field makes the task run once.
            if (mDefferedRunnable != null && !event.isBusy()) {
                new Handler(Looper.getMainLooper()).post(mDefferedRunnable);
                mDefferedRunnable = null;
            }
        }
    };

    private void safeCreateAutoplayStartResponse(IMessageCallback callback, boolean allow) {
        try {
            // Any exception from the callback is caught and printed, so the dialog listener
            // returns normally.
            callback.done(createAutoplayStartResponse(allow));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
