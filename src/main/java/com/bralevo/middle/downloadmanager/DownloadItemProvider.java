/*
 * Process-wide registry that creates DownloadItem objects and caches them by id, so repeated
 * requests for the same download return the same instance with its progress. Ids come from a URL's
 * hashCode, the joined hashCodes of a sorted URL set, or a game's download-info id. The OkHttp
 * client must be set before items are built, since each new DownloadFile captures the value held
 * at that moment.
 */
package com.bralevo.middle.downloadmanager;

import com.bralevo.game.GameWrapper;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.game.download.GameDownloadInfo;
import com.bralevo.game.download.GameState;
import com.bralevo.unified.commons.model.GameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class DownloadItemProvider {

    private static final DownloadItemProvider instance = new DownloadItemProvider();
    private Map <String, DownloadItem> map = new HashMap <>();
    private OkHttpClient okHttpClient;

    private DownloadItemProvider() {
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static DownloadItemProvider get() {
        return instance;
    }

    /**
     * A cached item is returned as is, even when the destination differs from the one it was built
     * with.
     */
    public DownloadItem forSimpleUrl(String url, File destination) {
        String code = createIdForUrl(url);
        DownloadItem downloadItem;
        if (map.containsKey(code)) {
            downloadItem = map.get(code);
        } else {
            downloadItem = new DownloadItem(code, new DownloadItem.DownloadFile(url, destination, okHttpClient));
            map.put(code, downloadItem);
        }
        return downloadItem;
    }

    public DownloadItem forListOfUrls(Map <String, File> urls) {
        // Sorting makes the id independent of map order. Example: URL sets {b, a} and {a, b} both
        // give hash(a) followed by hash(b) as decimal digits.
        String code = createIdForList(urls.keySet());
        DownloadItem downloadItem;
        if (map.containsKey(code)) {
            downloadItem = map.get(code);
        } else {
            List <DownloadItem.DownloadFile> files = new ArrayList <>();
            for (Map.Entry <String, File> entry : urls.entrySet()) {
                files.add(new DownloadItem.DownloadFile(entry.getKey(), entry.getValue(), okHttpClient));
            }
            downloadItem = new DownloadItem(code, files);
            map.put(code, downloadItem);
        }
        return downloadItem;
    }

    /**
     * Returns the game's item first, then items for each dependency that is not downloading,
     * installing or installed, in depth-first order. The download info's flag decides whether
     * failures found in prepare are set aside or fail the game item.
     */
    public List<DownloadItem> forGame(GameInfo gameInfo, GameWrapper gameWrapper) {
        GameDownloadInfo gameDownloadInfo = gameWrapper.createDownloadInfo(gameInfo);
        List<DownloadItem> downloadItems = new ArrayList <>();
        DownloadItem gameDownloadItem = downloadItemFromGameDownloadInfo(gameDownloadInfo);
        gameDownloadItem.setCleanUpWillBeHandledByClient(gameDownloadInfo.isNotRequiredFilesCanBeSkipped());
        downloadItems.add(gameDownloadItem);
        addDependencies(downloadItems, gameDownloadInfo);
        return downloadItems;
    }

    /**
     * Only drops the cache entry; no files are deleted.
     */
    public void cleanUp(String downloadId) {
        map.remove(downloadId);
    }

    /**
     * Rebuilds the download info only to derive the same id that forGame used.
     */
    public void cleanUp(GameInfo gameInfo) {
        GameDownloadInfo deleteInfo = GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo);
        map.remove(createIdForGame(deleteInfo));
    }


    /**
     * Recursion reaches dependencies of dependencies. A dependency that is skipped also skips its
     * own dependencies.
     */
    private void addDependencies(List <DownloadItem> downloadItems, GameDownloadInfo gameDownloadInfo){
        for (GameDownloadInfo dependency : gameDownloadInfo.getDependencies()) {
            GameState dependencyState = dependency.getState();
            if (dependencyState != GameState.Downloading && dependencyState != GameState.Installed && dependencyState != GameState.Installing) {
                downloadItems.add(downloadItemFromGameDownloadInfo(dependency));
                addDependencies(downloadItems, dependency);
            }
        }
    }

    /**
     * Files are built from a copy of the info's map. A cached item is reconciled through setFiles,
     * which deletes destinations no longer listed and zeroes counters on any change. A new item is
     * cached under the info's id.
     */
    public DownloadItem downloadItemFromGameDownloadInfo(GameDownloadInfo gameDownloadInfo) {
        Map <String, File> urls = new HashMap <>(gameDownloadInfo.getDownloadFiles());
        List <DownloadItem.DownloadFile> downloadFiles = new ArrayList <>();
        for (Map.Entry <String, File> entry : urls.entrySet()) {
            downloadFiles.add(new DownloadItem.DownloadFile(entry.getKey(), entry.getValue(), okHttpClient));
        }

        final String gameId = createIdForGame(gameDownloadInfo);
        DownloadItem downloadItem;
        if (map.containsKey(gameId)) {
            downloadItem = map.get(gameId);
            downloadItem.setFiles(downloadFiles);
        } else {
            downloadItem = new DownloadItem(gameId, downloadFiles);
            map.put(gameId, downloadItem);
        }
        return downloadItem;
    }

    private String createIdForGame(GameDownloadInfo gameDownloadInfo) {
        return gameDownloadInfo.getId();
    }

    /**
     * The id is the decimal form of the URL's String hashCode.
     */
    private static String createIdForUrl(String url) {
        return String.valueOf(url.toString().hashCode());
    }

    public static String gameIdForDownloadItem(DownloadItem downloadItem) {
        return  downloadItem.getId();
    }

    private static String createIdForList(Collection <String> urls) {
        List <String> collection = new ArrayList <>(urls);
        Collections.sort(collection);
        StringBuilder sb = new StringBuilder();
        for (String url : collection) {
            sb.append(url.hashCode());
        }
        return sb.toString();
    }
}
