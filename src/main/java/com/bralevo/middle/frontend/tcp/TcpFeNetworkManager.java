/*
 * Sends BaseRequest objects as JSON over a shared TLS TcpChannel and turns the matching typed
 * reply into a Single. postRequest first makes sure a connection exists, then registers a listener
 * for the response class with the current TcpMessageHandler and writes the request; the 10-second
 * timeout covers both steps. A disconnect clears tcpChannel, so the next request reconnects.
 */
package com.bralevo.middle.frontend.tcp;

import com.google.gson.Gson;
import com.bralevo.middle.frontend.FENetworkManager;
import com.bralevo.middle.frontend.entity.BaseRequest;
import com.bralevo.middle.frontend.entity.FEResponse;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TcpFeNetworkManager implements FENetworkManager {
	private final String serverUrl;
	private final int port;
	private final Scheduler netScheduler;
	private final Gson gson;
	private TcpChannel tcpChannel;
	private TcpMessageHandler tcpMessageHandler;

	public TcpFeNetworkManager ( String serverUrl, String port ) {
		netScheduler = Schedulers.newThread();
		this.gson = new Gson();
		this.serverUrl = serverUrl;
		// A non-numeric port throws NumberFormatException here.
		this.port = Integer.parseInt( port );
	}

	@Override
	public <R extends FEResponse> Single<R> postRequest ( final BaseRequest request, final Class<R> responseClass ) {
		return connect()
				.flatMap( new Func1<Void, Single<? extends R>>() {
					@Override
					public Single<? extends R> call ( Void aVoid ) {
						return requestSingle( responseClass, request );
					}
				} )
				.timeout( 10, TimeUnit.SECONDS )
				.subscribeOn( netScheduler );
	}

	private Single<Void> connect () {
		// When already connected, this completes at once. Otherwise a fresh handler and channel
		// are made, and the Single succeeds from the reader thread once run starts.
		return connected() ? Single.just( null ) : Single.create( new Single.OnSubscribe<Void>() {
			@Override
			public void call ( final SingleSubscriber<? super Void> singleSubscriber ) {
				tcpMessageHandler = new TcpMessageHandler( TcpFeNetworkManager.this ) {
					@Override
					public void onSocketConnected () {
						super.onSocketConnected();
						singleSubscriber.onSuccess( null );
					}

					@Override
					public void onSocketDisconnected () {
						if ( tcpChannel.isRunning() ) {
							tcpChannel.kill();
						}
						tcpChannel = null;
					}
				};
				try {
					tcpChannel = new TcpChannel( serverUrl, port, true, tcpMessageHandler );
				} catch (Exception e) {
					// Any failure while building the channel, including the TLS hostname check,
					// surfaces as a bare ConnectException.
					singleSubscriber.onError( new ConnectException() );
				}
			}
		} );
	}

	private <R extends FEResponse> Single<R> requestSingle ( final Class<R> responseClass, final BaseRequest request ) {
		return Single.create( new Single.OnSubscribe<R>() {
			private TcpMessageHandler.ListenerRegistration listenerRegistration;

			@Override
			public void call ( final SingleSubscriber<? super R> singleSubscriber ) {
				// The listener is registered before the write, so a quick reply cannot arrive
				// unheard, and it unregisters itself on the first response. Only one listener per
				// class is kept, so a second request of the same type replaces the first.
				listenerRegistration = tcpMessageHandler.registerListener( responseClass, new TcpMessageHandler.ResponseListener<R>() {
					@Override
					public void onResponse ( R response ) {
						listenerRegistration.unregister();
						singleSubscriber.onSuccess( response );
					}
				} );

				tcpChannel.write( gson.toJson( request ) );
			}
		} );
	}

	private boolean connected () {
		return tcpChannel != null && tcpChannel.isRunning();
	}
}
