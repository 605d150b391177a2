/*
 * Keeps the user's balances in the repository's BalanceInfo up to date and tells observers on the
 * main thread when they change. Handlers registered in subscribe feed two paths. The game-balance
 * path stores a raw cent amount and emits a BalanceState. The split-balance path converts each
 * reported amount to cents, formats it through the shared BalanceFormatter, stores a named Balance
 * and then emits one empty signal. The balance types kept are the total balance type plus the keys
 * of the regulation config's balance map. Otherwise a fixed demo amount in the language's currency
 * is set.
 */
package com.bralevo.middle.userservice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.system.common.types.api.security.authentication.GameDynamicBalanceChangeInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.ums.common.types.DynamicBalanceInfo;
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.model.Balance;
import com.bralevo.unified.commons.model.BalanceInfo;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.CurrencyFormat;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.network.types.balance.BalanceChangeNotificationInfo;
import com.bralevo.unified.network.types.balance.BalanceModel;
import com.bralevo.unified.network.types.balance.NotifyBalanceChangeNotificationMessage;
import com.bralevo.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class BalanceManager {
    /**
     * In cents, so 100000 is shown as 1,000.00 with a two-fraction format.
     */
    private static final long DEMO_BALANCE = 100000L;

    private final Repository repository;
    private final Analytics analytics;
    private Context context;

    /**
     * Emits a null signal once per processed split-balance notification, not once per balance.
     */
    private final PublishSubject<Void> balanceStatePublishSubject = PublishSubject.create();
    private final PublishSubject<BalanceState> gameBalanceStatePublishSubject = PublishSubject.create();
    private BalanceFormatter balanceFormatter;

    BalanceManager(Context context, Repository repository, Analytics analytics) {
        this.context = context;
        this.repository = repository;
        this.analytics = analytics;
        balanceFormatter = new BalanceFormatter(repository);
    }

    /**
     * Only switches to demo balances when the stored user info already reports logged out.
     */
    void onLogout() {
        if (!repository.getUserInfo().isLoggedIn()) {
            setDemoBalances();
        }
    }

    /**
     * Up to 100 undelivered signals are buffered for slow subscribers before delivery moves to the
     * Android main thread.
     */
    Observable<Void> getBalanceStateObservable() {
        return balanceStatePublishSubject.onBackpressureBuffer(100).observeOn(AndroidSchedulers.mainThread());
    }

    Observable<BalanceState> getGameBalanceStateObservable() {
        return gameBalanceStatePublishSubject.onBackpressureBuffer(100).observeOn(AndroidSchedulers.mainThread());
    }

    String formatMoney(long cents) {
        return formatMoney(cents, repository.getUserInfo().getBalanceInfo().getCurrencyId());
    }

    /**
     * Returns an empty string, not null, when no total balance has been stored yet.
     */
    String getTotalBalance() {
        Balance totalBalance = repository.getUserInfo().getBalanceInfo().getBalances().get("casino_gaming_balance");
        return totalBalance != null ? totalBalance.formattedValue : "";
    }

    /**
     * The result follows the config map's key order; configured types with no stored balance are
     * skipped, and a missing config gives an empty list.
     */
    List<Balance> getSplitBalances() {
        List<Balance> balances = new ArrayList<>();
        Map<String, String> configBalances = getConfigBalances();
        if (configBalances != null) {
            for (String balanceType : configBalances.keySet()) {
                Balance balance = repository.getUserInfo().getBalanceInfo().getBalances().get(balanceType);
                if (balance != null) {
                    balances.add(balance);
                }
            }
        }
        return balances;
    }

    /**
     * An empty or null currency id falls back to the currency of the format for the user's
     * language.
     */
    private String formatMoney(long cents, String currencyId) {
        if (TextUtils.isEmpty(currencyId)) {
            String userLanguage = Utils.getLanguage(context, repository);
            currencyId = repository.getCurrencyConfig().getFormatByLanguageCode(userLanguage).getCurrencyCode();
        }
        CurrencyFormat format = repository.getCurrencyConfig().getFormatByCurrencyCode(currencyId);
        return balanceFormatter.centsToString(cents, format);
    }

    /**
     * Clears the split balances first, then sends the demo amount through the game-balance path so
     * game-balance subscribers are notified.
     */
    private void setDemoBalances() {
        BalanceInfo balanceInfo = repository.getUserInfo().getBalanceInfo();
        balanceInfo.getBalances().clear();
        String currency = repository.getCurrencyConfig().getFormatByLanguageCode(Utils.getLanguage(context, repository)).getCurrencyCode();
        balanceInfo.setCurrencyId(currency);
        handleGameBalanceChange(DEMO_BALANCE, currency);
    }

    private void handleBalanceChangeNotification(BalanceChangeNotificationInfo info) {
        for (BalanceModel balanceModel : info.getBalances()) {
            String balanceType = balanceModel.getBalanceType();
            String currency = balanceModel.getBalance().getCurrencyCode();
            // Scales to cents and truncates any further digits: an amount of 12.345 becomes
            // 1234.5, then 1234.
            long balance = balanceModel.getBalance().getAmount().multiply(BigDecimal.valueOf(100L)).longValue();
            handleBalanceChange(balanceType, currency, balance);
        }

        balanceStatePublishSubject.onNext(null);
    }

    private void handleBalanceChangeNotification(DynamicBalancesInfo data) {
        for (DynamicBalanceInfo balanceModel : data.getBalances()) {
            String balanceType = balanceModel.getBalanceType();
            String currency = balanceModel.getBalance().getCurrencyCode();
            // Parses the amount string as a double, then moves the point: "12.34" becomes 1234. A
            // parse failure here is not caught.
            long balance = BigDecimal.valueOf(Double.valueOf(balanceModel.getBalance().getAmount())).movePointRight(2).longValue();
            handleBalanceChange(balanceType, currency, balance);
        }
        balanceStatePublishSubject.onNext(null);
    }

    /**
     * Ignores types that are neither the total nor configured. Each handled balance overwrites the
     * stored currency id, so the last one in a notification wins.
     */
    private void handleBalanceChange(String balanceType, String currency, long balance) {
        if (needToHandleBalance(balanceType)) {
            BalanceInfo balanceInfo = repository.getUserInfo().getBalanceInfo();
            balanceInfo.setCurrencyId(currency);
            String formattedBalance = formatMoney(balance, currency);
            String balanceName = getBalanceNameByType(balanceType);
            Balance newOgpBalance = new Balance(formattedBalance, balanceName, balanceType);
            balanceInfo.setBalance(balanceType, newOgpBalance);

            // Only the total balance sends the analytics event, carrying both the formatted text
            // and the raw cents.
            if (isTotalBalance(balanceType)) {
                analytics.sendEvent(Events.just("real_balance_update")
                        .withPlaceholder("{amount}", formattedBalance)
                        .withPlaceholder("{amount_cents}", String.valueOf(balance))
                        .withPlaceholder("{currency}", currency)
                );
            }
        }
    }

    private boolean needToHandleBalance(String balanceType) {
        Map<String, String> configBalances = getConfigBalances();
        return isTotalBalance(balanceType) || (configBalances != null && configBalances.containsKey(balanceType));
    }

    private boolean isTotalBalance(@NonNull String balanceType) {
        return balanceType.equalsIgnoreCase("casino_gaming_balance");
    }

    /**
     * A name from the config wins; otherwise the total type gets its fixed text key and any other
     * type gets an empty string.
     */
    @NonNull
    private String getBalanceNameByType(String balanceType) {
        Map<String, String> configBalances = getConfigBalances();
        return configBalances != null && configBalances.containsKey(balanceType) ?
                configBalances.get(balanceType) :
                isTotalBalance(balanceType) ? "LOBBY_BALANCE_POPUP_TOTAL_BALANCE" : "";
    }

    @Nullable
    private Map<String, String> getConfigBalances() {
        RegulationConfig regulationConfig = repository.getRegulationConfig();
        return regulationConfig != null ? regulationConfig.getBalances() : null;
    }

    /**
     * Stores the amount before emitting, so a subscriber reading the repository on the event sees
     * the new value.
     */
    private void handleGameBalanceChange(long balanceInCents, String currency) {
        repository.getUserInfo().getBalanceInfo().setGameBalance(balanceInCents);
        repository.getUserInfo().getBalanceInfo().setCurrencyId(currency);
        gameBalanceStatePublishSubject.onNext(new BalanceState(currency, balanceInCents));
    }

    /**
     * Registers three handlers with the network manager; before this is called, no notification
     * updates any balance.
     */
    public void subscribe(@NonNull NCNetworkManager networkManager) {
        networkManager.registerEventHandler(new IEventHandler<GameDynamicBalanceChangeNotification>() {
            @Override
            public void onEvent(GameDynamicBalanceChangeNotification responseMessage) {
                GameDynamicBalanceChangeInfo data = responseMessage.getData();
                // Only a null or zero balance type is treated as the game balance; other types are
                // ignored.
                if (data.getTypeBalance() == null || data.getTypeBalance() == 0) {
                    handleGameBalanceChange(data.getBalanceInCents(), data.getCurrency());
                }
            }
        }, GameDynamicBalanceChangeNotification.class);
        networkManager.registerEventHandler(new IEventHandler<NotifyBalanceChangeNotificationMessage>() {
            @Override
            public void onEvent(NotifyBalanceChangeNotificationMessage responseMessage) {
                handleBalanceChangeNotification(responseMessage.getData());
            }
        }, NotifyBalanceChangeNotificationMessage.class);
        networkManager.registerEventHandler(new IEventHandler<UMSGW_DynamicBalancesNotification>() {
            @Override
            public void onEvent(UMSGW_DynamicBalancesNotification responseMessage) {
                DynamicBalancesInfo data = responseMessage.getData();
                if (data.getBalances() == null) return;
                // Only the first entry of the total type is acted on; without one, the whole
                // notification is dropped.
                for (DynamicBalanceInfo balance:data.getBalances()) {
                    if ("casino_gaming_balance".equalsIgnoreCase(balance.getBalanceType())) {
                        OGPMoneyInfo moneyInfo = balance.getBalance();
                        if (moneyInfo == null) continue;
                        long money = 0;
                        try {
                            // If the amount cannot be parsed, the error is printed and the game
                            // balance is still set, to 0.
                            money = BigDecimal.valueOf(Double.parseDouble(moneyInfo.getAmount())).movePointRight(2).longValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handleGameBalanceChange(money, moneyInfo.getCurrencyCode());
                        // After the game balance, the whole list also goes through the
                        // split-balance path, so both subjects emit for the same notification.
                        handleBalanceChangeNotification(data);
                        return;
                    }
                }
            }
        }, UMSGW_DynamicBalancesNotification.class);
    }

    public void setDefaultCurrency() {
        setDemoBalances();
    }
}
