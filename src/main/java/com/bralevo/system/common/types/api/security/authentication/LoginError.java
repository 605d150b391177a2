package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.error.BaseError;

public class LoginError extends BaseError {

    /**
     * Command id used by both convenience constructors, paired with the name "COMMAND_NGLOGIN".
     */
    private static final int COMMAND_ID = 6; 
    
    /**
     * Default constructor, error code will be set to 0.
     */
    public LoginError() {
        super(0, COMMAND_ID, "COMMAND_NGLOGIN" );
    }
    
    /**
     * Constructor.
     * @param errorCode - error code to set.
     */
    public LoginError(int errorCode) {
        super(errorCode, COMMAND_ID, "COMMAND_NGLOGIN");
    }
    
    /**
     * Constructor.
     * @param errorCode - error code to set.
     * @param commandId - identifier of command that produced error. 
     * @param commandName - name of command that produced error.
     */
    public LoginError(int errorCode, int commandId, String commandName) {
        super(errorCode, commandId, commandName);
    }
    
}
