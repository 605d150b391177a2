/*
 * Reports whether a free-spins bonus start succeeded. The status is parsed with Gson from a JSON
 * response, or forced to true by the no-arg constructor.
 */
package com.bralevo.gameplatform.event.freespinbonus;

import com.google.gson.Gson;

public class StartGameFreeSpinsBonusEvent {

    private class Response {
        private boolean isStatusOk;
    }

    private Response response;

    public StartGameFreeSpinsBonusEvent(String jsonResponse) {
        response = parseJson(jsonResponse);
    }

    public StartGameFreeSpinsBonusEvent() {
        response = new Response();
        response.isStatusOk = true;
    }

    private Response parseJson(String jsonResponse) {
        Gson gson = new Gson();
        return gson.fromJson(jsonResponse, Response.class);
    }

    public boolean isStatusOk() {
        // A null parse result reads as false, and a JSON object without "isStatusOk" also yields
        // false, its default.
        return response != null && response.isStatusOk;
    }
}
