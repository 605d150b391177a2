/*
 * Base for protocol errors that pair a numeric error code with the command code and name it arose
 * from. The readable message is taken from the ErrorCode constant's name at construction, so an
 * unknown code reads as ERR_UNKNOWN_ERROR_CODE, and setMessage may overwrite it later.
 */
package com.bralevo.system.common.types.api.error;

import com.bralevo.core.common.types.api.IError;

public abstract class BaseError implements IError {
    private int    errorCode;
    private long   commandCode;
    private String commandName;
    private String message;

    /**
     * Defaults to command code 0 and a null command name.
     */
    public BaseError(int errorCode) {
        this(errorCode, 0, null);
    }

    /**
     * The int command code widens into the long field. A later setErrorCode changes only the code,
     * and the message keeps the name derived here.
     */
    public BaseError(int errorCode, int commandCode, String commandName) {
        this.errorCode = errorCode;
        this.commandCode = commandCode;
        this.commandName = commandName;
        this.message = ErrorCode.get(errorCode).name();
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setCommandCode(long commandCode) {
        this.commandCode = commandCode;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public long getCommandCode() {
        return commandCode;
    }

    public String getCommandName() {
        return commandName;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseError [errorCode=" + errorCode + ", message=" + message + ", commandCode=" + commandCode + ", commandName=" + commandName + "]";
    }
}
