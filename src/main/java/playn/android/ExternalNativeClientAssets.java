// Stand-in for playn.android.ExternalNativeClientAssets of the project's PlayN fork (the PlayN Android
// host): the native client's assets read from a folder of the device (a downloaded game module).
package playn.android;

import android.graphics.Typeface;

import java.io.File;

/**
 * Assets under a base folder; a path that is already under the folder is taken as is.
 */
public class ExternalNativeClientAssets extends AssetsNativeClient {

    private final String baseDir;

    public ExternalNativeClientAssets(AndroidPlatform platform, String baseDir) {
        super(platform);
        // The trailing "/" makes the startsWith checks match only this folder and lets plain
        // concatenation build paths.
        this.baseDir = baseDir.endsWith("/") ? baseDir : baseDir + "/";
    }

    @Override
    protected File file(String path) {
        if (path.startsWith(baseDir)) return new File(path);
        File file = super.file(path);
        if (file != null && file.getPath().startsWith(baseDir)) return file;
        // This never returns null, so every read comes from the folder, never from the APK; e.g.
        // "/img/a.png" with base "/x/" and no prefix gives "/x/img/a.png".
        return new File(baseDir + assetPath(file != null ? file.getPath() : path));
    }

    @Override
    public Typeface getTypeface(String path) {
        return Typeface.createFromFile(file(path));
    }
}
