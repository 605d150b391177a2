/*
 * Defines what the game layer asks of the active market regulation. This covers its type, handling
 * of regulation actions and of server alert and error notifications, and feature switches such as
 * autospin or spin-stop. It also covers currency formatting details, a spin permission check,
 * balance access and how game messages are run. Dialog policy is inherited from
 * RegulationDialogPolicy. AbstractRegulation implements everything here except getType, which
 * concrete subclasses supply.
 */
package com.bralevo.gameplatform.regulations;

import android.support.annotation.Nullable;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.unified.commons.RegulationDialogPolicy;

public interface IRegulation extends RegulationDialogPolicy {
               RegulationType getType();
                      boolean sendAction(RegulationAction action, RegulationCallback callback);
                      boolean handleCasinoAlertNotification(CasinoAlertNotification response);
                      boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo, @Nullable RegulationCallback callback);
                      boolean isUntilFeatureEnabled();
                      boolean isAutospinEnabled();
                      boolean isMarvelJackpotEnabled();
                      boolean isSpinStopDisabled();
                      String getDecimalSeparator();
                      String getGroupSeparator();
                      Integer getRegulationsFraction();
                      boolean isSymbolPrefix();
                      String getCountryCode();
                      String getCurrencySign();
                      String getCurrencyCode();
                      boolean isConfirmDialogEnabled();
                      /**
                       * The implementation decides whether a spin that changes the balance by this
                       * amount may go ahead.
                       */
                      boolean canSpin(long balanceChangeInCents);
                      String getRegulationsString();
                      void handleGameErrorNotification(boolean isFatal);
                      void setBalance(long balance);
                      long getBalance();
                      /**
                       * The implementation decides when the command runs; the base class runs it
                       * immediately.
                       */
                      void handleGameMessage(Runnable cmd);
                      boolean hasMoneyToBring();
                      void onServerBalanceChanged();
}
