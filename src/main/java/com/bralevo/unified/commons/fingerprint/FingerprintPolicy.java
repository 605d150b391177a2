package com.bralevo.unified.commons.fingerprint;

/**
 * Whether a login page allows fingerprint login; EMPTY when it says nothing.
 */
public enum FingerprintPolicy {
    ALLOWED,
    FORBIDDEN,
    /**
     * Not the same as FORBIDDEN: the page stated no rule at all.
     */
    EMPTY
}
