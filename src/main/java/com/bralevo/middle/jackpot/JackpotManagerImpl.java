/*
 * Chooses a jackpot source by login state and forwards its lists into one BehaviorSubject that
 * every per-game observable reads. onStart starts the logged-out provider. Later login events
 * switch to the provider for the new state, cancelling the previous stream first. Per-game
 * observables pick the matching entry, take its largest value plus the time-based increase, and
 * emit formatted text on the main thread.
 */
package com.bralevo.middle.jackpot;

import android.content.Context;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class JackpotManagerImpl implements JackpotManager {

    private UserService userService;

    /**
     * A BehaviorSubject, so a late subscriber receives the most recent list immediately.
     */
    private BehaviorSubject<List<JackpotInfo>> jackpotUpdateSubject = BehaviorSubject.create();

    /**
     * Only LoggedIn and LoggedOut have providers; events with any other login state are ignored by
     * the check in the listener.
     */
    private Map<LoginState, JackpotProvider> providers = new HashMap<>();

    private Subscription subscription;

    public JackpotManagerImpl(final Network network, final UserService userService, final Repository config, final MultiDomain multiDomain, Context context, final OkHttpClient okHttpClient) {
        this.userService = userService;
        providers.put(LoginState.LoggedIn, new OGWJackpotProvider(network));
        providers.put(LoginState.LoggedOut, new ExternalJackpotProvider(config, multiDomain, context, okHttpClient));
        // This subscription is not stored, so it stays active as long as the login event source
        // keeps emitting.
        userService.getLoginEventObservable().subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(final LoginEvent loginEvent) {
                if (providers.keySet().contains(loginEvent.loginState)) {
                    updateProvider(loginEvent.loginState);
                }
            }
        });
    }

    private void updateProvider(final LoginState loginState) {
        // The old provider's stream is cancelled first; otherwise both providers would keep
        // pushing lists into the subject.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        final JackpotProvider provider = providers.get(loginState);
        // combineLatest waits until both sources have emitted. After that, every user-state change
        // re-pushes the latest jackpot list unchanged, so subscribers re-format it. Errors are
        // swallowed by the empty handler. A null list from the external provider's error path maps
        // to a null value, which the filter drops.
        subscription = Observable.combineLatest(provider.getJackpotObservable()
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Logger.d(throwable.getMessage());
                            }
                        }),
                userService.getUserStateObservable(), new Func2<List<JackpotInfo>, UserState, List<JackpotInfo>>() {
                    @Override
                    public List<JackpotInfo> call(final List<JackpotInfo> jackpotInfos, final UserState userState) {
                        return jackpotInfos;
                    }
                }).subscribe(jackpotUpdateSubject::onNext, throwable -> { });

    }

    @Override
    public Observable<String> getSimpleGameJackpotObservable(final GameInfo gameInfo) {
        // The chain drops games with no match, suppresses repeated values, formats the amount
        // through the user service, keeps only the latest value under backpressure and delivers on
        // the main thread.
        return jackpotUpdateSubject
                .map(new Func1<List<JackpotInfo>, Long>() {
                    @Override
                    public Long call(final List<JackpotInfo> jackpotInfoList) {
                        JackpotInfo jackpotInfo = null;
                        // A game with no jackpot id always maps to null and is filtered out.
                        if (gameInfo.getJackpotId() != null && !gameInfo.getJackpotId().isEmpty()) {
                            jackpotInfo = findJackpotInfo(gameInfo.getJackpotId(), jackpotInfoList);
                        }
                        final Long val;
                        if (jackpotInfo == null) {
                            val = null;
                        } else {
                            // Takes the largest value: for values {0:500, 1:1200} it uses 1200 and
                            // then adds step times whole seconds since the info was created.
                            long max = 0L;
                            for (int i = 0; i < jackpotInfo.getValues().size(); i++) {
                                final Long itValue = jackpotInfo.getValues().valueAt(i);
                                if (itValue != null && itValue > max) {
                                    max = itValue;
                                }
                            }
                            val = (long) JackpotManager.JackpotInfo.calculateFakeJackpotIncrease(max, jackpotInfo.step, jackpotInfo.timeStamp);
                        }
                        return val;
                    }
                })
                .filter(s -> s != null)
                .distinctUntilChanged()
                .map(val -> userService.formatMoney(val))
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onStart() {
        // The logged-out provider always starts here, whatever the current login state, until a
        // login event switches providers.
        updateProvider(LoginState.LoggedOut);
    }


    /**
     * Tries an exact, case-insensitive id match first and falls back to a prefix match. A null
     * list yields null.
     */
    private JackpotManager.JackpotInfo findJackpotInfo(final String gameId, final List<JackpotInfo> jackpots) {
        if (jackpots != null) {
            for (JackpotInfo item : jackpots) {
                if (item.getGameId().equalsIgnoreCase(gameId)) {
                    return item;
                }
            }

            return findJackpotInfoMax(gameId, jackpots);
        }
        return null;
    }

    /**
     * The prefix match is case-sensitive. It returns the entry holding the single highest value:
     * for id "abc", entries "abc_1"{100} and "abc_2"{300} give "abc_2". Entries whose values are
     * all 0 or less are never picked.
     */
    private JackpotManager.JackpotInfo findJackpotInfoMax(final String gameId, final List<JackpotInfo> jackpots) {
        JackpotManager.JackpotInfo maxJackpot = null;
        long maxJackpotValue = 0;
        for (JackpotManager.JackpotInfo item : jackpots) {
            if (item.getGameId().startsWith(gameId)) {
                for (int i = 0; i < item.getValues().size(); i++) {
                    final long itemValue = item.getValues().valueAt(i);
                    if (itemValue > maxJackpotValue) {
                        maxJackpotValue = itemValue;
                        maxJackpot = item;
                    }
                }
            }
        }
        return maxJackpot;
    }

    /**
     * A source of jackpot lists; each login state maps to one provider.
     */
    interface JackpotProvider {
        Observable<List<JackpotInfo>> getJackpotObservable();
    }
}
