/*
 * Carries the count of free spins left when the bonus stops. The count is parsed with Gson from a
 * JSON field "freeSpinsCountRemaining" or given directly as a long.
 */
package com.bralevo.gameplatform.event.freespinbonus;

import com.google.gson.Gson;

public class StopGameFreeSpinsBonusEvent {

    private class Response {
        private long freeSpinsCountRemaining;

        public Response(){

        }

        public Response(long freeSpinsCountRemaining) {
            this.freeSpinsCountRemaining = freeSpinsCountRemaining;
        }
    }

    private Response response;

    public StopGameFreeSpinsBonusEvent(String jsonResponse) {
        response = parseJson(jsonResponse);
    }
    public StopGameFreeSpinsBonusEvent(long freeSpinsCount) {
        response = new Response(freeSpinsCount);
    }

    private Response parseJson(String jsonResponse) {
        Gson gson = new Gson();
        // A JSON object without the "freeSpinsCountRemaining" key leaves the count at its default
        // of 0.
        return gson.fromJson(jsonResponse, Response.class);
    }

    /**
     * Reads the count without a null check, so if parsing returned null this call throws
     * NullPointerException.
     */
    public long getFreeSpinsRemaining() {
        return response.freeSpinsCountRemaining;
    }
}
