/*
 * Turns an amount in cents into display text for a given CurrencyFormat. It builds the currency
 * sign, separator symbols and DecimalFormat for the last format it saw and keeps them, so later
 * calls with an equal format reuse them.
 */
package com.bralevo.middle.userservice;

import com.bralevo.middle.data.Repository;
import com.bralevo.unified.commons.model.CurrencyFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

class BalanceFormatter {
    private static final String CURRENCY_SIGN = "\u00a4";
    private static final String PATTERN = "#,###.##";

    private final Repository repository;

    /**
     * Cache of the last format and the objects built from it; these fields are only written inside
     * the synchronized method, which rebuilds all of them together.
     */
    private volatile CurrencyFormat format;
    private volatile DecimalFormatSymbols dfs;
    private volatile String currencySign;
    private volatile DecimalFormat decimalFormat;

    BalanceFormatter(Repository repository) {
        this.repository = repository;
    }

    /**
     * Synchronized because the cache is checked, rebuilt and read as one step; a format that
     * differs from the cached one replaces the whole cache, so alternating between two formats
     * rebuilds it on every call.
     */
    synchronized String centsToString(long cents, CurrencyFormat format) {
        if (this.format == null || !this.format.equals(format)) {
            this.format = format;
            dfs = new DecimalFormatSymbols();
            currencySign = repository.getCurrencyConfig().getCurrencySign(format.getCurrencyCode());
            if (format.isSymbolSeparatedWithSpace()) {
                // The space goes on the side facing the number, so a prefix sign becomes sign plus
                // space and a suffix sign becomes space plus sign.
                currencySign = format.isSymbolPrefix() ? currencySign + " " : " " + currencySign;
            }
            dfs.setDecimalSeparator(format.getDecimalSeparator());
            dfs.setGroupingSeparator(format.getGroupSeparator());
            decimalFormat = new DecimalFormat(PATTERN, dfs);
            // Setting both the minimum and the maximum fixes the digit count: with 2 fractions,
            // ',' grouping and '.' decimal, 123456 cents gives "1,234.56".
            decimalFormat.setMaximumFractionDigits(format.getFractions());
            decimalFormat.setMinimumFractionDigits(format.getFractions());
        }

        final String formattedMoney = decimalFormat.format(cents / 100d);

        return format.isSymbolPrefix() ? (currencySign + formattedMoney) : (formattedMoney + currencySign);
    }
}
