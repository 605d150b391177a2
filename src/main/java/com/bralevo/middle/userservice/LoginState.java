/*
 * States that a login flow reports through LoginEvent.
 */
package com.bralevo.middle.userservice;

public enum LoginState {
    LoggedOut,
    Loading,
    LoggedIn,
    ShowTermsAndConditions,
    Error,
    NeedToResetPassword,
    ForgotPasswordSuccessResponse,
    Cancel,
    NameVerificationFail,
    ForceUpdate,
    GamStopSelfExcluded

}
