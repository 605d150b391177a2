package com.dalrito.net;

import org.apache.http.StatusLine;

/**
 * Represent a failed HTTP status.
 */
public class HttpStatusException extends Exception {

	private StatusLine statusLine;
	
	private int statusCode;
	private String reason;
	
	/**
	 * Constructor.
	 * @param statusLine The Apache status line.
	 */
	public HttpStatusException(StatusLine statusLine) {
		this.statusLine = statusLine;
	}

	/**
	 * Constructor.
	 * @param statusCode The HTTP status code.
	 * @param reason The failure reason.
	 */
	public HttpStatusException(int statusCode,String reason) {
		this.statusLine = null;
		this.statusCode = statusCode;
		this.reason = reason;
	}

	@Override
	public String getMessage() {
		return this.statusLine == null?Integer.toString(this.statusCode)+' '+this.reason:this.statusLine.toString();
	}

	@Override
	public String getLocalizedMessage() {
		return getMessage();
	}
}
