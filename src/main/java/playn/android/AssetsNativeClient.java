// Stand-in for playn.android.AssetsNativeClient of the project's PlayN fork (the PlayN Android host):
// the native client's assets, which also take "file:///android_asset/" URLs and absolute files and
// hand out file descriptors for the media players.
package playn.android;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Assets of the native client: APK assets, or files where the path is a file.
 */
public class AssetsNativeClient extends AndroidAssets {

    private static final String ASSET_URL = "file:///android_asset/";
    private static final String FILE_URL = "file://";

    public AssetsNativeClient(AndroidPlatform platform) {
        super(platform);
    }

    /** The file of a path, or null when the path names an APK asset. */
    protected File file(String path) {
        if (path.startsWith(ASSET_URL)) return null;
        if (path.startsWith(FILE_URL)) return new File(path.substring(FILE_URL.length()));
        // Only absolute paths under "/data/" are files; other absolute paths become APK assets
        // with their leading slash dropped.
        return path.startsWith("/data/") ? new File(path) : null;
    }

    @Override
    protected String assetPath(String path) {
        // The URL part goes before the base class drops slashes and adds the prefix.
        return super.assetPath(path.startsWith(ASSET_URL) ? path.substring(ASSET_URL.length()) : path);
    }

    @Override
    public InputStream openAsset(String path) throws IOException {
        File file = file(path);
        return file != null ? new FileInputStream(file) : super.openAsset(path);
    }

    /** A descriptor of the asset (an uncompressed APK asset, or a file). */
    public AssetFileDescriptor openAssetFd(String path) throws IOException {
        File file = file(path);
        // AssetManager.openFd works only for assets stored uncompressed in the APK.
        if (file == null) return getManager().openFd(assetPath(path));
        // The descriptor covers the whole file, from offset 0 to its length.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0, file.length());
    }
}
