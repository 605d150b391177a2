/*
 * Holds the "htcmd" command scheme read by Gson and turns it into an HtcmdCommandParamsData on
 * demand. getHtcmdCommandParamsData builds two per-command lookups from the scheme's commands: one
 * of parameter renames and one of extra parameter lists. It caches the result in a transient field
 * that Gson neither reads nor writes. Because the cache is filled once, the scheme must be set
 * before the first call to that getter.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.commons.webkit.params.HtcmdExtraParam;
import com.bralevo.unified.commons.webkit.params.HtcmdReplacementParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandParamsMapping {

    /**
     * Lazily built cache, kept out of serialization by transient and never cleared, not even by
     * setHtcmdScheme.
     */
    private transient HtcmdCommandParamsData htcmdCommandParamsData;

    @SerializedName("htcmd")
    private Scheme htcmdScheme;

    public Scheme getHtcmdScheme() {
        return htcmdScheme;
    }

    public HtcmdCommandParamsData getHtcmdCommandParamsData() {
        // Both lookups may be null when the scheme or its command list is null. They are still
        // wrapped in a new data object, which is then reused for every later call.
        if (htcmdCommandParamsData == null) {
            final HtcmdReplacementParams htcmdReplacementParams = mapParams(htcmdScheme);
            final Map<String, List<HtcmdExtraParam>> htcmdExtraParams = mapExtraParams(htcmdScheme);
            htcmdCommandParamsData = new HtcmdCommandParamsData(htcmdReplacementParams, htcmdExtraParams);
        }
        return htcmdCommandParamsData;
    }

    public void setHtcmdScheme(final Scheme htcmdScheme) {
        this.htcmdScheme = htcmdScheme;
    }

    /**
     * Builds command name to (target param to replacement param) maps, and commands with null
     * params are skipped. For example, a command "cmd" with params [{param "a", replacement_param
     * "b"}] yields cmd to {a: b}. A repeated target within one command keeps the last replacement.
     */
    private HtcmdReplacementParams mapParams(final Scheme htcmdScheme) {
        HtcmdReplacementParams data = null;
        if (htcmdScheme != null && htcmdScheme.commands != null) {
            data = new HtcmdReplacementParams();
            for (final Command command : htcmdScheme.commands) {
                if (command.params != null) {
                    final Map<String, String> paramsMap = new HashMap<>();
                    // The inner map is registered before it is filled, so the loop below populates
                    // the same object that is stored under the command name.
                    data.put(command.name, paramsMap);
                    for (final Param param : command.params) {
                        paramsMap.put(param.targetParam, param.replacementParam);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Maps each command name to its extra_params list as given, without copying. Returns null
     * without a scheme or command list, and an empty map when no command has extra params.
     * Duplicate names keep the last command's list.
     */
    private Map<String, List<HtcmdExtraParam>> mapExtraParams(final Scheme htcmdScheme) {
        Map<String, List<HtcmdExtraParam>> data = null;
        if (htcmdScheme != null && htcmdScheme.commands != null) {
            data = new HashMap<>();
            for (final Command command : htcmdScheme.commands) {
                if (command.extraParams != null) {
                    data.put(command.name, command.extraParams);
                }
            }
        }
        return data;
    }

    public static class Scheme {
        @SerializedName("scheme")
        private String name;
        @SerializedName("commands")
        private List<Command> commands;

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public List<Command> getCommands() {
            return commands;
        }

        public void setCommands(final List<Command> commands) {
            this.commands = commands;
        }
    }

    public static class Command {
        @SerializedName("name")
        private String name;
        @SerializedName("parameters")
        private List<Param> params;
        @SerializedName("extra_params")
        private List<HtcmdExtraParam> extraParams;

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public List<Param> getParams() {
            return params;
        }

        public void setParams(final List<Param> params) {
            this.params = params;
        }

        public List<HtcmdExtraParam> getExtraParams() {
            return extraParams;
        }

        public void setExtraParams(final List<HtcmdExtraParam> extraParams) {
            this.extraParams = extraParams;
        }
    }

    public static class Param {
        @SerializedName("param")
        private String targetParam;
        @SerializedName("replacement_param")
        private String replacementParam;

        public String getTargetParam() {
            return targetParam;
        }

        public void setTargetParam(final String targetParam) {
            this.targetParam = targetParam;
        }

        public String getReplacementParam() {
            return replacementParam;
        }

        public void setReplacementParam(final String replacementParam) {
            this.replacementParam = replacementParam;
        }
    }
}
