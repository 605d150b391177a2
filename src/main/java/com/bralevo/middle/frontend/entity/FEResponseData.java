package com.bralevo.middle.frontend.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Status fields shared by the data of every front-end server response.
 */
public class FEResponseData {
    @SerializedName(value = "status")
    public final int status;
    @SerializedName(value = "errorCode")
    public final int errorCode;
    @SerializedName(value = "errorDescription")
    public final String errorDescription;

    /**
     * Gson sets these final fields by reflection; the constructor is for building a response in
     * code.
     */
    public FEResponseData(int status, int errorCode, String errorDescription) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }
}
