package com.bralevo.casino.common.types.gts.requests;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import java.util.List;

/**
 * GTS save state request.
 */
public interface ISaveStateRequest {

    String getGameTitle();

    Long getGameId();

    /**
     * The version is text here; the fixed-odds variant uses a Long.
     */
    String getVer();

    List<CommonSavedState> getSavedStates();

}
