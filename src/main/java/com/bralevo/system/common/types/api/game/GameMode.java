/*
 * Numeric game modes and their codes. The static block indexes every constant by code, and get
 * turns a code back into a constant; unlike ErrorCode.get, it throws IllegalArgumentException for
 * anything other than 0, 1 or 2.
 */
package com.bralevo.system.common.types.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum GameMode {
    FUN(0),
    REAL_MONEY(1),
    ANONYMOUS(2);

    private static final Map<Integer, GameMode> lookup = new HashMap<Integer, GameMode>();
    static {
        for (GameMode value : EnumSet.allOf(GameMode.class)) {
            lookup.put(value.getCode(), value);
        }
    }

    private int code;

    private GameMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name();
    }

    /**
     * For example, get(3) throws, and the exception message includes the rejected number.
     */
    public static GameMode get(int code) {
        GameMode value = lookup.get(code);
        if (value == null) {
            throw new IllegalArgumentException("The server sent an illegal GameMode number: " + code);
        }
        return value;
    }
}
