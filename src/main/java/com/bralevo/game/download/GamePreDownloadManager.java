/*
 * Installs games that ship inside the app's assets. For each game wrapper that still has uncopied
 * asset games, it copies them out, unpacks each game's package files through GamePackageManager,
 * and then marks the game installed in its GameDownloadInfo. For each game, the bookkeeping step
 * runs only after installPackages completes, so a failed unpack skips it and the error propagates
 * through the returned Completable.
 */
package com.bralevo.game.download;

import android.content.Context;

import com.bralevo.game.GameWrapper;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.utils.AppPreferences;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.schedulers.Schedulers;

public class GamePreDownloadManager {

    private final Context context;
    private final GamesRepository repository;
    private final GamePackageManager gamePackageManager;

    public GamePreDownloadManager(Context context, GamePackageManager gamePackageManager, GamesRepository repository) {
        this.context = context;
        this.gamePackageManager = gamePackageManager;
        this.repository = repository;
    }

    public Completable unpackPreDownloadedGames() {
        return Observable.from(GameWrapperFactory.ALL)
                .filter(gameWrapper -> gameWrapper.hasNotCopiedFromAssetsGames(context))
                .flatMapCompletable(this::unpackPreDownloadedGames)
                .toCompletable();
    }

    /**
     * Each map entry is a game id with its copied package files, and flatMapCompletable processes
     * the entries concurrently.
     */
    private Completable unpackPreDownloadedGames(GameWrapper gameWrapper) {
        // copy packaged games from assets
        Map<String, List<File>> copiedGames = gameWrapper.copyGamesFromAssets(context);

        // unzip packages games and build download info
        return Observable.from(copiedGames.entrySet())
                .flatMapCompletable(moduleFiles ->
                                gamePackageManager.installPackages(moduleFiles.getKey(), moduleFiles.getValue())
                                        .andThen(Completable.fromCallable(() -> {
                                            String gameId = moduleFiles.getKey();
                                            GameInfo gameInfo = repository.getGame(gameId);
                                            // Games missing from the repository are unpacked but
                                            // get no download info or stored state.
                                            if (gameInfo != null) {
                                                GameDownloadInfo downloadInfo = gameWrapper.createDownloadInfo(gameInfo);
                                                downloadInfo.setState(GameState.Installed);
                                                downloadInfo.setInstallationDate(System.currentTimeMillis());
                                                downloadInfo.setGameVersion(NCGamePlatform.get().getLobby().getGameVersionById(gameInfo.getId(), gameInfo.getEngineType()));
                                                // The folder holding the first package file is
                                                // measured, so the recorded size covers everything
                                                // in that folder, not only the package files
                                                // themselves.
                                                if (moduleFiles.getValue().get(0).getParentFile() != null) {
                                                    long size = getFolderSize(moduleFiles.getValue().get(0).getParentFile());
                                                    // mark game size as a corresponding downloaded folder size
                                                    downloadInfo.setTotalSize(size);
                                                    AppPreferences.instance(context).putGameSize(gameId, size);
                                                }
                                            }
                                            // fromCallable needs a return value; null only signals
                                            // completion.
                                            return null;
                                        }).subscribeOn(Schedulers.io()))
                )
                .toCompletable();
    }

    /**
     * Return the size of a directory in bytes
     */
    private long getFolderSize(File dir) {
        long size = 0;
        // Recurses into subdirectories and sums file lengths; for example, a folder with a
        // 100-byte file and a subfolder holding a 50-byte file gives 150.
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                size += file.length();
            }
            else
                size += getFolderSize(file);
        }
        return size;
    }
}
