/*
 * Constant holder for the four game engine type codes; the private constructor blocks instances,
 * and the Type annotation lets lint restrict int parameters to these values.
 */
package com.bralevo.unified.commons.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public final class GameEngine {

    public static final int NATIVE_CASINO_GAME_TYPE = 1;
    public static final int NGM_GAME_TYPE = 2;
    public static final int HTML5_GAME_TYPE = 3;
    public static final int LIVE_GAME_TYPE = 4;

    private GameEngine() {
        // hidden constructor
    }

    @IntDef({NATIVE_CASINO_GAME_TYPE, NGM_GAME_TYPE, HTML5_GAME_TYPE, LIVE_GAME_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
