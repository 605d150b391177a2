/*
 * Gson-read error payload: a code "C", a message "D" and an "A" list of download entries exposed
 * as a package-to-URL map.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorConfig {

    @Expose
    @SerializedName("C")
    private Integer code;
    @Expose
    @SerializedName("D")
    private String message;
    @SerializedName("A")
    private List<DownloadInfo> linksForUpdate = new ArrayList<>();

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * Builds a fresh map on every call, skipping null entries and entries with a null package or
     * URL. A repeated package name keeps the later URL.
     */
    public Map<String, String> getLinksForUpdate() {
        final Map<String, String> list = new HashMap<>();
        if (linksForUpdate != null) {
            for (int i = 0; i < linksForUpdate.size(); i++) {
                final DownloadInfo info = linksForUpdate.get(i);
                if (info != null && info.getPackageName() != null && info.getUrl() != null) {
                    list.put(info.getPackageName(), info.getUrl());
                }
            }
        }
        return list;
    }

}
