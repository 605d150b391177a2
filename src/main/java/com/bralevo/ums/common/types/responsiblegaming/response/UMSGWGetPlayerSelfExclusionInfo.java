/*
 * Response payload for a self-exclusion lookup, describing what a player may choose. It holds
 * whether exclusion is allowed, the products, bets and periods that apply, per-product settings,
 * end types, deposit and cross-product flags, and a panic-button interval. Every property is a
 * wrapper type or a list, so each can be null when unset. The setters keep the caller's list
 * references without copying them.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class UMSGWGetPlayerSelfExclusionInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = 1L;
    /**
     * A Boolean wrapper gives three states: true, false, or null when absent; disableDeposits and
     * crossProduct work the same way.
     */
    private Boolean allowed;
    /**
     * These lists hold plain strings, so nothing here checks that the values are known names.
     */
    private List<String> products;
    private List<String> disableBets;
    private List<ProductSettingData> productSettings;
    private List<String> periods;
    private Boolean disableDeposits;
    /**
     * An Integer whose null means no interval was sent.
     */
    private Integer panicButtonInterval;
    private List<String> endTypes;
    private Boolean crossProduct;

    public Boolean getAllowed() {
        return allowed;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public List<String> getDisableBets() {
        return disableBets;
    }

    public void setDisableBets(List<String> disableBets) {
        this.disableBets = disableBets;
    }

    public List<ProductSettingData> getProductSettings() {
        return productSettings;
    }

    public void setProductSettings(List<ProductSettingData> productSettings) {
        this.productSettings = productSettings;
    }

    public List<String> getPeriods() {
        return periods;
    }

    public void setPeriods(List<String> periods) {
        this.periods = periods;
    }

    public Boolean getDisableDeposits() {
        return disableDeposits;
    }

    public void setDisableDeposits(Boolean disableDeposits) {
        this.disableDeposits = disableDeposits;
    }

    public Integer getPanicButtonInterval() {
        return panicButtonInterval;
    }

    public void setPanicButtonInterval(Integer panicButtonInterval) {
        this.panicButtonInterval = panicButtonInterval;
    }

    public List<String> getEndTypes() {
        return endTypes;
    }

    public void setEndTypes(List<String> endTypes) {
        this.endTypes = endTypes;
    }

    public Boolean getCrossProduct() {
        return crossProduct;
    }

    public void setCrossProduct(Boolean crossProduct) {
        this.crossProduct = crossProduct;
    }

    /**
     * A static accessor that returns the constant 1L; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Lists all nine own fields in declaration order and omits the inherited correlation id.
        return "UMSGWGetPlayerSelfExclusionInfo [allowed=" + allowed + ", products=" + products + ", disableBets="
                + disableBets + ", productSettings=" + productSettings + ", periods=" + periods + ", disableDeposits="
                + disableDeposits + ", panicButtonInterval=" + panicButtonInterval + ", endTypes=" + endTypes
                + ", crossProduct=" + crossProduct + "]";
    }

}
