/*
 * Wraps the list of SDK descriptions read from the JSON key "SDK".
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.sdk.SdkInfo;

import java.util.List;

public class LicenseeSdkConfig {

    @SerializedName("SDK")
    private List<SdkInfo> sdks;

    public List<SdkInfo> getSdks() {
        return sdks;
    }

}
