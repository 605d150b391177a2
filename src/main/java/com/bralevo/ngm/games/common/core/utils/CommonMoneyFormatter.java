package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.ShortNumberFormatConfig;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.Iterator;
import java.util.Map;

public class CommonMoneyFormatter extends MoneyFormatter {

    public CommonMoneyFormatter(Map<String, String> moneyFormats, String decimalSeparator, String groupSeparator, String currency, String currencySeparator,boolean keepDecimalZeros, boolean signPrefix) {
        super(moneyFormats, decimalSeparator, groupSeparator, currency, currencySeparator, keepDecimalZeros, signPrefix);
    }

    /**
     * Short number format: "12304 -> 12.3k", default MoneyFormatter.formatAmount() implementation is using if config.getShortNumberFormat() equals null.
     * ShortNumberFormat config should contain shortcut map defined in ascending order, like: {3->k; 6->M; 9->B etc.}, where 3,6,9..
     * are pow of ten towards shortcut from lowest to biggest
     */
    public String formatShort(long amount) {
        return formatShort(amount, isKeepZeros());
    }

    /**
     * Short number format: "12304 -> 12.3k", default MoneyFormatter.formatAmount() implementation is using if config.getShortNumberFormat() equals null.
     * ShortNumberFormat config should contain shortcut map defined in ascending order, like: {3->k; 6->M; 9->B etc.}, where 3,6,9..
     * are pow of ten towards shortcut from lowest to biggest
     */
    public String formatShort(long amount, boolean keepZeros) {
        ShortNumberFormatConfig cfg = GameContext.config().getShortNumberFormat();
        StringBuilder sb = new StringBuilder(String.valueOf(amount));
        // Only amounts whose digit count is above the allowed length are shortened; all others go
        // to formatAmount.
        if(cfg != null && sb.length() > cfg.getAllowedLength()) {
            // endPos counts the digits minus two; a shortcut is used only when endPos is above its
            // power.
            int endPos = sb.length() - 2;
            Integer pow = null;
            // The first matching key wins, so the key order of the shortcuts map decides which
            // suffix is picked.
            for (Iterator<Integer> iterator = cfg.getShortcuts().keySet().iterator(); iterator.hasNext();) {
                pow = iterator.next();
                if(endPos > pow) {
                    int fractStart = endPos - pow;
                    int fractEnd = fractStart;
                    // Fraction digits are kept only when one of them is non-zero; if they are all
                    // zeros, none are kept.
                    for(int i = fractStart, n = Math.min(fractStart + cfg.getFractLength(), sb.length()); i < n; i++) {
                        if(sb.charAt(i) != '0') fractEnd = n;
                    }
                    sb.delete(fractEnd, sb.length());
                    if(fractStart != fractEnd) sb.insert(fractStart, getDecimalSeparator());
                    // Group separators go every three digits, moving left from the integer part's
                    // end.
                    if(!getGroupSeparator().isEmpty()) for(int i = fractStart -3; i > 0; i -= 3) sb.insert(i, getGroupSeparator());
                    sb.append(cfg.getShortcuts().get(pow));
                    // The currency sign is looked up by the lower-cased currency code; when no
                    // sign is found, none is added.
                    String sign = getMoneyFormats().get(getCurrency().toLowerCase());
                    if(sign != null) {
                        if(isSignPrefix()) sb.insert(0, getCurrencySeparator()).insert(0, sign);
                        else sb.append(getCurrencySeparator()).append(sign);
                    }
                    return sb.toString();
                }
            }
        }
        return super.formatAmount(amount, keepZeros);
    }
}
