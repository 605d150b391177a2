package com.bralevo.middle.model.gameadvisor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Game advisor tabs as sent by the server in a JSON string. A tab holds games, a web page url or
 * further tabs.
 */
public class GameAdvisorData {

    @SerializedName("tabs")
    public List<Tab> tabList;

    public static class Tab {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;

        @SerializedName("games")
        public List<Game> gameList;

        @SerializedName("tabs")
        public List<Tab> tabList;
    }

    public static class Game {
        @SerializedName("id")
        public String id;
    }
}
