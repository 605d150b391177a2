package com.bralevo.unified.commons.webkit.params;

import java.util.List;
import java.util.Map;

/**
 * The config's htcmd parameter rules: renamed parameters and extra parameters per command.
 */
public class HtcmdCommandParamsData {

    private final HtcmdReplacementParams htcmdReplacementParams;
    /**
     * Keyed by command name. Both objects are held exactly as given.
     */
    private final Map<String, List<HtcmdExtraParam>> extraParams;

    public HtcmdCommandParamsData(HtcmdReplacementParams htcmdReplacementParams,
                                  Map<String, List<HtcmdExtraParam>> extraParams) {
        this.htcmdReplacementParams = htcmdReplacementParams;
        this.extraParams = extraParams;
    }

    public HtcmdReplacementParams getHtcmdReplacementParams() {
        return htcmdReplacementParams;
    }

    /**
     * The map as given, so callers see and can change the same instance.
     */
    public Map<String, List<HtcmdExtraParam>> getExtraParams() {
        return extraParams;
    }
}
