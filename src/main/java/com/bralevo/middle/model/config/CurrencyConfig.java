/*
 * Currency symbols and formats from Gson-read config, looked up by currency code or language code,
 * with the defaultCurrencyFormat key as fallback.
 */
package com.bralevo.middle.model.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.CurrencyFormat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CurrencyConfig {
    @SerializedName("currencySymbolByCode")
    private Map<String, String> currencies;
    @SerializedName("formatByLanguageCode")
    private Map<String, CurrencyFormat> formatByLanguageCode;
    private Map<String, CurrencyFormat> formatByCurrencyCode;

    @SerializedName("defaultCurrencyFormat")
    private String defaultCurrencyFormat;

    /**
     * Lowercases the code before lookup and returns the input unchanged when no symbol exists. For
     * example, "USD" is looked up as "usd" and comes back as "USD" if missing.
     */
    public String getCurrencySign(final String currency) {
        final String currencyCode = currency.toLowerCase();

        return currencies.containsKey(currencyCode) ? currencies.get(currencyCode) : currency;
    }

    public CurrencyFormat getFormatByLanguageCode(final String langCode) {
        // An unknown language code falls back to the entry keyed by defaultCurrencyFormat, which
        // may itself be absent and give null.
        final String formatCode = formatByLanguageCode.containsKey(langCode) ? langCode : defaultCurrencyFormat;

        return formatByLanguageCode.get(formatCode);
    }

    public CurrencyFormat getFormatByCurrencyCode(final String countryCurrencyCode) {
        // Index by lowercased currency code, built once from the language formats. When two
        // languages share a currency, the one iterated last wins.
        if (formatByCurrencyCode == null) {
            formatByCurrencyCode = new HashMap<>();
            final Collection<CurrencyFormat> collection = formatByLanguageCode.values();
            for (final CurrencyFormat item : collection) {
                formatByCurrencyCode.put(item.getCurrencyCode().toLowerCase(), item);
            }
        }
        final CurrencyFormat format;
        if (!TextUtils.isEmpty(countryCurrencyCode) && formatByCurrencyCode.containsKey(countryCurrencyCode.toLowerCase())) {
            format = formatByCurrencyCode.get(countryCurrencyCode.toLowerCase());
        } else {
            final CurrencyFormat defaultCurrencyFormat = formatByLanguageCode.get(this.defaultCurrencyFormat);
            // Empty or unknown codes get the default format. A null code also borrows the
            // defaultCurrencyFormat key as its currency code.
            final String currencyCode = countryCurrencyCode == null ? this.defaultCurrencyFormat : countryCurrencyCode;
            format = CurrencyFormat.createWithFormatAndCurrencyCode(defaultCurrencyFormat, currencyCode);
        }
        return format;
    }
}
