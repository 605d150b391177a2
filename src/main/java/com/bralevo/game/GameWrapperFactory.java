/*
 * Picks a shared wrapper for a game by its engine type. Native casino and NGM games share one
 * wrapper, while HTML5 and live games each have their own. Any other type throws
 * IllegalArgumentException naming the type and game id. The three wrappers are created once when
 * the class loads and are reused on every call.
 */
package com.bralevo.game;

import com.bralevo.game.ngm.NGMGamesWrapper;
import com.bralevo.game.web.Html5GameWrapper;
import com.bralevo.game.web.LiveGameWrapper;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;

import java.util.Arrays;
import java.util.List;

public final class GameWrapperFactory
{
    private static final GameWrapper NGM_GAME_WRAPPER = new NGMGamesWrapper();
    private static final GameWrapper HTML5_GAME_WRAPPER = new Html5GameWrapper();
    private static final GameWrapper LIVE_GAME_WRAPPER = new LiveGameWrapper();

    /**
     * Arrays.asList gives a fixed-size list, so add and remove throw; its order matches the three
     * wrappers above.
     */
    public static final List<GameWrapper> ALL = Arrays.asList(
            NGM_GAME_WRAPPER,
            HTML5_GAME_WRAPPER,
            LIVE_GAME_WRAPPER
    );

    public static GameWrapper getGameWrapper(GameInfo gameInfo)
    {
        final int gameType = gameInfo.getEngineType();
        final GameWrapper result;

        switch (gameType)
        {
            // Both engine types fall through to the same NGM wrapper.
            case GameEngine.NATIVE_CASINO_GAME_TYPE:
            case GameEngine.NGM_GAME_TYPE:
            {
                result = NGM_GAME_WRAPPER;
                break;
            }
            case GameEngine.HTML5_GAME_TYPE:
            {
                result = HTML5_GAME_WRAPPER;
                break;
            }
            case GameEngine.LIVE_GAME_TYPE:
            {
                result = LIVE_GAME_WRAPPER;
                break;
            }
            default:
            {
                throw new IllegalArgumentException("Wrong Game Type: " + gameType +
                        " gameId: " + gameInfo.getId());
            }
        }

        return result;
    }
}
