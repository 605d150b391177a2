/*
 * Adds nothing to AbstractResponsibleGamingInfo except a labelled toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class GetPlayerLimitsInfoInfo extends AbstractResponsibleGamingInfo {

    @Override
    public String toString() {
        return "GetPlayerLimitsInfoInfo [toString()=" + super.toString() + "]";
    }
}
