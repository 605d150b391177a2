/*
 * Lists player profile fields as enum constants, each giving a numeric code, a name string and a
 * getter that pulls the matching value out of a GetPlayerInfoData. Every constant overrides all
 * three abstract methods, so a new constant without them fails to compile. allCodes walks values()
 * to gather every code in declaration order, which is not numeric order. For most constants
 * getValue is a plain field read that returns null when the field is unset.
 */
package com.bralevo.middle.ums.message.data;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public enum PlayerInfo {
    /**
     * getName is a separate method from the final Enum.name(), which still yields USER_NAME here;
     * the getName string is not always the JSON key either, as "userName" differs in case from the
     * "username" key its field is read from.
     */
    USER_NAME {
        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public String getName() {
            return "userName";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.username;
        }
    },
    EMAIL {
        @Override
        public int getCode() {
            return 19;
        }

        @Override
        public String getName() {
            return "email";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.email;
        }
    },
    FIRST_NAME {
        @Override
        public int getCode() {
            return 21;
        }

        @Override
        public String getName() {
            // Lower case while the field's JSON key is "firstName"; the same split holds for
            // LAST_NAME, COUNTRY_CODE, BIRTH_DATE, VIP_LEVEL, CLIENT_TYPE, NO_BONUS and WANT_MAIL,
            // so the two strings must not be used in place of each other.
            return "firstname";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.firstName;
        }
    },
    LAST_NAME {
        @Override
        public int getCode() {
            return 24;
        }

        @Override
        public String getName() {
            return "lastname";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.lastName;
        }
    },
    TITLE {
        @Override
        public int getCode() {
            // TITLE (30) is declared before SEX (28), so allCodes lists 30 then 28; code order and
            // constant order do not match.
            return 30;
        }

        @Override
        public String getName() {
            return "title";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.title;
        }
    },
    SEX {
        @Override
        public int getCode() {
            return 28;
        }

        @Override
        public String getName() {
            return "sex";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.sex;
        }
    },
    ACTIVE_ID_TOKEN {
        @Override
        public int getCode() {
            // Highest code in the set; codes are written by hand and no check keeps them unique,
            // though all 34 shown are distinct.
            return 164;
        }

        @Override
        public String getName() {
            return "activeIdToken";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            // Reads the one non-final field, so the result reflects any reassignment made after
            // the data was built.
            return data.activeIdToken;
        }
    },
    COUNTRY_CODE {
        @Override
        public int getCode() {
            return 8;
        }

        @Override
        public String getName() {
            return "countrycode";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.countryCode;
        }
    },
    CITY {
        @Override
        public int getCode() {
            return 7;
        }

        @Override
        public String getName() {
            return "city";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.city;
        }
    },
    BIRTH_DATE {
        @Override
        public int getCode() {
            return 4;
        }

        @Override
        public String getName() {
            return "birthdate";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.birthDate;
        }
    },
    CASINO_NAME {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getName() {
            return "casinoName";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.casinoName;
        }
    },
    VIP_LEVEL {
        @Override
        public int getCode() {
            return 31;
        }

        @Override
        public String getName() {
            return "viplevel";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.vipLevel;
        }
    },
    CURRENCY {
        @Override
        public int getCode() {
            return 10;
        }

        @Override
        public String getName() {
            return "currency";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.currency;
        }
    },
    ADVERTISER {
        @Override
        public int getCode() {
            return 35;
        }

        @Override
        public String getName() {
            return "advertiser";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.advertiser;
        }
    },
    CLIENT_TYPE {
        @Override
        public int getCode() {
            return 37;
        }

        @Override
        public String getName() {
            return "clienttype";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.clientType;
        }
    },
    FROZEN {
        @Override
        public int getCode() {
            return 89;
        }

        @Override
        public String getName() {
            return "frozen";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            // Returns the flag as text, unconverted; any parsing is up to the caller.
            return data.frozen;
        }
    },
    NO_BONUS {
        @Override
        public int getCode() {
            return 25;
        }

        @Override
        public String getName() {
            return "nobonus";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.noBonus;
        }
    },
    SIGNUP_DATE {
        @Override
        public int getCode() {
            return 46;
        }

        @Override
        public String getName() {
            return "signupDate";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.signupDate;
        }
    },
    SUSPENDED {
        @Override
        public int getCode() {
            return 104;
        }

        @Override
        public String getName() {
            return "suspended";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.suspended;
        }
    },
    WANT_MAIL {
        @Override
        public int getCode() {
            // Passes through the raw text value, not a boolean.
            return 32;
        }

        @Override
        public String getName() {
            return "wantmail";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.wantMail;
        }
    },
    ZIP {
        @Override
        public int getCode() {
            return 34;
        }

        @Override
        public String getName() {
            return "zip";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.zip;
        }
    },
    BANNER_ID {
        @Override
        public int getCode() {
            return 36;
        }

        @Override
        public String getName() {
            return "bannerid";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.bannerId;
        }
    },
    IS_INTERNAL_PLAYER {
        @Override
        public int getCode() {
            return 103;
        }

        @Override
        public String getName() {
            return "isInternalPlayer";
        }

        // Only constant whose field is not a String, so it alone converts the value.
        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            String returnValue = null;
            try {
                // Resolves to String.valueOf(Object): 1 gives "1", 0 gives "0", and a missing
                // value gives the four-letter text "null" rather than the null the other constants
                // return.
                returnValue = String.valueOf(data.isInternalPlayer);
            } catch (Exception e) {
                // Any exception here is printed and returnValue stays null; a null data argument,
                // despite @NonNull, throws NullPointerException inside the try and ends here, so
                // this constant returns null where the others would throw.
                e.printStackTrace();
            }

            return returnValue;
        }
    },
    LANGUAGE {
        @Override
        public int getCode() {
            return 39;
        }

        @Override
        public String getName() {
            return "language";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.language;
        }
    },
    MARK_EMAIL_VERIFIED {
        @Override
        public int getCode() {
            return 115;
        }

        @Override
        public String getName() {
            return "markEmailVerified";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.markEmailVerified;
        }
    },
    TC_VERSION {
        @Override
        public int getCode() {
            return 86;
        }

        @Override
        public String getName() {
            return "tcVersion";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.tcVersion;
        }
    },
    /**
     * CUSTOM01 to CUSTOM08 take the consecutive codes 11 to 18 in order, a run no other constant
     * uses.
     */
    CUSTOM01 {
        @Override
        public int getCode() {
            return 11;
        }

        @Override
        public String getName() {
            return "custom01";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom01;
        }
    },
    CUSTOM02 {
        @Override
        public int getCode() {
            return 12;
        }

        @Override
        public String getName() {
            return "custom02";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom02;
        }
    },
    CUSTOM03 {
        @Override
        public int getCode() {
            return 13;
        }

        @Override
        public String getName() {
            return "custom03";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom03;
        }
    },
    CUSTOM04 {
        @Override
        public int getCode() {
            return 14;
        }

        @Override
        public String getName() {
            return "custom04";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom04;
        }
    },
    CUSTOM05 {
        @Override
        public int getCode() {
            return 15;
        }

        @Override
        public String getName() {
            return "custom05";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom05;
        }
    },
    CUSTOM06 {
        @Override
        public int getCode() {
            return 16;
        }

        @Override
        public String getName() {
            return "custom06";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom06;
        }
    },
    CUSTOM07 {
        @Override
        public int getCode() {
            return 17;
        }

        @Override
        public String getName() {
            return "custom07";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom07;
        }
    },
    CUSTOM08 {
        @Override
        public int getCode() {
            return 18;
        }

        @Override
        public String getName() {
            return "custom08";
        }

        @Override
        public String getValue(@NonNull GetPlayerInfoData data) {
            return data.custom08;
        }
    };

    /**
     * Numeric identifier per constant; allCodes is built only from this.
     */
    public abstract int getCode();
    /**
     * Name string per constant, spelled independently of the constant identifier and of the JSON
     * key.
     */
    public abstract String getName();

    /**
     * Reads one field from data; for every constant except IS_INTERNAL_PLAYER this is a direct
     * field read that yields null when Gson left the field unset.
     */
    public abstract String getValue(@NonNull GetPlayerInfoData data);

    /**
     * Returns a new list on each call, so callers may change it without touching the enum; with
     * the 34 constants shown it starts 2, 19, 21, 24, 30, 28 and ends 11 through 18.
     */
    public static List<Integer> allCodes() {
        PlayerInfo[] playerInfos = values();
        // Sized to the constant count so adding every code needs no growth.
        List<Integer> infoList = new ArrayList<>(playerInfos.length);
        // values() yields declaration order, which fixes the list order; reordering constants
        // changes what callers receive.
        for (PlayerInfo playerInfo : playerInfos) {
            int code = playerInfo.getCode();
            infoList.add(code);
        }

        return infoList;
    }
}
