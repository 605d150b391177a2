/*
 * Deprecated error type that adds no state and differs from its parent only in its string form.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Galaxy API Error for PanicButtonSubmitDialogRequest command
 */
@Deprecated
public class PanicButtonSubmitDialogError extends OGPBaseUmsgwError {

    @Override
    public String toString() {
        // Prefixes the parent's text with this class name, so the parent's details are kept.
        return "PanicButtonSubmitDialogError [toString()=" + super.toString() + "]";
    }

}
