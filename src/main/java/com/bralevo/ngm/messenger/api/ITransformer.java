package com.bralevo.ngm.messenger.api;

/**
 * Converts messages between two forms: transform1 from S to T, transform2 back from T to S.
 */
public interface ITransformer<S, T> {

	/**
	 * Either direction throws TransformationException when a message cannot be converted.
	 */
	T transform1(S message) throws TransformationException;

	S transform2(T message) throws TransformationException;
}
