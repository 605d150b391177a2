package com.bralevo.ngm.games.common.table.card.ui.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.NumbersConfig;

import java.util.Map;

public final class BjFormatUtils {

    /**
     * Formats amount.
     *
     * Amounts at or above the configured maximum allowed amount are shortened
     * using the first configured number shortcut that yields at least one whole unit.
     *
     * @param amount value to format
     * @param fillDecimals whether decimal zeros are kept
     * @return string representation of amount
     */
    public static String formatAmount(long amount,boolean fillDecimals) {
        // The config may lack a "numbers" item; then no shortening happens and the plain formatted
        // amount is returned.
        NumbersConfig cfg = (NumbersConfig) BjGame.config().getConfigItem("numbers");
        String result = GameContext.formatAmount(amount,fillDecimals);
        if (cfg != null && amount >= cfg.getMaxAllowedAmount()) {
            // The first shortcut that gives at least one whole unit wins, so iteration order of
            // the map decides which suffix is used.
            for (Map.Entry<String, Integer> shortcut : cfg.getNumberShortcuts().entrySet()) {

                int splitter = shortcut.getValue();
                long division = amount / splitter;
                // Amounts are in cents, so the quotient is divided by 100 again to count whole
                // units.
                long big = removeCents(division);
                if (big >= 1) {
                    result = GameContext.formatAmount(division,fillDecimals);
                    // Example with splitter 1000 and amount 1234500: division 1234, big 12,
                    // remainder 12345 - 12000 = 345, fraction 345.
                    long remainder = removeCents(amount) - splitter * big;
                    long fractionValue = remainder * 1000 / splitter;
                    if (fractionValue > 0) {
                        String separator = GameContext.moneyFormatter().getDecimalSeparator();
                        // Replaces the numeric part with a placeholder so currency symbols around
                        // it survive when the shortened figure is put back.
                        result = result.replaceAll("[0-9]+/*\\D*[0-9]*", "-");
                        String finalResult = big + separator + getFractionValue(fractionValue);
                        result = result.replace("-", finalResult) + shortcut.getKey();
                    } else {
                        result = result + shortcut.getKey();
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Trims or zero-pads the fraction digits (thousandths) to the configured count; with 2 digits,
     * 345 becomes "34" and 45 becomes "04".
     */
    private static String getFractionValue(long val) {
        String result = appendWithZero(String.valueOf(val), 3);
        NumbersConfig config = (NumbersConfig) BjGame.config().getConfigItem("numbers");
        int numbersAfterComma = config.getNumbersAfterComma();
        int valLength = result.length();
        if (valLength != numbersAfterComma) {
            if (valLength > numbersAfterComma) {
                result = result.substring(0, numbersAfterComma);
            } else {
                result = appendWithZero(result, numbersAfterComma);
            }
        }
        return result;
    }

    /**
     * Pads on the left, so leading zeros keep the digits' place value.
     */
    private static String appendWithZero(String strValue, int desiredLength) {
        StringBuilder result = new StringBuilder(strValue);
        while (result.length() < desiredLength) {
            result.insert(0, "0");
        }
        return result.toString();
    }

    private static long removeCents(long amount) {
        return amount / 100;
    }
}
