/*
 * Error response for a self-exclusion call that adds nothing to OGPBaseUmsgwError; both
 * constructors pass straight through to the parent.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerSelfExclusionGalaxyError extends OGPBaseUmsgwError {
	
    public SetPlayerSelfExclusionGalaxyError() {
    	super();
    }

    public SetPlayerSelfExclusionGalaxyError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }    
    
}
