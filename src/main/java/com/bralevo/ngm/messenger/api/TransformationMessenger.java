/*
 * Adapts a messenger that carries S messages into one that carries T messages by means of a
 * two-way transformer, and initHandler must run before request. initHandler stores the T handler
 * and installs an S handler on the wrapped messenger. That handler converts each incoming request
 * with transform1, passes it on, and converts the reply with transform2 before calling the
 * original callback. A failed request conversion goes to the error handler, and a failed reply
 * conversion is rethrown as a RuntimeException.
 */
package com.bralevo.ngm.messenger.api;

public class TransformationMessenger<S, T> implements IMessenger<T> {

	private ITransformErrorHandler<S> transformErrorHandler;
	private ITransformer<S, T> transformer;
	private IMessenger<S> realMessenger;
	private IMessageHandler<T> jsonMessageHandler;

	/**
	 * @param adaptee
	 *            the messenger to be adapted
	 * @param transformer
	 *            the transformer used for converting messages in both directions
	 * @param transformErrorHandler
	 *            Determines how to handle an exception that occurred during
	 *            transformation of an incoming request.
	 */
	public TransformationMessenger(IMessenger<S> adaptee, ITransformer<S, T> transformer,
			ITransformErrorHandler<S> transformErrorHandler) {

		if (adaptee == null || transformer == null || transformErrorHandler == null)
			throw new NullPointerException();
		this.realMessenger = adaptee;
		this.transformer = transformer;
		this.transformErrorHandler = transformErrorHandler;
	}

	@Override
	public void initHandler(final IMessageHandler<T> jsonMessageHandler) {
		this.jsonMessageHandler = jsonMessageHandler;
		final IMessageHandler<S> realMessageHandler = new IMessageHandler<S>() {

			@Override
			public void onMessage(S request, final IMessageCallback<S> callback) {
				try {
					T transformedRequest = transformer.transform1(request);
					jsonMessageHandler.onMessage(transformedRequest, new IMessageCallback<T>() {

						@Override
						public void done(T response) {
							try {
								S transformedResponse = transformer.transform2(response);
								callback.done(transformedResponse);
							} catch (TransformationException e) {
								String message = "Invalid callback mesage was created, hence can not be sent back to caller. Invalid callback message: "
										+ response;
								throw new RuntimeException(message, e);
							}
						}
					});
				} catch (TransformationException e) {
					// The unconverted S request and the original callback go to the error handler,
					// which decides whether any reply is sent.
					transformErrorHandler.handleError(e, request, callback);
				}
			}
		};
		realMessenger.initHandler(realMessageHandler);
	}

	@Override
	public void request(T request, IMessageCallback<T> callback) {
		// Goes straight to the stored T handler without using the wrapped messenger, so it needs
		// initHandler to have run first.
		jsonMessageHandler.onMessage(request, callback);
	}

	public interface ITransformErrorHandler<S> {

		public void handleError(TransformationException e, S message, IMessageCallback<S> callback);
	}
}
