/*
 * Lazily created facade that turns a game id into its module's assets folder, creating the module
 * record in the shared registry when none exists yet.
 */
package com.bralevo.gameplatform.dynamicload;

import android.content.Context;

import java.io.File;

public class GameFacadeImpl implements GamesFacade {
    private static GameFacadeImpl INSTANCE;

    private final Context context;

    /**
     * Only the context passed on the first call is kept; later contexts are ignored.
     */
    public static GameFacadeImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GameFacadeImpl(context);
        }

        return INSTANCE;
    }

    private GameFacadeImpl(Context context) {
        this.context = context;
    }

    private ModuleResource getModule(String moduleId) {
        return ModulesProvider.getModuleById(context, moduleId);
    }

    @Override
    public File getGameAssetsDir(String gameId) {
        return getModule(gameId).getModuleAssetsDir();
    }

}
