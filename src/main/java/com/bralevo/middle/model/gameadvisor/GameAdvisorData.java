package com.bralevo.middle.model.gameadvisor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Game advisor tabs as sent by the server in a JSON string. A tab holds games, a web page url or
 * further tabs.
 */
public class GameAdvisorData {

    /**
     * Null when the JSON has no tabs key.
     */
    @SerializedName("tabs")
    public List<Tab> tabList;

    public GameAdvisorData() {
    }

    public GameAdvisorData(List<Tab> tabList) {
        this.tabList = tabList;
    }

    /**
     * A tab may hold games, a url or child tabs. Keys that are absent leave the field null, and
     * tabs may nest to any depth.
     */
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

        public Tab() {
        }

        public Tab(String id, String name, String url, List<Game> gameList, List<Tab> tabList) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.gameList = gameList;
            this.tabList = tabList;
        }
    }

    /**
     * Only the id is read; other game keys are ignored.
     */
    public static class Game {
        @SerializedName("id")
        public String id;
    }
}
