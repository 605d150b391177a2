package com.bralevo.ngm.uicore.net;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Base HTTP layer.
 */
public abstract class HTTPRequest {

    /**
     * Request states.
     */
    public enum State {
        /** Just created. */
        IDLE,

        /** Sent request, waiting response. */
        LOADING,

        /** Exception occurred. */
        ERROR,

        /** Response received (success or error HTTP code). */
        READY
    }

    public enum Method {
        HEAD, GET, POST
    }

    public interface Headers {
        boolean isEmpty();
        void add(String key, String value);
        void set(String key, String value);
        Collection<String> getKeys();
        List<String> getValues(String key);
        String getFirst(String key);
    }

    /**
     * Wraps the given map directly, so every change made here writes through to the caller's map.
     */
    protected static class MapHeaders implements Headers {

        private Map<String, List<String>> headers;

        public MapHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
        }

        @Override
        public boolean isEmpty() {
            return headers.isEmpty();
        }

        @Override
        public void add(String key, String value) {
            // A key seen for the first time gets a new mutable list stored in the map before the
            // value is appended.
            List<String> vals = getValues(key);
            if (vals == null) {
                vals = new ArrayList<String>();
                headers.put(key, vals);
            }
            vals.add(value);
        }

        @Override
        public void set(String key, String value) {
            // Existing values are cleared in place rather than replaced, so a list already
            // obtained from getValues sees the single new value.
            List<String> vals = getValues(key);
            if (vals != null) {
                vals.clear();
            }
            add(key, value);
        }

        @Override
        public Collection<String> getKeys() {
            return headers.keySet();
        }

        @Override
        public List<String> getValues(String key) {
            // Returns the live backing list, or null for an unknown key; callers that change it
            // change the headers.
            return headers.get(key);
        }

        @Override
        public String getFirst(String key) {
            // Null both for an absent key and for a key whose list was emptied.
            List<String> vals = getValues(key);
            return vals == null || vals.isEmpty() ? null : vals.get(0);
        }

    }

    /** Handler. */
    private Handler<HTTPRequest> handler;

    /** Source URL. */
    private String url;

    /** Request method. */
    private Method method = Method.GET;

    /** Timeout. */
    private int timeout = 30000; // ms

    /** State. */
    private State state = State.IDLE;

    /** Occurred exception. */
    private Exception exception;

    /** Response status code. */
    private int statusCode;

    /** Response text. */
    private String responseText;

    /**
     * Creates platform separated implementation.
     * @return the created request.
     */
    public static HTTPRequest create() {
        // The concrete class comes from the current platform toolkit, so the project toolkit must
        // be set up before any request is created.
        return Project.getToolkit().getIOTools().createHTTPRequest();
    }

    /**
     * Creates request.
     * @param url the url
     * @param method the method
     * @return created request.
     */
    public static HTTPRequest create(String url, Method method) {
        // The builder-style setters return this, which lets url and method be applied in one
        // expression.
        return create().setUrl(url).setMethod(method);
    }

    /**
     * Creates request object.
     */
    protected HTTPRequest() {
    }

    /**
     * Gets handler.
     * @return the handler
     */
    public Handler<HTTPRequest> getHandler() {
        return handler;
    }

    /**
     * Sets handler.
     * @param handler the handler
     */
    public void setHandler(Handler<HTTPRequest> handler) {
        this.handler = handler;
    }

    /**
     * Gets url.
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets url.
     * @param url the url
     */
    public HTTPRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Gets method.
     * @return the method
     */
    public Method getMethod() {
        return method;
    }

    /**
     * Sets method
     * @param method the method
     */
    public HTTPRequest setMethod(Method method) {
        this.method = method;
        return this;
    }

    /**
     * Gets timeout.
     * @return the timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets timeout.
     * @param timeout the timeout
     */
    public HTTPRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** Encode string as URL. */
    public abstract String encodeURL(String str);

    /** Add HTTP header. */
    public HTTPRequest addHeader(String key, String value) {
        // Appends, so repeating a key keeps every earlier value; use setHeader to replace them.
        getRequestHeaders().add(key, value);
        return this;
    }

    /** Set HTTP header. */
    public HTTPRequest setHeader(String key, String value) {
        // Replaces all earlier values of the key with this one.
        getRequestHeaders().set(key, value);
        return this;
    }

    /** Get HTTP header. */
    public String getHeader(String key) {
        // Only the first value is returned; null when the header is absent.
        return getRequestHeaders().getFirst(key);
    }

    /** Get all values for HTTP header. */
    public List<String> getHeaderValues(String key) {
        return getRequestHeaders().getValues(key);
    }

    /**
     * Sends request.
     */
    public final void send() {
        // A null body means a request without data, as used for GET or HEAD.
        send(null);
    }

    /**
     * Sends request with body data.
     * @param data string data
     */
    public abstract void send(String data);

    /**
     * Gets state.
     * @return the state
     */
    public State getState() {
        return state;
    }

    /**
     * Sets state.
     * @param state the state
     */
    protected void setState(State state) {
        this.state = state;
    }

    /**
     * Gets occurred exception.
     * @return the exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Sets an exception
     * @param exception the exception
     */
    protected void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Gets HTTP status code.
     * @return the HTTP status code
     */
    public int getStatusCode() {
        // Stays 0 until a response arrives, so it is meaningful only in the READY state.
        return statusCode;
    }

    /**
     * Sets HTTP status code.
     * @param statusCode the status code
     */
    protected void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Gets response text
     * @return the text
     */
    public String getResponseText() {
        return responseText;
    }

    /**
     * Sets response text.
     * @param text the text
     */
    protected void setResponseText(String text) {
        responseText = text;
    }

    /**
     * Gets request headers
     * @return the headers
     */
    protected abstract Headers getRequestHeaders();

    /**
     * Gets response headers
     * @return the headers
     */
    public abstract Headers getResponseHeaders();

    /**
     * Aborts request.
     */
    public abstract void abort();

}
