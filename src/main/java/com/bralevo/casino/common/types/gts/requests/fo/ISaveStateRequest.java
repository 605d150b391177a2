package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import java.util.List;

/**
 * GTS fixed-odds save state request.
 */
public interface ISaveStateRequest {

    /**
     * The version is a number here, not text as in the plain request.
     */
    Long getVer();

    List<CommonSavedState> getSavedStates();

}
