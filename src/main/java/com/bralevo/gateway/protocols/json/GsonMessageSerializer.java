/*
 * Serializes outgoing messages to JSON with the shared Gson, first HTML-escaping the correlationId
 * string field of a DataResponseMessage payload. The field is looked up by reflection on the
 * payload's class, so every payload type with a String correlationId field is affected. The
 * escaped text is written back into the payload before toJson runs.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;

import java.lang.reflect.Field;

import org.springframework.util.ReflectionUtils;
import org.springframework.web.util.HtmlUtils;

public class GsonMessageSerializer implements IMessageSerializer {

    private static final GsonMessageSerializer serializer = new GsonMessageSerializer();

    /**
     * Calling getGson here only triggers GsonTypesResolver's static adapter setup; the result is
     * discarded.
     */
    private GsonMessageSerializer() {
        GsonTypesResolver.getGson();
    }

    private static Gson getGson() {
        return GsonTypesResolver.getGson();
    }

    public static GsonMessageSerializer getInstance() {
        return serializer;
    }

    @Override
    public String serialize(Object message) throws Exception {
		if (message instanceof DataResponseMessage){
        	Object data = ((DataResponseMessage)message).getData();
        	if (data != null){
        		Field field = ReflectionUtils.findField(data.getClass(), "correlationId", String.class);
            	if (field !=  null){
            		field.setAccessible(true);
            		Object inputCorrelationId = field.get(data);
            		if (inputCorrelationId != null){
            			// For example, a correlationId of <a> becomes &lt;a&gt;.
            			String resultCorrelationId = HtmlUtils.htmlEscape(inputCorrelationId.toString());
            			// This overwrites the payload in place, so serializing the same object
            			// twice escapes it twice: "&" becomes "&amp;" and then "&amp;amp;".
            			field.set(data, resultCorrelationId);
            		}
            	}
        	}
        }
        return getGson().toJson(message);
    }
}
