/*
 * Immutable display record of one balance: its already formatted value, a name and the balance
 * type key.
 */
package com.bralevo.unified.commons.model;

public class Balance {

    public final String formattedValue;
    public final String name;
    public final String balanceType;

    public Balance(String formattedValue, String name, String balanceType) {
        this.formattedValue = formattedValue;
        this.name = name;
        this.balanceType = balanceType;
    }
}
