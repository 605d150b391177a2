/*
 * Converts a JSON element to a Boolean for Gson. A JSON true or false is returned directly. Any
 * other primitive is logged as an error and then coerced, and any other element is rejected.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GsonBooleanDeserializer implements JsonDeserializer<Boolean> {

	
	private static final Logger LOGGER = LoggerFactory.getLogger(GsonBooleanDeserializer.class);



	@Override
	public Boolean deserialize(JsonElement json, java.lang.reflect.Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		if (json.isJsonPrimitive() ) {
			JsonPrimitive primitive = json.getAsJsonPrimitive();
			if (primitive.isBoolean()) {
				return primitive.getAsBoolean();
			} else {
				LOGGER.error("Wrong value " + json.toString() + " for boolean parameter." );
				if (primitive.isNumber()) {
					// Only the number 1 gives true; 0, 2 or -1 give false.
					return (primitive.getAsInt() == 1) ? true : false;
				} else if (primitive.isString()) {
					String asString = primitive.getAsString();
					// Boolean.valueOf ignores case, so "1", "true" and "TRUE" give true, while
					// "yes" or "0" give false.
					return ("1".equalsIgnoreCase(asString) || Boolean.valueOf(asString).booleanValue()) ? true : false ;					
				}
			}
		}
		// Reached for objects and arrays, since a Gson primitive is a boolean, number or string.
		throw new JsonParseException("Wrong value " + json.toString() + " for boolean parameter.");
	}

}
