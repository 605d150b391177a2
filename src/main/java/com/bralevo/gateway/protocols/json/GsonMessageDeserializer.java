/*
 * Turns a JSON message string into an instance of the class registered for its ID by parsing the
 * text twice. The first pass reads it as a plain Message to get the ID, and the second parses it
 * as the class the type resolver maps that ID to. Both passes use a Gson built from the shared
 * GsonTypesResolver builder. The resolver is the one given to the constructor, or else the global
 * TypeResolver.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.Message;
import com.bralevo.gateway.api.messages.resolver.TypeResolver;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;

public class GsonMessageDeserializer implements IMessageDeserializer {

	private ITypeResolver resolver;

	private static final GsonMessageDeserializer deserializer = new GsonMessageDeserializer();

	/**
	 * Used only for the shared singleton, so its resolver stays null and lookups fall back to
	 * TypeResolver.getInstance(); the getGson call only triggers GsonTypesResolver's static setup.
	 */
	private GsonMessageDeserializer() {
		GsonTypesResolver.getGson();
	}

	public GsonMessageDeserializer(ITypeResolver resolver) {
		this.resolver = resolver;
	}

	public static GsonMessageDeserializer getInstance() {
		return deserializer;
	}

	private Gson getGson() {
		return GsonTypesResolver.getGson();
	}

	@Override
	public Object deserialize(Object message) throws Exception {

		// A non-string input yields null, and an empty string is returned as is without parsing.
		if (message instanceof String) {
			String messageString = (String) message;			
			if (messageString.length() > 0) {
				Class<?> resolvedClazz = resolveMessageClass(messageString);
				message = deserialize(messageString, resolvedClazz);

			}
		} else {
			message = null;
		}

		return message;
	}

	public Object deserialize(String message, Class<?> resolvedClazz) throws Exception {

		try {
			return getGson().fromJson(message, resolvedClazz);
		} catch (Exception e) {
			throw new Exception("Failed to deserialize message: " + message, e);
		}
	}

	private Class<?> resolveMessageClass(String messageString) throws Exception {

		Message rmsg = getGson().fromJson(messageString, Message.class);
		Class<?> resolvedClazz = getTypeResolver().resolveType(rmsg.getID());

		// An ID the resolver doesn't know ends deserialization here rather than leaving the plain
		// Message as the result.
		if (resolvedClazz == null) {
			throw new Exception("TargetClass is null and TypeResolver encounter an Unknown Request Message id=" + rmsg.getID());
		}

		return resolvedClazz;
	}

	private ITypeResolver getTypeResolver() {
		return resolver != null ? resolver : TypeResolver.getInstance();
	}




}
