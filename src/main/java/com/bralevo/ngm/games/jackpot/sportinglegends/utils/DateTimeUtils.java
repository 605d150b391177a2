/*
 * Splits a count of seconds into day, hour, minute and second strings, padding all but an unfolded
 * day count to two digits. Days can also be folded into the hour field.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.utils;

public class DateTimeUtils {

	public static final int SECOND = 1000;

	private static final int[] TIME_DIVIDERS = new int[]{
			86400, 3600, 60
	};

	public static String[] parseTime(long timeLeft, boolean addDaysToHours) {
		String result[] = new String[TIME_DIVIDERS.length + 1];
		for (int i = 0; i < TIME_DIVIDERS.length; i++) {
			// With addDaysToHours the days taken out in the first pass are added back, so 90061
			// seconds gives "01","25","01","01" instead of "1","01","01","01".
			if (i == 1 && addDaysToHours)
				timeLeft += Integer.parseInt(result[0]) * TIME_DIVIDERS[0];
			long tmp = timeLeft / TIME_DIVIDERS[i];
			if(i == 0 && !addDaysToHours)
				result[i] = String.valueOf(tmp);
			else
				result[i] = addLeadingZero(tmp);
			timeLeft %= TIME_DIVIDERS[i];
		}
		result[result.length - 1] = addLeadingZero(timeLeft);
		return result;
	}

	private static String addLeadingZero(long value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

}
