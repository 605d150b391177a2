/*
 * Formats amounts in short form with a suffix from the short-number config. It falls back to the
 * inherited formatAmount when the digit string is no longer than the allowed length or when no
 * configured power fits. If the money formats hold a sign for the currency, that sign is added as
 * a prefix or a suffix.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.ShortNumberFormatConfig;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.Map;

public class CommonMoneyFormatter extends MoneyFormatter {

	public CommonMoneyFormatter(Map<String, String> moneyFormats, String decimalSeparator, String groupSeparator,
								String currency, String currencySeparator, boolean keepDecimalZeros, boolean signPrefix) {
		super(moneyFormats, decimalSeparator, groupSeparator, currency, currencySeparator, keepDecimalZeros, signPrefix);
	}

	public String formatShort(long amount) {
		return formatShort(amount, this.isKeepZeros());
	}

	public String formatShort(long amount, boolean keepZeros) {
		ShortNumberFormatConfig cfg = GameContext.config().getShortNumberFormat();
		StringBuilder sb = new StringBuilder(String.valueOf(amount));
		if (sb.length() > cfg.getAllowedLength()) {
			// The last two digits fall behind endPos and are cut off with the rest of the tail.
			int endPos = sb.length() - 2;
			// The first power in the map's iteration order that is below endPos is used. Example
			// with allowed length 6, fract length 2, power 6 mapped to M and a dot separator:
			// 123456789 gives endPos 7 and fractStart 1. Digits 2 and 3 are not all zero, so the
			// text becomes 1.23M. Had both been zero, neither a fraction nor a separator would be
			// kept.
			for (Integer pow : cfg.getShortcuts().keySet()) {
				if (endPos > pow) {
					int fractStart = endPos - pow;
					int fractEnd = fractStart;
					// If any fraction digit is non-zero, all of them are kept, trailing zeros
					// included.
					for (int i = fractStart, n = Math.min(fractStart + cfg.getFractLength(), sb.length()); i < n; i++) {
						if (sb.charAt(i) != '0') {
							fractEnd = n;
						}
					}
					sb.delete(fractEnd, sb.length());
					if (fractStart != fractEnd) {
						sb.insert(fractStart, this.getDecimalSeparator());
					}
					if (!this.getGroupSeparator().isEmpty()) {
						for (int i = fractStart - 3; i > 0; i -= 3) {
							sb.insert(i, this.getGroupSeparator());
						}
					}
					sb.append(cfg.getShortcuts().get(pow));
					String sign = this.getMoneyFormats().get(this.getCurrency().toLowerCase());
					if (sign != null) {
						if (this.isSignPrefix()) {
							sb.insert(0, this.getCurrencySeparator()).insert(0, sign);
						} else {
							sb.append(this.getCurrencySeparator()).append(sign);
						}
					}
					return sb.toString();
				}
			}
		}
		return super.formatAmount(amount, keepZeros);
	}
}
