/*
 * Turns a stored event parameter back into a ParamValue, whether it was saved as an object holding
 * a value or as a bare value.
 */
package com.bralevo.middle.analytics.storage.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.ParamValue
import java.lang.reflect.Type

class TrackEventParamDeserializer : JsonDeserializer<EventParam> {

    private val JSON_VALUE_KEY = "value"

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ParamValue = prepareEventParam(json)

    fun prepareEventParam(json: JsonElement?): ParamValue = with(json!!) {
        when {
            // For {"value": "5"} this gives ParamValue("5"), and the bare primitive 5 gives the
            // same; JSON null or an array falls to an empty ParamValue.
            isJsonObject -> ParamValue(asJsonObject.get(JSON_VALUE_KEY).asString)
            isJsonPrimitive -> ParamValue(asJsonPrimitive.asString)
            else -> ParamValue()
        }
    }
}
