/*
 * Holds the fields of a web command message and turns two of them into typed answers.
 */
package com.bralevo.unified.commons.webkit;

import com.bralevo.unified.commons.fingerprint.FingerprintPolicy;

public class HtcmdMessage {
    public static final int LOGIN_COMMAND = 6;
    public static final int FINISH_LOADING_COMMAND = 3;
    public static final int CLOSE_PAGE_COMMAND = 666;
    /**
     * isStayOnPage is true only when stayOnPage equals this value, so 0 or any other number means
     * false.
     */
    public static final int STAY_ON_PAGE = 1;
    public static final String FINGERPRINT_METHOD = "Fingerprint";

    private int classId;
    private String username;
    private String password;
    private int stayOnPage;
    private String customerID;
    private String allowedMethods;

    public int getClassId() {
        return classId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isStayOnPage() {
        return stayOnPage == STAY_ON_PAGE;
    }

    public String getCustomerID() {
        return customerID;
    }

    /**
     * Splits allowedMethods on commas and compares each part case-sensitively, without trimming.
     * For example, "Touch,Fingerprint" gives ALLOWED, "Touch" and "Touch, Fingerprint" give
     * FORBIDDEN because the second part is " Fingerprint", and null gives EMPTY.
     */
    public FingerprintPolicy getFingerprintPolicy() {
        if (allowedMethods != null) {
            String[] methods = allowedMethods.split(",");
            for (String method : methods) {
                if (method.equals(FINGERPRINT_METHOD)) {
                    return FingerprintPolicy.ALLOWED;
                }
            }
            return FingerprintPolicy.FORBIDDEN;
        }
        return FingerprintPolicy.EMPTY;
    }
}
