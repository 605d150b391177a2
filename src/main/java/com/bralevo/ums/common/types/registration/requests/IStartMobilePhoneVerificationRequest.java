package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Interface for a start mobile phone verification request
 *
 */
public interface IStartMobilePhoneVerificationRequest extends IGalaxyRequest {

    /**
     * @return Real mode flag.
     */
    Boolean getRealMode();

    /**
     * @return Player's user name.
     */
    String getUserName();

    /**
     * @return Player's email address.
     */
    String getEmail();

    /**
     * @return casino name.
     */
    String getCasinoName();
}
