// Stand-in for playn.android.AndroidAssets of the project's PlayN fork (the PlayN Android host):
// loads the game's text, bytes, images (Android bitmaps) and typefaces from the APK's assets.
package playn.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import playn.core.AbstractAssets;
import playn.core.AsyncImage;
import playn.core.Image;
import playn.core.Sound;
import playn.core.gl.Scale;

/**
 * Assets of the APK; paths are relative to the path prefix (a leading "/" is dropped).
 */
public class AndroidAssets extends AbstractAssets<Bitmap> {

    /** Decoding options of one bitmap. */
    public static class BitmapOptions extends BitmapFactory.Options {
    }

    /** Adjusts the decoding options of each bitmap, by its path. */
    public interface BitmapOptionsAdjuster {
        /**
         * Called after the defaults are set, so the adjuster can override any of them for this one
         * path.
         */
        void adjustOptions(String path, BitmapOptions options);
    }

    /**
     * Static, so it is shared by every assets instance; it is read on each decode, so a change
     * only affects later decodes.
     */
    private static boolean useNativeHeapForBitmaps;

    /** Whether bitmaps may be kept out of the Java heap (purgeable); asked before each decode. */
    public static void setUseNativeHeapForBitmaps(boolean use) {
        useNativeHeapForBitmaps = use;
    }

    protected final AndroidPlatform platform;
    private String pathPrefix = "";
    private BitmapOptionsAdjuster optionsAdjuster;

    public AndroidAssets(AndroidPlatform platform) {
        super(platform);
        this.platform = platform;
    }

    /** Folder of the assets, "" for the root; with or without a trailing "/". */
    public void setPathPrefix(String prefix) {
        // Null and "" both mean the root; any other prefix gets exactly one trailing "/", so "img"
        // becomes "img/" and "img/" stays as it is.
        pathPrefix = prefix == null || prefix.isEmpty() || prefix.endsWith("/") ? (prefix == null ? "" : prefix) : prefix + "/";
    }

    public void setBitmapOptionsAdjuster(BitmapOptionsAdjuster adjuster) {
        optionsAdjuster = adjuster;
    }

    public AssetManager getManager() {
        return platform.host().getContext().getAssets();
    }

    /** The asset path of a game path: the prefix and the path without its leading "/". */
    protected String assetPath(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        // Every leading slash is stripped first, so "//a.png" with prefix "img/" gives
        // "img/a.png".
        return pathPrefix + path;
    }

    public InputStream openAsset(String path) throws IOException {
        return getManager().open(assetPath(path));
    }

    public Typeface getTypeface(String path) {
        return Typeface.createFromAsset(getManager(), assetPath(path));
    }

    @Override
    public Sound getSound(String path) {
        // the engine plays its sounds with its own Android media players
        return new Sound.Silence();
    }

    @Override
    public String getTextSync(String path) throws Exception {
        return new String(getBytesSync(path), "UTF-8");
    }

    @Override
    public byte[] getBytesSync(String path) throws Exception {
        InputStream in = openAsset(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops at the end of the stream (-1) and also on a zero-length read.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes a bitmap with the adjusted options. */
    protected Bitmap decodeBitmap(String path) throws IOException {
        BitmapOptions options = new BitmapOptions();
        // Keeps the bitmap at the file's own pixel size instead of scaling it for the screen
        // density; loadImage passes Scale.ONE and relies on this.
        options.inScaled = false;
        options.inPreferredConfig = platform.host().preferredBitmapConfig();
        // Both options follow the same static flag.
        options.inPurgeable = useNativeHeapForBitmaps;
        options.inInputShareable = useNativeHeapForBitmaps;
        if (optionsAdjuster != null) optionsAdjuster.adjustOptions(path, options);
        InputStream in = openAsset(path);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it can't read; throwing here lets loadImage
            // report it through loadFailed.
            if (bitmap == null) throw new IOException("Can't decode image " + path);
            return bitmap;
        } finally {
            in.close();
        }
    }

    @Override
    protected Image loadImage(String path, ImageReceiver<Bitmap> recv) {
        try {
            // Any failure, including a missing asset, goes to recv.loadFailed instead of being
            // thrown.
            return recv.imageLoaded(decodeBitmap(path), Scale.ONE);
        } catch (Exception e) {
            return recv.loadFailed(e);
        }
    }

    @Override
    protected Image createStaticImage(Bitmap bitmap, Scale scale) {
        return new AndroidImage(platform.graphics().ctx(), bitmap, scale);
    }

    @Override
    protected AsyncImage<Bitmap> createAsyncImage(float width, float height) {
        return new AndroidImage(platform.graphics().ctx(), width, height);
    }
}
