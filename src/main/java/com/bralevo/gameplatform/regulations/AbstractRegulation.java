/*
 * Base class for per-market regulation rules. It holds the record loaded for the active market and
 * answers the IRegulation queries from that record's RegulationResponse, with permissive or empty
 * defaults for the actions and handlers that subclasses may override. updateCurrency overwrites
 * the response's currency code, symbol and format with the lobby's, and every currency getter
 * reads that response, so it must run before those values are read. Balance goes to and comes from
 * the lobby, not the record. The platform and listener are injected after construction and are
 * null until then.
 */
package com.bralevo.gameplatform.regulations;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationResponse;

import rx.Completable;

public abstract class AbstractRegulation implements IRegulation {
    protected final Context context;
    /**
     * Records come from RegulationsProvider's map, which returns the same instance for a type on
     * every call. Changes made through this field are therefore seen by any other regulation built
     * for that type.
     */
    protected RegulationRecord mRecord;
    protected final Lobby lobby;
    protected RegulationListener mListener;
    protected Platform platform;

    protected AbstractRegulation(Context context, RegulationRecord record) {
        this.context = context;
        this.mRecord = record;
        // Captured once here; updateCurrency looks the lobby up afresh instead of using this
        // field.
        this.lobby = NCGamePlatform.get().getLobby();
    }

    public void injectPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setListener(RegulationListener listener) {
        this.mListener = listener;
    }

    public void onResume(Completable gameLoadedCompletable) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void updateCurrency() {
        // Mutates the response in place rather than a copy. After this call, the lobby's code,
        // sign and format replace whatever the bundled JSON held for this record.
        RegulationResponse response = mRecord.getRegulationResponse();
        response.setCurrency(NCGamePlatform.get().getLobby().getCurrencyCode());
        response.getCurrencyFormat().setSymbol(NCGamePlatform.get().getLobby().getCurrencySign());
        response.getCurrencyFormat().updateWithLobbyFormat(NCGamePlatform.get().getLobby().getCurrencyFormat());
    }

    @Override
    public boolean sendAction(RegulationAction action, RegulationCallback callback) {
        return false;
    }

    @Override
    public boolean handleCasinoAlertNotification(CasinoAlertNotification response) {
        return false;
    }

    @Override
    public boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo, @Nullable RegulationCallback callback) {
        return false;
    }

    public RegulationRecord getRecord() {
        return mRecord;
    }

    @Override
    public boolean isUntilFeatureEnabled() {
        // Each feature flag is read from the response on every call, so edits to the record take
        // effect without rebuilding the regulation.
        return mRecord.getRegulationResponse().isUntilFeature();
    }

    @Override
    public boolean isAutospinEnabled() {
        return mRecord.getRegulationResponse().isAutospin();
    }

    @Override
    public boolean isMarvelJackpotEnabled() {
        return mRecord.getRegulationResponse().isMarvelJackpot();
    }

    @Override
    public boolean isSpinStopDisabled() {
        return mRecord.getRegulationResponse().isSpinStopDisabled();
    }

    @Override
    public String getDecimalSeparator() {
        return mRecord.getRegulationResponse().getCurrencyFormat().getDecimalSeparator();
    }

    @Override
    public String getGroupSeparator() {
        return mRecord.getRegulationResponse().getCurrencyFormat().getGroupSeparator();
    }

    @Override
    public Integer getRegulationsFraction() {
        return mRecord.getRegulationResponse().getCurrencyFormat().getFraction();
    }

    @Override
    public boolean isSymbolPrefix() {
        return mRecord.getRegulationResponse().getCurrencyFormat().isSymbolPrefix();
    }

    @Override
    public String getCountryCode() {
        return "GBP";
    }

    @Override
    public String getCurrencySign() {
        return mRecord.getRegulationResponse().getCurrencyFormat().getSymbol();
    }

    @Override
    public String getCurrencyCode() {
        return mRecord.getRegulationResponse().getCurrency();
    }

    @Override
    public boolean isConfirmDialogEnabled() {
        return mRecord.getRegulationResponse().isConfirmDialog();
    }

    /**
     * Allows every spin by default; subclasses that enforce limits override this.
     */
    @Override
    public boolean canSpin(long balanceChangeInCents) {
        return true;
    }

    @Override
    public String getRegulationsString() {
        // Reflects whatever is in the response at call time, including help regulations if
        // Regulations.getRegulationsString has set them on the same object.
        return mRecord.getRegulationResponse().toString();
    }

    public boolean updateGameBalanceFromServer() {
        return true;
    }

    public boolean handleInsufficientBalance() {
        return false;
    }

    public boolean skipBalanceFromGame() {
        return true;
    }

    @Override
    public void handleGameErrorNotification(boolean isFatal) {
    }

    public void onAlertButtonClicked(int requestId, int buttonType, @Nullable Bundle extras) {

    }

    @Override
    public void setBalance(long balance) {
        // Passes the lobby's own currency code with the amount, so the balance is stored in the
        // lobby's currency, not the record's.
        lobby.setGameBalance(lobby.getCurrencyCode(), balance);
    }

    @Override
    public long getBalance() {
        return lobby.getGameBalance();
    }

    @Override
    public void handleGameMessage(Runnable runnable) {
        // Runs the command at once on the calling thread; subclasses may override this to defer or
        // drop game messages.
        runnable.run();
    }

    public boolean isShowFreeSpinsOnGameLaunch() {
        return lobby.isShowFreeSpinsOnGameLaunch();
    }

    @Override
    public boolean canShowWindowSessionDialogs() {
        return true;
    }

    @Override
    public boolean hasMoneyToBring() {
        return false;
    }

    @Override
    public void onServerBalanceChanged() {

    }
}
