/*
 * Adds nothing to the inherited error fields beyond a labelled toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class CommonResponsibleGamingNewError extends OGPBaseUmsgwError {

    @Override
    public String toString() {
        // The label wraps the parent's own text; the inherited fields are not listed again here.
        return "CommonResponsibleGamingNewError [toString()=" + super.toString() + "]";
    }
}
