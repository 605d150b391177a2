package com.bralevo.utils.i18n;

import java.util.Map;

/**
 * Formats amounts given in cents as money text: group separators every three digits, two
 * decimals (left out for whole amounts unless zeros are kept) and the currency sign before or
 * after the number.
 */
public class MoneyFormatter {

    private final Map<String, String> moneyFormats;
    private final String decimalSeparator;
    private final String groupSeparator;
    private final String currency;
    private final String currencySeparator;
    private final boolean keepZeros;
    private final boolean signPrefix;

    /**
     * @param moneyFormats currency sign by lower-cased currency code
     */
    public MoneyFormatter(Map<String, String> moneyFormats, String decimalSeparator, String groupSeparator,
                          String currency, String currencySeparator, boolean keepZeros, boolean signPrefix) {
        this.moneyFormats = moneyFormats;
        // A missing decimal separator defaults to a dot. A missing group or currency separator
        // becomes empty, which turns grouping off or puts the sign right next to the number.
        this.decimalSeparator = decimalSeparator == null ? "." : decimalSeparator;
        this.groupSeparator = groupSeparator == null ? "" : groupSeparator;
        // May be null, in which case formatAmount(long) prints no currency sign.
        this.currency = currency;
        this.currencySeparator = currencySeparator == null ? "" : currencySeparator;
        this.keepZeros = keepZeros;
        this.signPrefix = signPrefix;
    }

    public String formatAmount(long amount) {
        return formatAmount(amount, keepZeros);
    }

    public String formatAmount(long amount, boolean keepZeros) {
        return formatAmount(currency, amount, keepZeros);
    }

    /**
     * @param currency currency code whose sign is added; null for the number alone
     */
    public String formatAmount(String currency, long amount, boolean keepZeros) {
        // Formats the absolute value and adds the minus sign last, so it goes before a prefixed
        // sign: "-$5".
        long abs = Math.abs(amount);
        StringBuilder sb = new StringBuilder(String.valueOf(abs / 100));
        if (!groupSeparator.isEmpty()) {
            // Inserts from the right so earlier positions stay valid: 1234567 becomes "1234,567",
            // then "1,234,567".
            for (int i = sb.length() - 3; i > 0; i -= 3) {
                sb.insert(i, groupSeparator);
            }
        }
        // With "." and ",": 123456789 cents gives "1,234,567.89"; 500 cents gives "5", or "5.00"
        // when zeros are kept.
        long cents = abs % 100;
        if (cents != 0 || keepZeros) {
            // Pads to two digits: 5 cents gives ".05".
            sb.append(decimalSeparator).append(cents < 10 ? "0" : "").append(cents);
        }
        // Codes are looked up lower-cased. A code missing from moneyFormats gives the number
        // without a sign.
        String sign = currency == null ? null : moneyFormats.get(currency.toLowerCase());
        if (sign != null) {
            if (signPrefix) {
                sb.insert(0, currencySeparator).insert(0, sign);
            } else {
                sb.append(currencySeparator).append(sign);
            }
        }
        if (amount < 0) {
            sb.insert(0, '-');
        }
        return sb.toString();
    }

    public Map<String, String> getMoneyFormats() {
        return moneyFormats;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public boolean isKeepZeros() {
        return keepZeros;
    }

    public boolean isSignPrefix() {
        return signPrefix;
    }
}
