/*
 * Mutable state for the Italy money flow: regulator codes copied from a RegulatorLoginInfo, the
 * brought amount, the in-game balance, fsb price, currency sign, the selected mode, a Balance
 * snapshot and a flag for the mode-change notification. Only the limit is fixed at construction;
 * every other field changes through setters.
 */
package com.bralevo.unified.commons.dialogs.italy;

import android.support.annotation.IntDef;

import com.bralevo.casino.common.types.game.response.RegulatorLoginInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItalyModel {

    /**
     * SOURCE retention means the IntDef only guides lint checks, so at runtime any int can still
     * be stored as a mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NO_MODE, REAL_MONEY_MODE, BONUS_MODE})
    public @interface ItalyMode{}

    /**
     * NO_MODE is -1 to stay apart from the two real modes, 0 and 1, and it is the starting value
     * of mode.
     */
    public static final int NO_MODE = -1;
    public static final int REAL_MONEY_MODE = 0;
    public static final int BONUS_MODE = 1;

    private String aamsCode;
    private String ropCode;
    private String ropDate;

    private long brought;
    private long inGameBalance;
    private int fsbPrice;
    private String currencySign;

    private @ItalyMode int mode = NO_MODE;

    /**
     * Starts as an all-zero Balance rather than null, so getBalance can be read before setBalance
     * is called.
     */
    private Balance balance = new Balance(0, 0, 0);
    private boolean isNotificationShowed;

    private final long limit;

    public ItalyModel(long limit) {
        this.limit = limit;
    }

    /**
     * Overwrites all three regulator codes at once; a null info throws NullPointerException.
     */
    public void setLoginInfo(RegulatorLoginInfo info) {
        this.aamsCode = info.getAamsCode();
        this.ropCode = info.getRopCode();
        this.ropDate = info.getRopDate();
    }

    public void setAamsCode(String aamsCode) {
        this.aamsCode = aamsCode;
    }

    public void setRopCode(String ropCode) {
        this.ropCode = ropCode;
    }

    public void setRopDate(String ropDate) {
        this.ropDate = ropDate;
    }

    public void setInGameBalance(long inGameBalance) {
        this.inGameBalance = inGameBalance;
    }

    public long getInGameBalance() {
        return inGameBalance;
    }

    public void setFsbPrice(int fsbPrice) {
        this.fsbPrice = fsbPrice;
    }

    public int getFsbPrice() {
        return fsbPrice;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public long getBrought() {
        return brought;
    }

    public long getLimit() {
        return limit;
    }

    public String getAamsCode() {
        return aamsCode;
    }

    public String getRopCode() {
        return ropCode;
    }

    public String getRopDate() {
        return ropDate;
    }

    public void setBrought(long brought) {
        this.brought = brought;
    }

    /**
     * fsbPrice is widened to long before the multiply, so the product is computed in long; for
     * example, a price of 20 and 5 spins give 100.
     */
    public long spinsToCoins(long spins) {
        return fsbPrice * spins;
    }

    public void setSelectedMode(@ItalyMode int mode) {
        this.mode = mode;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public Balance getBalance() {
        return balance;
    }

    /**
     * Reads the flag that setNotificationShowed writes.
     */
    public boolean isChangeModeNotificationShowed() {
        return isNotificationShowed;
    }

    public void setNotificationShowed(boolean notificationShowed) {
        isNotificationShowed = notificationShowed;
    }

    @ItalyMode
    public int getSelectedMode() {
        return mode;
    }

    /**
     * Immutable snapshot; a changed balance is stored by passing a new instance to setBalance.
     */
    public static class Balance {
        public final long realMoneyBalance;
        public final long gameBonusBalance;
        public final long freeSpins;

        public Balance(long realMoneyBalance, long gameBonusBalance, long freeSpins) {
            this.realMoneyBalance = realMoneyBalance;
            this.gameBonusBalance = gameBonusBalance;
            this.freeSpins = freeSpins;
        }

        /**
         * Strictly positive check, so zero or a negative count means no free spins; hasGameBonuses
         * uses the same rule.
         */
        public boolean hasFreeSpins() {
            return freeSpins > 0;
        }

        public boolean hasGameBonuses() {
            return gameBonusBalance > 0;
        }

        @Override
        public String toString() {
            return "Balance{" +
                    "gameBonusBalance=" + gameBonusBalance +
                    ", freeSpins=" + freeSpins +
                    ", realMoneyBalance=" + realMoneyBalance +
                    '}';
        }
    }
}
