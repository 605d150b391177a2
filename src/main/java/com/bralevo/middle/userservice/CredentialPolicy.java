/*
 * Applies a licensee config's rules to a username and password before they are sent, and builds an
 * encoded user id from the credentials, the current date and a random byte.
 */
package com.bralevo.middle.userservice;

import android.text.TextUtils;

import com.bralevo.middle.model.config.LicenseeEnvironmentConfig;
import com.bralevo.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CredentialPolicy {

    private static final String ENCRYPTION_MD5_POLICY = "MD5UsernameAndPassword";
    private static final String UPPER_CASE_POLICY = "upper";

    /**
     * Upper-cases only when the policy equals "upper" ignoring case; any other policy, including
     * null, leaves the name unchanged.
     */
    public String convertUsername(String username, LicenseeEnvironmentConfig config) {
        String userCaseSensitive = config.getUsernameCaseSensitivityPolicy();
        return UPPER_CASE_POLICY.equalsIgnoreCase(userCaseSensitive) ? username.toUpperCase() : username;
    }

    /**
     * Hashes only a non-empty password under the MD5 policy, over the upper-cased username
     * followed by the password; an empty or null password is returned as is.
     */
    public String convertPassword(String username, String password, LicenseeEnvironmentConfig config) {
        String passwordEncryptionPolicy = config.getPasswordEncryptionPolicy();
        return !TextUtils.isEmpty(password) && ENCRYPTION_MD5_POLICY.equalsIgnoreCase(passwordEncryptionPolicy) ?
                Utils.convertStringToMD5(username.toUpperCase() + password) :
                password;
    }

    /**
     * The result differs between calls, because it depends on the current date and a fresh random
     * byte.
     */
    public String generateUserHashId(String username, String password) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(new Date());
        String key = "KEY_PLACEHOLDER";

        // XOR each character with the key and a random byte; the random byte is prepended, all hex-encoded
        String authData = String.format("%s&%s&%s", username, password, currentDateandTime);
        // Always between 0 and 255: Math.abs of Integer.MIN_VALUE stays negative, but that value
        // modulo 256 is 0. Its hex prefix is not padded, so it may be one or two digits.
        int random = Math.abs((new Random()).nextInt()) % 256;
        String resultHashId = Integer.toHexString(random);

        for(int i = 0; i < authData.length(); ++i) {
            char c = authData.charAt(i);
            char k = key.charAt(i % key.length());
            int ci = c ^ k ^ random;
            StringBuilder decodedSymbolInHex = new StringBuilder(Integer.toHexString(ci));
            // Pads a single hex digit to two; a character above 0xFF still yields more than two
            // digits.
            if(decodedSymbolInHex.length() == 1) {
                decodedSymbolInHex.insert(0, 0);
            }

            resultHashId += decodedSymbolInHex.toString();
        }

        return resultHashId;
    }

}
