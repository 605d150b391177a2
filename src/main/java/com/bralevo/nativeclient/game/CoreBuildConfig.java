/*
 * Holds a static table mapping library names to version strings, kept sorted by name.
 */
package com.bralevo.nativeclient.game;

import java.util.Map;
import java.util.TreeMap;

public final class CoreBuildConfig {

    /**
     * Filled by an anonymous TreeMap subclass initializer; puts run top to bottom, a repeated key
     * keeps its last value, and iteration yields names alphabetically.
     */
    public static final Map<String, String> VERSIONS = new TreeMap<String, String>() {{
        put("game-common-core", "3.2.75-19.3.18");
        put("game-common-slot", "3.2.75-19.3.18");
        put("game-common-table", "3.2.75-19.3.18");
        put("game-common-sparta", "3.2.75-19.3.18");
        put("card-common-core", "1.75-19.3.18");
        put("game-common-roulette", "1.75-19.3.18");
        put("dcjackpot-core", "1.75-19.3.18");
        // Same key and value as the line before, so the map still holds one dcjackpot-core entry.
        put("dcjackpot-core", "1.75-19.3.18");
        put("dragonjackpot-core", "19.3.12.75");
        // Replaces the previous dragonjackpot-core value, leaving "1.75-19.3.18".
        put("dragonjackpot-core", "1.75-19.3.18");
        // Overwrites the earlier game-common-core entry with "4.75-19.3.18"; the game-common-slot
        // and game-common-table puts below likewise replace their earlier values.
        put("game-common-core", "4.75-19.3.18");
        put("game-common-mobile", "4.75-19.3.18");
        put("game-common-slot", "4.75-19.3.18");
        put("game-common-table", "4.75-19.3.18");
        put("game-common-uacu-mobile", "4.75-19.3.18");
        put("game-common-uacu-core", "4.75-19.3.18");
        put("game-common-sparta-core", "4.75-19.3.18");
        put("game-common-mathless-core", "4.75-19.3.18");
        put("marvel-core", "1.75-19.3.18");
        put("aog-core", "1.75-19.3.18");
        put("sportinglegends-core", "1.75-19.3.18");
        put("messenger-api", "1.8");
        put("net-core", "19.1.2.1");
        put("ui-core", "2.106-19.3.2");
        put("rtf", "2.106-19.3.2");
        put("particles", "2.106-19.3.2");
        put("dom-parser-core", "2.106-19.3.2");
        put("dom-parser-jsoup", "2.106-19.3.2");
        put("spine", "2.106-19.3.2");
        put("benchmark-core", "2.106-19.3.2");
    }};

}
