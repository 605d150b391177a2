/*
 * Static helpers that mask session tokens and card numbers; both return null for null input.
 */
package com.bralevo.system.common.types.galaxy;

public class SecurityUtils {
	
	private static final int DEFAULT_TOKEN_LENGTH = 10;
	private static final int DEFAULT_CARD_LENGTH = 16;
    
    /**
     * A token of 10 or more characters keeps its first and last three, e.g. "abcdefghij" becomes
     * "abc***hij"; shorter tokens become just "***".
     */
    public static String getMaskedToken(String sessionToken) {
        String maskedSessionToken = null;
        if (sessionToken != null) {
            int sessionTokenLength = sessionToken.length();
            if (sessionTokenLength >= DEFAULT_TOKEN_LENGTH)
                maskedSessionToken = sessionToken.substring(0, 3) + "***" + sessionToken.substring(sessionTokenLength - 3, sessionTokenLength);
            else
                maskedSessionToken = "***";
        }
        return maskedSessionToken;
    }

    /**
     * Only a 16-character card keeps its first and last four, e.g. "1234567890123456" gives
     * "1234...3456"; other lengths give "**" + length + "**", e.g. "**15**".
     */
    public static String getMaskedCard(String card) {
        String maskedCardNumber = null;
        if (card != null) {
            if (card.length() == DEFAULT_CARD_LENGTH)
                maskedCardNumber = card.substring(0, 4) + "..." + card.substring(card.length() - 4, card.length());
            else
                maskedCardNumber = "**" + card.length() + "**";
        }
        return maskedCardNumber;
    }
	
}
