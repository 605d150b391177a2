package com.dalrito.net;

public class SslSetupException extends RuntimeException {


	public SslSetupException(Throwable cause) {
		super(cause);
	}

}
