/*
 * Process-wide singleton that caches one GameDownloadInfo per game id. init must supply the
 * context before any info is created, since each new info is built with it. createGameDownloadInfo
 * builds and fills an info only on the first request for an id and returns the cached one
 * afterwards, until reset clears the cache. DownloadInfoFiller wraps the subclass's fillImpl with
 * the flag that permits GameDownloadInfo's restricted setters.
 */
package com.bralevo.game.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDownloadInfoProvider {
    private static final GameDownloadInfoProvider INSTANCE = new GameDownloadInfoProvider();
    private final Map<String, GameDownloadInfo> gameDownloadInfoMap = new HashMap<>();

    private Context context;

    public static GameDownloadInfoProvider get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void reset() {
        gameDownloadInfoMap.clear();
    }

    public GameDownloadInfo getGameDownloadInfo(String id) {
        return gameDownloadInfoMap.get(id);
    }

    public GameDownloadInfo createGameDownloadInfo(String id, int engine, DownloadInfoFiller downloadInfoFiller) {
        GameDownloadInfo gameDownloadInfo;
        // A cached id wins regardless of engine, and the filler is not run again. For example,
        // asking for "chess" with engine 3 after engine 2 was created returns the engine 2 info.
        if (gameDownloadInfoMap.containsKey(id) && gameDownloadInfoMap.get(id) != null) {
            gameDownloadInfo = gameDownloadInfoMap.get(id);
        } else {
            gameDownloadInfo = new GameDownloadInfo(context, id, engine);
            downloadInfoFiller.fill(gameDownloadInfo);
            gameDownloadInfoMap.put(id, gameDownloadInfo);
        }
        return gameDownloadInfo;
    }

    public static abstract class DownloadInfoFiller {
        public final void fill(@NonNull GameDownloadInfo gameDownloadInfo) {
            fill(gameDownloadInfo, null);
        }

        public final void fill(@NonNull GameDownloadInfo gameDownloadInfo, @Nullable List<String> installedPackageList) {
            gameDownloadInfo.setInsideFiller(true);
            fillImpl(gameDownloadInfo, installedPackageList);
            gameDownloadInfo.setInsideFiller(false);
        }

        protected abstract void fillImpl(@NonNull GameDownloadInfo gameDownloadInfo, @Nullable List<String> installedPackageList);
    }
}
