/*
 * Carries per-game bet parameters parsed from JSON. Each entry pairs a game code with a line
 * count, an array of long bet-per-line values and a preformatted bet string.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameInfoParamsConfig {

    @SerializedName("gameInfoParams")
    public final List<Entry> entryList;

    public GameInfoParamsConfig(List<Entry> entryList) {
        this.entryList = entryList;
    }

    public static class Entry {

        @SerializedName("formattedBetPerLine")
        public final String formattedBetsPerLine;

        @SerializedName("lines")
        public final int lines;

        @SerializedName("betPerLine")
        public final long[] betsPerLine;

        /**
         * Unlike the other entry fields it is not final, so it can be reassigned after
         * construction.
         */
        @SerializedName("gameCode")
        public String gameCode;

        public Entry(String gameCode, int lines, long[] betsPerLine, String formattedBetsPerLine) {
            this.betsPerLine = betsPerLine;
            this.formattedBetsPerLine = formattedBetsPerLine;
            this.gameCode = gameCode;
            this.lines = lines;
        }
    }

}
