package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * One user-facing error entry of a UMS error.
 */
public class UserErrorData implements IData {

    private static final long serialVersionUID = 1L;

    /**
     * Prints only the type name, because the class declares no fields.
     */
    @Override
    public String toString() {
        return "UserErrorData []";
    }
}
