/*
 * Holds one balance update: a version number, a byte type code, the change amount and the
 * resulting full balance as OGPMoneyInfo values, a trigger id and a flag for showing the change.
 * The string-based constructor builds both money values from amount and currency strings and hands
 * them to the object-based constructor, which assigns all six fields in one go. The no-argument
 * constructor leaves 0, 0, null, null, null and false for the setters to fill in.
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class GWBalanceUpdate implements IData {
    private long balanceVersion;
    /**
     * Signed byte, so only codes from -128 to 127 fit; a caller holding an int must cast it
     * explicitly.
     */
    private byte balanceType;
    private OGPMoneyInfo delta;
    private OGPMoneyInfo fullBalance;
    private String triggerId;
    private boolean showBalanceChange;

    public GWBalanceUpdate() {
    }

    /**
     * Each money pair is passed to OGPMoneyInfo currency code first, then amount. For example, (5,
     * 1, "10.00", "EUR", "110.00", "EUR", "t1", true) yields delta OGPMoneyInfo("EUR", "10.00")
     * and fullBalance OGPMoneyInfo("EUR", "110.00").
     */
    public GWBalanceUpdate(long balanceVersion, byte balanceType, String deltaMoneyAmount, String deltaMoneyCurrencyCode, String fullBalanceMoneyAmount, String fullBalanceMoneyCurrencyCode, String triggerId, boolean showbalanceChange) {
        this(balanceVersion, balanceType,
                new OGPMoneyInfo(deltaMoneyCurrencyCode, deltaMoneyAmount),
                new OGPMoneyInfo(fullBalanceMoneyCurrencyCode, fullBalanceMoneyAmount),
                triggerId, showbalanceChange);
    }

    public GWBalanceUpdate(long balanceVersion, byte balanceType, OGPMoneyInfo delta, OGPMoneyInfo fullBalance, String triggerId, boolean showBalanceChange) {
        this.balanceVersion = balanceVersion;
        this.balanceType = balanceType;
        this.delta = delta;
        this.fullBalance = fullBalance;
        this.triggerId = triggerId;
        this.showBalanceChange = showBalanceChange;
    }

    public long getBalanceVersion() {
        return balanceVersion;
    }

    public void setBalanceVersion(long balanceVersion) {
        this.balanceVersion = balanceVersion;
    }

    public byte getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(byte balanceType) {
        this.balanceType = balanceType;
    }

    public OGPMoneyInfo getDelta() {
        return delta;
    }

    public void setDelta(OGPMoneyInfo delta) {
        this.delta = delta;
    }

    public OGPMoneyInfo getFullBalance() {
        return fullBalance;
    }

    public void setFullBalance(OGPMoneyInfo fullBalance) {
        this.fullBalance = fullBalance;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public boolean getShowBalanceChange() {
        return showBalanceChange;
    }

    public void setShowBalanceChange(boolean showbalanceChange) {
        this.showBalanceChange = showbalanceChange;
    }

    @Override
    public String toString() {
        // Each money value appears through OGPMoneyInfo's own toString, or as "null" when it was
        // never set.
        return "GWBalanceUpdate [balanceVersion=" + balanceVersion + ", balanceType="
                + balanceType + ", delta=" + delta + ", fullBalance="
                + fullBalance + ", triggerId=" + triggerId
                + ", showBalanceChange=" + showBalanceChange + "]";
    }
}
