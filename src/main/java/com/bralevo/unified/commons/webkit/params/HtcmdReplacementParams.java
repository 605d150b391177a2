package com.bralevo.unified.commons.webkit.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Per htcmd command, the renaming of its query parameters (target name to replacement name).
 */
public class HtcmdReplacementParams {

    private final Map<String, Map<String, String>> commandParams = new HashMap<>();

    /**
     * A second put for the same command replaces its whole map.
     */
    public void put(String command, Map<String, String> params) {
        commandParams.put(command, params);
    }

    /**
     * Null for a command without renaming rules.
     */
    public Map<String, String> getCommandParams(String command) {
        return commandParams.get(command);
    }
}
