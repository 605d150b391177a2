/*
 * Net implementation that answers requests with failures or no-ops instead of using the network.
 * get and the builder's execute report a RuntimeException through the callback at once, on the
 * calling thread, and createWebSocket hands back a socket whose send and close calls are
 * discarded.
 */
package com.bralevo.ngm.uicore.platform.stub;

import java.nio.ByteBuffer;

import playn.core.Net;
import playn.core.util.Callback;

public class NetStub implements Net { //The Net implementation that makes no network requests;

    @Override
    public WebSocket createWebSocket(String url, WebSocket.Listener listener) {
        return new WebSocket() {

            @Override
            public void send(String data) {
            }

            @Override
            public void send(ByteBuffer data) {
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public void get(String url, Callback<String> callback) {
        // The url goes into the message so a failing run shows which fetch was attempted.
        callback.onFailure(new RuntimeException("can't fetch url in NetStub: url: " + url));
    }

    @Override
    public void post(String url, String data, Callback<String> callback) {
    }

    @Override
    public Builder req(String url) {
        // Each setter ignores its arguments and returns the same builder, so fluent chains such as
        // req(url).addHeader(...).setPayload(...).execute(cb) still run up to the failing execute.
        return new Net.Builder() {

            @Override
            public Builder setPayload(String payload) {
                return this;
            }

            @Override
            public Builder setPayload(String payload, String type) {
                return this;
            }

            @Override
            public Builder setPayload(byte[] payload) {
                return this;
            }

            @Override
            public Builder setPayload(byte[] payload, String type) {
                return this;
            }

            @Override
            public Builder addHeader(String name, String value) {
                return this;
            }

            @Override
            public void execute(Callback<Response> callback) {
                callback.onFailure(new RuntimeException("NetStub can't make requests"));
            }
        };
    }
}
