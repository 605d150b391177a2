/*
 * Holds client, session, target and timing details as a mutable Gson bean. Every field is a
 * nullable var serialised under the same JSON name, and @Expose keeps it included when Gson only
 * writes exposed fields. A default Gson omits null fields, so unset properties drop out of the
 * output.
 */
package com.bralevo.middle.analytics.elasticsearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ElasticSearchParams {

    @SerializedName("clientSessionId")
    @Expose
    var clientSessionId: String? = null

    @SerializedName("clientVersion")
    @Expose
    var clientVersion: String? = null

    @SerializedName("details")
    @Expose
    var details: String? = null

    @SerializedName("env")
    @Expose
    var env: String? = null

    /**
     * Because this is nullable, there are three states: true, false, or not sent at all.
     */
    @SerializedName("fatal")
    @Expose
    var fatal: Boolean? = null

    /**
     * This field is an Int, so a JSON number outside Int range cannot be read into it.
     */
    @SerializedName("flowId")
    @Expose
    var flowId: Int? = null

    @SerializedName("level")
    @Expose
    var level: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("moduleCode")
    @Expose
    var moduleCode: String? = null

    @SerializedName("origin")
    @Expose
    var origin: String? = null

    @SerializedName("originId")
    @Expose
    var originId: String? = null

    @SerializedName("serial")
    @Expose
    var serial: String? = null

    @SerializedName("targetHost")
    @Expose
    var targetHost: String? = null

    @SerializedName("targetIp")
    @Expose
    var targetIp: String? = null

    /**
     * All three timing fields are Int rather than Long, which bounds the values they can carry.
     */
    @SerializedName("time")
    @Expose
    var time: Int? = null

    @SerializedName("timeCompleted")
    @Expose
    var timeCompleted: Int? = null

    @SerializedName("timeElapsed")
    @Expose
    var timeElapsed: Int? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    /**
     * This numeric version is separate from the string clientVersion above.
     */
    @SerializedName("version")
    @Expose
    var version: Int? = null

}
