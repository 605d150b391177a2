/*
 * Hands a request's parsed response, optionally with an extra runnable, or its error on for
 * delivery.
 */
package com.weldevex.http.volley;

import com.weldevex.dyutils.threads.DYRunnable;

public interface ResponseDelivery {
	public void postResponse(Request<?> request, Response<?> response);


	public void postResponse(Request<?> request, Response<?> response, DYRunnable runnable);


	public void postError(Request<?> request, VolleyError error);
}
