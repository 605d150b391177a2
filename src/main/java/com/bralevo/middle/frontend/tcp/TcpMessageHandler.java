/*
 * Decodes incoming JSON messages into FEResponse subclasses and hands each one to the listener
 * registered for its class. A Gson adapter for FEResponse reads the "qualifier" field, looks up
 * the class in handlers and deserializes into it with a separate plain Gson. Messages with an
 * unknown qualifier parse to null and are dropped. The socket callbacks do nothing here, and
 * subclasses can override them, as TcpFeNetworkManager does.
 */
package com.bralevo.middle.frontend.tcp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.bralevo.middle.frontend.entity.FEResponse;
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainResponse;
import com.bralevo.unified.utils.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TcpMessageHandler implements TcpChannel.MessageHandler {
	private static final String TAG = "TcpMessageHandler";
	private final HashMap<String, Class<? extends FEResponse>> handlers = new HashMap<>();
	private final Map<Class<? extends FEResponse>, ResponseListener<? extends FEResponse>> listners = new HashMap<>();
	private Gson gson;

	public TcpMessageHandler ( final TcpFeNetworkManager networkManager ) {
		// Only the multidomain qualifier is mapped, so MultiDomainResponse is the only non-null
		// type parse can return.
		handlers.put( MultiDomainResponse.QUALIFIER, MultiDomainResponse.class );

		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter( FEResponse.class, new JsonDeserializer<FEResponse>() {
			private Gson gson = new Gson();

			@Override
			public FEResponse deserialize ( JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException {
				String qualifier = json.getAsJsonObject().get( "qualifier" ).getAsString();
				Class<? extends FEResponse> qualifierClass = handlers.get( qualifier );
				return qualifierClass == null ? null : gson.fromJson( json, qualifierClass );
			}
		} );
		gson = builder.create();
	}

	@Override
	public void onSocketConnected () {
	}

	@Override
	public void onSocketDisconnected () {

	}

	@Override
	public void onConnectionError () {

	}

	@Override
	public void onMessageReceived ( String message, TcpChannel sender ) {
		FEResponse response = parse( message );
		Logger.d( TAG, "onMessageReceived: " + message );
		if ( response != null ) {
			dispatchResponse( response );
		}
	}

	private <R extends FEResponse> void dispatchResponse ( R response ) {
		// The lookup is by exact runtime class, so a listener registered for a superclass is not
		// called.
		ResponseListener<R> feResponseListener = (ResponseListener<R>) listners.get( response.getClass() );
		if ( feResponseListener != null ) {
			feResponseListener.onResponse( response );
		}
	}

	public <R extends FEResponse> ListenerRegistration registerListener ( final Class<R> aClass, final ResponseListener<R> responseListener ) {
		// put replaces any listener already stored for the class.
		listners.put( aClass, responseListener );
		return new ListenerRegistration() {
			@Override
			public void unregister () {
				// The identity check keeps a stale registration from removing a newer listener
				// registered for the same class.
				if ( listners.get( aClass ) == responseListener ) {
					listners.remove( aClass );
				}
			}
		};
	}

	public FEResponse parse ( String string ) {
		return gson.fromJson( string, FEResponse.class );
	}

	public interface ResponseListener<R extends FEResponse> {
		void onResponse ( R r );
	}

	public interface ListenerRegistration {
		void unregister ();
	}
}
