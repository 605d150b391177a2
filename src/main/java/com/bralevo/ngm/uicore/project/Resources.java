package com.bralevo.ngm.uicore.project;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.FolderMap;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.resources.ImagePool;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.resources.texts.TextBundleResource;
import com.bralevo.ngm.uicore.resources.texts.TextBundleResourceFactory;
import com.bralevo.ngm.uicore.utils.PlayNUtil;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.Converter;
import com.bralevo.utils.PathUtils;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.cipher.Base64Codec;
import com.bralevo.utils.collections.apache.CompositeCollection;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import playn.core.Image;
import playn.core.PlayN;

/**
 * Resources provider facade.
 */
public final class Resources {

    public enum Dir {
        ROOT,// Root dir. If a resource path is relative, then real path is resolved in a resource load methods
        BASE,// Base dir, set with setBaseDir()
        JMM,
        IMAGES,
        MEDIA,
        FONTS,
        HTML,
        TEXTS;

        /**
         * Cached so lcName() does not build a new lower case string on every call.
         */
        String lcname = name().toLowerCase();

        String lcName() {
            return lcname;
        }

        public static Dir parse(String val, Dir deflt) {
            // Matching ignores case; an unknown value returns the given default, and a null value
            // throws NullPointerException.
            val = val.toUpperCase(java.util.Locale.ROOT);
            for (Dir one : Dir.values()) {
                if (one.name().equals(val)) {
                    return one;
                }
            }
            return deflt;
        }
    }

    /**
     * Resources provider.
     */
    private static Provider provider;
    /**
     * Images pool.
     */
    private static final ImagePool imagePool = new ImagePool();
    /**
     * Base directories for resources.
     */
    private static FolderMap<Dir> dirs = new FolderMap<>();

    static Log log = Logger.getLogger(Resources.class);

    // Setup default directories layout
    static {
        resetDirs();
    }

    /**
     * Sets provider.
     * @param provider the provider
     */
    public static void setProvider(Provider provider) {
        Resources.provider = provider;
    }

    /**
     * @return resources provider.
     */
    public static Provider getProvider() {
        // The provider is created lazily on first use, so a provider set earlier through
        // setProvider is never replaced here.
        if (provider == null) {
            provider = new Provider();
        }
        return provider;
    }

    /**
     * Resets the held resources.
     */
    static void reset() {
        // Order matters: dirs are reset before the pool is cleared, and the provider is reset
        // last, clearing all factories and their resources.
        PlayN.assets().reset();
        resetDirs();
        imagePool.clear();
        // Only LOCAL storage is cleared on reset; storage of other types keeps its data.
        getStorage(Storage.Type.LOCAL).clear();
        getProvider().reset();
    }

    /**
     * Registers font in system font list.
     * @param family the name of the font
     * @param path the font path
     */
    public static void registerFont(String family, String path) {
        Fonts.registerSystemFont(family, fontPath(path));
    }

    /**
     * Sets the base dir for resolve methods.
     * @param dir the relative path, an empty path is set by default
     * @see #resolve(String, Dir)
     */
    public static void setBaseDir(String dir) {
        dirs.setBaseDir(dir);
    }

    /**
     * Returns the base dir path.
     * @return the base dir path
     */
    public static String getBaseDir() {
        return dirs.getBaseDir();
    }

    public static void resetDirs() {
        // The base dir must be emptied first because BASE below copies its current value.
        setBaseDir("");
        for (Dir dir : Dir.values()) {
            switch (dir) {
                case ROOT:
                    dirs.setPath(dir, "");
                    break;
                case BASE:
                    // BASE stores a copy of the base dir at this moment; a later setBaseDir call
                    // does not update this entry by itself.
                    dirs.setPath(dir, getBaseDir());
                    break;
                default:
                    dirs.setPath(dir, dir.lcName());
                    break;
            }
        }
    }

    /**
     * Initialises directories layout from a configuration object. The keys of configuration object are mapped to the {@link Dir} values. If a key for a directory
     * is not found, then the default lower case directory name relative to the base directory (see {@link #getBaseDir()}) is used.
     * @param cfg the configuration object with directories layout
     */
    public static void setupDirs(JMObject cfg) {
        for (Dir dir : Dir.values()) {
            String dirName = dir.lcName();
            switch (dir) {
                case ROOT:
                    // ROOT always maps to an empty path and BASE to the current base dir, whatever
                    // the config holds.
                    dirs.setPath(dir, "");
                    break;
                case BASE:
                    dirs.setPath(dir, getBaseDir());
                    break;
                default:
                    // A missing key falls back to the lower case enum name, e.g. IMAGES gives
                    // "images".
                    dirs.setPath(dir, cfg.getString(dirName, dirName));
                    break;
            }
        }
    }

    /**
     * Resolve a path to a file located in root or resources dir. A path is not resolved if it is absolute, e.g. '/resources/icon.png'. A path is resolved
     * against a base dir. See {@link #setBaseDir(java.lang.String) } method.
     *
     * For example, if the base dir is 'resources': path="texts/en.json", type="base", then the resolved path is 'resources/texts/en.json'. Second example: path='icon.png', type='image', then the
     * resolved path is 'resources/images/icon.png'
     *
     * @param path the file path
     * @param type if it is {@link Dir#ROOT}, then the path is used as is, otherwise the dir of the given type is placed before the path
     * @param absolute if true, then the real path is returned
     * @return the resolved path
     */
    public static String resolve(String path, Dir type, boolean absolute) {
        // With absolute set, the dir-resolved path is then passed through the game client so the
        // loader root is added as well.
        return absolute ? realPath(resolve(path, type), true) : resolve(path, type);
    }

    /**
     * Resolve a path to a file located in root or resources dir. A path is not resolved if it is absolute, e.g. '/resources/icon.png'. A path is resolved
     * against a base dir. See {@link #setBaseDir(java.lang.String) } method.
     *
     * @param path the file path
     * @param type if it is {@link Dir#ROOT}, then the path is used as is, otherwise the dir of the given type is placed before the path
     * @return the resolved path
     * @see #setBaseDir(java.lang.String)
     */
    public static String resolve(String path, Dir type) {
        // Absolute paths and ROOT paths are returned unchanged; every other type gets that type's
        // directory put before the path.
        return type == Dir.ROOT || PathUtils.isAbsolute(path) ? path : dirs.resolve(type, path);
    }

    /**
     * Resolve a file path within PlayN context by adding appropriate root by loader type and dir.
     *
     * @param path the file path
     * @param absolute if true, then the real path is returned
     * @return the resolved path
     */
    public static String realPath(String path, boolean absolute) {
        // Absolute paths skip the game client; relative ones are resolved by it, so a game client
        // must be set up before loading.
        return PathUtils.isAbsolute(path) ? path : Project.getGameClient().resolvePath(path, absolute);
    }

    /**
     * Resolve a real file path within PlayN context for local file access.
     *
     * @param path the file path
     * @return resolved path
     * @see #realPath(java.lang.String, boolean)
     */
    public static String realPath(String path) {
        return realPath(path, false);
    }

    /**
     * Resolves image path from the root of game resources.
     * @param path the image path
     * @return resolved path
     */
    public static String imagePath(String path) {
        return resolve(path, Dir.IMAGES, false);
    }

    /**
     * Resolves real path of a font file. A file system font can be located at the root of the game client, e.g. the web server host root.
     * @param path the font path
     * @return the resolved path
     */
    public static String fontPath(String path) {
        return realPath(resolve(path, Dir.FONTS));
    }

    /**
     * Resolves media path from the root of game resources.
     * @param path the media file path
     * @return the resolved path
     */
    public static String mediaPath(String path) {
        return resolve(path, Dir.MEDIA, false);
    }

    /**
     * Resolves html resource path.
     * @param path resource path
     * @return the resolved path
     */
    public static String htmlPath(String path) {
        return resolve(path, Dir.HTML, true);
    }

    /**
     * Resolves text resource path.
     * @param path resource path
     * @return the resolved path
     */
    public static String textPath(String path) {
        return resolve(path, Dir.TEXTS, false);
    }

    /**
     * Loads the plain text resource. The method can load text resource from an external url or convert a base64 data uri and return the text data.
     *
     * The text data url should look as follows: "data:&lt;content type>;base64,&lt;data>". Only base64 encoding is supported, {@code charset} tag is optional.
     *
     * @param path the path of the text file or a base64 data url
     * @param callback the callback
     */
    public static void loadText(String path, Callback<String> callback) {
        // A data url is decoded at once and the callback runs before this method returns. Only the
        // part after the first comma is decoded, so the media type and any charset are ignored and
        // the bytes are decoded with the platform charset.
        if (path.startsWith("data:")) {
            try {
                // A url with no comma gives indexOf -1, so the whole string, "data:" prefix
                // included, is passed to the decoder, and the resulting error reaches onFailure.
                callback.onSuccess(new String(Base64Codec.decode(path.substring(path.indexOf(",") + 1))));
            } catch (Exception e) {
                callback.onFailure(e);
            }
        } else {
            PlayN.assets().getText(realPath(path), PlayNUtil.callback(callback));
        }
    }

    /**
     * Loads the binary resource. The method can load binary data from an external url or decode a base64 data uri and return the data as bytes.
     *
     * The data url should look as follows: "data:&lt;content type>;base64,&lt;data>". Only base64 encoding is supported, {@code charset} tag is optional.
     *
     * @param path the path to the file or a base64 data url
     * @param callback the callback
     */
    public static void loadBlob(String path, Callback<byte[]> callback) {
        if (path.startsWith("data:")) {
            try {
                // Same decoding as loadText, but the raw bytes are returned without conversion to
                // a string.
                callback.onSuccess(Base64Codec.decode(path.substring(path.indexOf(",") + 1)));
            } catch (Exception e) {
                callback.onFailure(e);
            }
        } else {
            PlayN.assets().getBytes(realPath(path), PlayNUtil.callback(callback));
        }
    }

    /**
     * Loads image resource by path resolving from the root of game resources. The loaded image is not added to the pool.
     * @param path the image path
     * @param callback the callback
     * @return a new deferred image
     */
    public static Image loadImage(String path, Callback<Image> callback) {
        // The image comes back at once and loads later; with a null callback the caller has to
        // watch the image itself.
        Image image = PlayN.assets().getImage(realPath(path));
        if (callback != null) {
            image.addCallback(PlayNUtil.callback(callback));
        }
        return image;
    }

    /**
     * Loads JMM configuration from external file. A {@link DataException} is passed to the callback if the loaded file contains incorrect JMM syntax.
     * @see JMM#parse(java.lang.String)
     * @param path the path to configuration file
     * @param callback the callback
     */
    public static void loadConfig(String path, final Callback<JMObject<JMNode>> callback) {
        loadText(path, new Callback<String>() {
            public void onSuccess(String result) {
                try {
                    JMObject<JMNode> cfg = JMM.parse(result);
                    callback.onSuccess(cfg);
                } catch (Exception cause) {
                    // A parse error carries the raw text, so the failing content can be inspected.
                    callback.onFailure(new DataException(result, cause));
                }
            }

            public void onFailure(Throwable cause) {
                // Load failures are always passed on as IOException, so callers can tell I/O
                // errors from the DataException used for syntax errors.
                callback.onFailure(!(cause instanceof IOException) ? new IOException(cause) : cause);
            }
        });
    }

    /**
     * Loads JMM configuration  from external file.
     * @see #loadConfig(String, Callback)
     * @param path the path to configuration file
     * @param callback the callback
     */
    public static void loadJson(String path, Callback<JMObject<JMNode>> callback) {
        loadConfig(path, callback);
    }

    /**
     * Loads JMM configuration from external file.
     * @see #loadConfig(String, Callback)
     * @param path the path to configuration file
     * @return the {@link Future} object for configuration
     */
    public static Future<JMObject<JMNode>> loadJson(String path) {
        final Future<JMObject<JMNode>> future = new Future<>();
        loadJson(path, new Callback<JMObject<JMNode>>() {
            public void onSuccess(JMObject<JMNode> result) {
                future.setData(result);
            }

            public void onFailure(Throwable cause) {
                future.setException(cause);
            }
        });
        return future;
    }

    /**
     * Loads the texts of multiple files. The path of a text is resolved from the {@link Dir#TEXTS} dir. A method does not fail on an error of separate file load.
     * @param onLoad a loading result handler
     * @param urls texts urls
     */
    public static void loadTexts(final Handler<Batch<String, String>> onLoad, String... urls) {
        // The url list is built only when INFO is enabled, so it costs nothing otherwise.
        if (log.hasLevel(Log.Level.INFO)) {
            String urlList = StrUtils.implode(urls, "\n", new Converter<String, String>() {
                @Override
                public String convert(String data) {
                    return "\t" + data;
                }
            });
            log.info("Load texts, base dir: '" + dirs.resolve(Dir.TEXTS, "") + "'\n" + urlList);
        }
        Batch<String, String> task = new Batch<String, String>() {
            @Override
            protected void proceedItem(String url, Future<String> future) {
                // Each url is resolved against the TEXTS dir before loading; an absolute url is
                // kept as it is.
                loadText(resolve(url, Dir.TEXTS), future.createCallback());
            }

            @Override
            protected boolean replaceDuplicate(String key) {
                log.warn("Duplicate text url '" + key + "' skipped");
                // Returning false keeps the first entry for a repeated url and drops the later
                // one.
                return false;
            }

            @Override
            protected void finish() {
                // Called once the batch is done; failed items stay inside the batch, so one bad
                // file does not fail the whole load.
                onLoad.handle(this);
            }
        };
        task.proceed(urls);
    }

    /**
     * Loads the binary data of multiple files. The path of a binary content file is resolved from the {@link Dir#BASE} dir.  A method does not fail on an error of separate file load.
     * @param onLoad a loading result handler
     * @param urls paths to files
     */
    public static void loadBlobs(final Handler<Batch<String, byte[]>> onLoad, String... urls) {
        if (log.hasLevel(Log.Level.INFO)) {
            String urlList = StrUtils.implode(urls, "\n", new Converter<String, String>() {
                @Override
                public String convert(String data) {
                    return "\t" + data;
                }
            });
            log.info("Load blob data, base dir: '" + dirs.resolve(Dir.BASE, "") + "'\n" + urlList);
        }
        Batch<String, byte[]> task = new Batch<String, byte[]>() {
            @Override
            protected void proceedItem(String url, Future<byte[]> future) {
                // Blob urls are resolved against BASE, not a type-specific dir.
                loadBlob(resolve(url, Dir.BASE), future.createCallback());
            }

            @Override
            protected boolean replaceDuplicate(String key) {
                log.warn("Duplicate blob url '" + key + "' skipped");
                return false;
            }

            @Override
            protected void finish() {
                onLoad.handle(this);
            }
        };
        task.proceed(urls);
    }

    /**
     * Loads the JMM configurations of multiple files. The path of a JMM config file is resolved from the {@link Dir#JMM} dir.  A method does not fail on an error of separate file load.
     * @param onLoad a loading result handler
     * @param urls a list of configurations urls
     * @see #loadConfig(String, Callback)
     */
    public static void loadConfigs(final Handler<Batch<String, JMObject<JMNode>>> onLoad, String... urls) {
        if (log.hasLevel(Log.Level.INFO)) {
            String urlList = StrUtils.implode(urls, "\n", new Converter<String, String>() {
                @Override
                public String convert(String data) {
                    return "\t" + data;
                }
            });
            log.info("Load configs, base dir: '" + dirs.resolve(Dir.JMM, "") + "'\n" + urlList);
        }
        Batch<String, JMObject<JMNode>> task = new Batch<String, JMObject<JMNode>>() {
            @Override
            protected void proceedItem(String url, Future<JMObject<JMNode>> future) {
                // Each config path is resolved against the JMM dir and parsed through loadConfig.
                loadConfig(resolve(url, Dir.JMM), future.createCallback());
            }

            @Override
            protected boolean replaceDuplicate(String key) {
                log.warn("Duplicate config path '" + key + "' skipped");
                return false;
            }

            @Override
            protected void finish() {
                onLoad.handle(this);
            }
        };
        task.proceed(urls);
    }

    /**
     * Retrieves an image by path from images pool. The path is resolved from the {@link Dir#IMAGES} dir. If an image was not found in pool,
     * then it is loaded and added to pool. The pool supports reference counting, so release the image with releaseImage() method or use Resources::*(path)
     * methods to access the image
     * @param path the path of image resource
     * @return image
     */
    public static Image retrieveImage(String path) {
        return retrieveImage(path, Dir.IMAGES);
    }

    /**
     * Retrieves an image by path from images pool. The path is resolved from the given dir. If an image was not found in pool,
     * then it is loaded and added to pool. The pool supports reference counting, so release the image with releaseImage() method, or use Resources::*(path)
     * methods to access the image
     * @param path the path of image resource
     * @param dir the dir the path is resolved from
     * @return image
     */
    public static Image retrieveImage(String path, Dir dir) {
        // Each call is taken from the reference-counted pool, so it has to be matched by a
        // releaseImage call with the same path.
        return imagePool.retrieveObject(resolve(path, dir));
    }

    /**
     * Releases an image in the images pool if it was not removed from a pool before
     * @param path the path to the image
     */
    public static void releaseImage(String path) {
        releaseImage(path, false);
    }

    /**
     * Releases an image in the images pool. If the <code>force</code> parameter is true, then the
     * <code>image</code> will be completely removed from the pool, even not removed references.
     * @param path the path to the image
     * @param force true - to force removing, false to release existing reference
     */
    public static void releaseImage(String path, boolean force) {
        // Release always resolves against IMAGES, so an image retrieved through another dir will
        // not be found here.
        String src = resolve(path, Dir.IMAGES);
        if (force) {
            // Force removes the entry no matter how many references are left; other holders keep
            // their image but it is no longer pooled.
            imagePool.removeObject(src);
        } else {
            imagePool.releaseObject(src);
        }
    }

    /**
     * Checks if an image is added to pool
     * @param path image path
     * @return true if an image is added to pool, false otherwise
     */
    public static boolean isImageLoaded(String path) {
        return imagePool.contains(resolve(path, Dir.IMAGES));
    }

    /**
     * Returns the images pool holding project the images
     * @return the images pool
     */
    public static ImagePool getImagePool() {
        return imagePool;
    }

    /**
     * Returns the local storage. The storage is held by the project toolkit.
     * @deprecated use {@link #getStorage(com.bralevo.ngm.uicore.utils.storage.Storage.Type)} instead
     * @return the local storage
     * @see #getStorage(com.bralevo.ngm.uicore.utils.storage.Storage.Type)
     */
    @Deprecated
    public static Storage storage() {
        return getStorage(Storage.Type.LOCAL);
    }

    /**
     * Returns the storage of a given type.
     * @see Storage.Type
     * @param type the storage scope
     * @return a storage instance
     */
    public static Storage getStorage(Storage.Type type) {
        return Project.getToolkit().getStorage(type);
    }

    /**
     * Returns a slice resource with a given id.
     * @param id the id of a resource
     * @return a slice resource
     */
    public static Slice slice(String id) {
        return getResource(Slice.class, id);
    }

    /**
     * Returns an image resource by id.
     * @param id the resource id
     * @return an image resource
     */
    public static ImageResource image(String id) {
        return getResource(ImageResource.class, id);
    }

    /**
     * Returns a video resource by id.
     * @param id the id of a resource
     * @return a video resource
     */
    public static VideoResource video(String id) {
        return getResource(VideoResource.class, id);
    }

    /**
     * Returns a text by id.
     * @param id the id of the text
     * @param def the default text if an id is not found
     * @return a text
     */
    public static String getText(String id, String def) {
        return getProvider().getText(id, def);
    }

    /**
     * Returns a text by id. Returns the id if a text was not found.
     * @param id the id of the text
     * @return a text
     */
    public static String getText(String id) {
        return getText(id, id);
    }

    /**
     * Returns a text format style by id.
     * @param id the style id
     * @return a text format
     */
    public static TextFormat textFormat(String id) {
        return getResource(TextFormat.class, id);
    }

    /**
     * Returns a <code>TWEEN</code> animation by id.
     * @param id the animation id
     * @return a tween
     */
    public static TweenAnimation getAnimation(String id) {
        return getResource(TweenAnimation.class, id);
    }

    /**
     * Returns a widget bundle by id.
     * @param id the bundle id
     * @return a widget bundle
     */
    public static WidgetBundle widgetBundle(String id) {
        return getResource(WidgetBundle.class, id);
    }

    /**
     * Checks if an image resource exists
     * @param id the image id
     * @return true if an image resource with given id is registered, otherwise false
     */
    public static boolean hasImage(String id) {
        return image(id) != null;
    }

    /**
     * Checks if a slice resource with given id is added to resources.
     * @param id the slice id
     * @return true, otherwise false
     */
    public static boolean hasSlice(String id) {
        return slice(id) != null;
    }

    /**
     * Checks if a video resource with given id is added to resources.
     * @param id the video id
     * @return true if a video resource with given id is registered, false otherwise
     */
    public static boolean hasVideo(String id) {
        return video(id) != null;
    }

    /**
     * Checks if a text format with given id is added to resources
     * @param id the text format id
     * @return true, otherwise false
     */
    public static boolean hasTextFormat(String id) {
        return textFormat(id) != null;
    }

    /**
     * Checks if a tween animation resource with given id is added to resources.
     * @param id the tween animation id
     * @return true, otherwise false
     */
    public static boolean hasAnimation(String id) {
        return getAnimation(id) != null;
    }

    /**
     * Checks if a widget bundle with given id is added to resources.
     * @param id the widget bundle id
     * @return true, otherwise false
     */
    public static boolean hasWidgetBundle(String id) {
        return widgetBundle(id) != null;
    }

    /**
     * Adds a widget bundle to resources.
     * @param id the widget bundle id
     * @param bundle the widget bundle object
     */
    public static void registerWidgetBundle(String id, WidgetBundle bundle) {
        // An existing bundle is kept; use setWidgetBundle on the provider to replace it.
        if (hasWidgetBundle(id)) {
            log.warn("Widget bundle with ID " + id + " is already registered");
        } else {
            getProvider().addWidgetBundle(id, bundle);
        }

    }

    /**
     * Returns the state full id.
     * @param id the resource id
     * @param state the state name or <code>null</code> if a resource has no state
     * @return the state full id for stateful resources or id if <code>state</code> is null or empty
     */
    public static String stateId(String id, String state) {
        // A null or empty state keeps the plain id; otherwise the result is e.g. "btn" + "pressed"
        // = "btn:pressed".
        return state != null && !state.isEmpty() ? id + ":" + state : id;
    }

    /**
     * Sets a resources of a given class. If a resource with given id is already registered, it is replaced with given one.
     * @param <T> the base class of a resource
     * @param id the resource id
     * @param baseClass resource base class
     * @param resource the resource
     */
    public static <T> void setResource(Class<? extends T> baseClass, String id, T resource) {
        getProvider().setResource(baseClass, id, resource);
    }

    /**
     * Adds a resources of a given class. If a resource with given id is already registered, it is not added.
     * @param <T> the base class of a resource
     * @param id the resource id
     * @param baseClass resource base class
     * @param resource the resource
     */
    public static <T> void addResource(Class<? extends T> baseClass, String id, T resource) {
        getProvider().addResource(baseClass, id, resource);
    }

    /**
     * Returns a resource by id and base class. The method is able to get a resource from another resource groups
     * if to prepend the group name to the resource id.  For example: resource groups, buttons and pics have images with name "ok.png".
     * To access the buttons version of "ok.png" pass the following id: "@buttons/ok.png". If the group name is not specified in the id,
     * plain id is passed, then a resource is got from the resource factory registered for a given base class.
     * @param <T> base class of a resource
     * @param id the resource id
     * @param baseClass the base class of the resource
     * @return a resource or <code>null</code> if a resource is not found.
     */
    public static <T> T getResource(Class<? extends T> baseClass, String id) {
        Object found = null;
        if (id == null) {
            log.error("Null resource id passed to getResource(). Requested type: " + baseClass);
        } else {
            // An id like "@buttons/ok.png" splits into group "buttons" and id "ok.png". An "@" id
            // without a slash falls through to the plain lookup by base class, with the "@" kept
            // in the id.
            if (id.startsWith("@")) {
                int slashIndex = id.indexOf('/');
                if (slashIndex != -1) {
                    found = getResource(id.substring(1, slashIndex), id.substring(slashIndex + 1));
                    if (found != null) {
                        Class resourceType = found.getClass();
                        // A type mismatch is only logged; the found object is still returned, so
                        // the unchecked cast can fail later at the caller.
                        if (!Reflection.isAssignable(resourceType, baseClass)) {
                            log.warn("Incompatible resources types for resource '" + id + "', requested " + baseClass + ", but " + resourceType + " found.");
                            return (T) found;
                        }
                    }
                    return (T) found;
                }
            }
            ResourceFactory<T> factory = getFactory(baseClass);
            if (factory != null) {
                found = getResource(factory, id);
            } else {
                log.warn("Can't find resource '" + id + "' of type '" + Reflection.simpleName(baseClass) + "', resource factory for this type was not found.");
            }
        }
        return (T) found;
    }

    private static <T> T getResource(ResourceFactory<T> factory, String id) {
        T res = factory.getResource(id);
        // A missing resource is logged only when strict logging is active; otherwise null comes
        // back silently.
        if (res == null && Flag.LOG_STRICT.isActive()) {
            log.warn("Resource with id '" + id + "' not found.");
        }
        return res;
    }

    /**
     * Returns a resource by group and id. If a resource group is not found, then it logs a warning.
     * @param <T> the resource type
     * @param groupId the resource group id
     * @param id the resource id
     * @return a resource or <code>null</code> if a resource was not found.
     */
    public static <T> T getResource(String groupId, String id) {
        ResourceFactory<T> factory = getFactory(groupId);
        Object resource;
        if (factory != null) {
            resource = getResource(factory, id);
        } else {
            log.warn("Can't find resource '" + id + "' in group '" + groupId + "', resource factory for this group was not found.");
            resource = null;
        }
        return (T) resource;
    }

    /**
     * Returns a resource related to a fully qualified id. A fully qualified id should start with {@code @} followed by the group id and {@code /},
     * for example {@code @backgrounds/default.mp3}. A plain id, for example {@code default.mp3}, is not looked up and a warning is logged.
     * @param id the fully qualified id. <code>null</code> returns if a resource is not found or a
     *          resource group is not fully qualified, e.g. <code>default.mp3</code>
     * @return a resource or <code>null</code>
     */
    public static <T> T getResource(String id) {
        // Throws NullPointerException on a null id, unlike getResource(Class, String), which logs
        // and returns null.
        if (id.startsWith("@")) {
            final int slashIndex = id.indexOf('/');
            if (slashIndex != -1) {
                return getResource(id.substring(1, slashIndex), id.substring(slashIndex + 1));
            }
        }
        log.warn("Can't find resource, undefined group for id '" + id + "'. Search by plain resource id works only with fully qualified ids @group/id");
        return null;
    }

    /**
     * Returns collection of resources of given base class or subclass.
     * @param <T> resource base class
     * @param baseClass resource base class
     * @return collection of resources
     */
    public static <T> Collection<T> getResources(Class<? extends T> baseClass) {
        return getProvider().getResources(baseClass);
    }

    /**
     * Creates and registers a new instance of factory without a group id.
     * @param <T> the resource class
     * @param baseClass the base class of created resource instance
     * @return a registered instance of resource factory
     */
    public static <T> ResourceFactory<T> registerFactory(Class<? extends T> baseClass) {
        return registerFactory(baseClass, null);
    }

    /**
     * Creates and registers a resources factory.
     * @param <T> the resource class
     * @param baseClass the base class or one of implemented interface of resource
     * @param groupId the resources group id or <code>null</code>
     * @return a resource factory
     */
    public static <T> ResourceFactory<T> registerFactory(Class<? extends T> baseClass, String groupId) {
        return registerFactory(new ResourceFactory(baseClass, groupId));
    }

    /**
     * Registers a resources factory. If there is a registered factory for the same type, then it is removed, and the new defined one is registered.
     * @param <T> the resource class
     * @param factory a new factory
     * @return the registered factory
     */
    public static <T> ResourceFactory<T> registerFactory(ResourceFactory<T> factory) {
        return getProvider().registerFactory(factory);
    }

    /**
     * Returns a resources factory by base class.
     * @param <T> the resource class
     * @param baseClass the base class or one of implemented interface of resource
     * @return the resource factory or <code>null</code> if a factory for a given class is not registered
     */
    public static <T> ResourceFactory<T> getFactory(Class<? extends T> baseClass) {
        return getProvider().getFactory(baseClass);
    }

    /**
     * Returns a registered resources factory by resources group id.
     * @param groupId the resource group id
     * @return the resource factory or <code>null</code> if a factory for a given group is not found
     */
    public static <T> ResourceFactory<T> getFactory(String groupId) {
        return getProvider().getFactory(groupId);
    }

    /**
     * Creates a new instance of resource with the factory registered for the base class.
     * @param <T> the resource base class
     * @param baseClass the resource base class
     * @param type the type id of the resource
     * @return a resource instance
     */
    public static <T> T createResource(Class<? extends T> baseClass, String type) {
        ResourceFactory<T> group = getProvider().getFactory(baseClass);
        // Throws NullPointerException when no factory is registered for the class, since
        // getFactory returns null after logging.
        return group.create(type);
    }

    /**
     * Creates an instance of resource. If there are subtypes of resources, then the default creator instance is used.
     * @param <T> the resource base class
     * @param baseClass the resource base class
     * @return a resource instance
     */
    public static <T> T createResource(Class<? extends T> baseClass) {
        return createResource(baseClass, null);
    }

    /**
     * Creates a resource and configures its attributes from a JMM structure.
     * @param <T> a resource base class
     * @param baseClass resource base class
     * @param config resource configuration
     * @return a created and setup resource
     */
    public static <T extends ConfigurableResource> T createAndSetupResource(Class<? extends T> baseClass, JMObject<JMNode> config) {
        ResourceFactory<T> group = getProvider().getFactory(baseClass);
        // Throws NullPointerException when no factory is registered for the class.
        return group.createAndSetupResource(config);
    }

    /**
     * The resources provider is a holder of resource factories and resources themselves.
     */
    public static class Provider implements Configurable<JMObject<JMNode>> {

        /**
         * Map of registered resource factories by group id.
         */
        private Map<String, ResourceFactory> factoryGroups = new HashMap<>();
        /**
         * Map of registered resource factories by base class.
         */
        private Map<Class<?>, ResourceFactory> factoryClasses = new HashMap<>();

        /**
         * Returns the registered factory with given group id.
         * @param <T> the base class of a resource
         * @param groupId the resource group id
         * @return a registered factory or <code>null</code> if a factory is not registered
         */
        public <T> ResourceFactory<T> getFactory(String groupId) {
            ResourceFactory<T> factory = factoryGroups.get(groupId);
            if (factory == null) {
                // Only an error is logged; callers must handle the null factory.
                log.error("Can't find factory for group '" + groupId + "'");
            }
            return factory;
        }

        /**
         * Returns the registered factory with given class.
         * @param <T> the resource base class
         * @param baseClass the resource base class
         * @return a registered factory or <code>null</code> if a factory is not registered
         */
        public <T> ResourceFactory<T> getFactory(Class<? extends T> baseClass) {
            ResourceFactory<T> factory = factoryClasses.get(baseClass);
            if (factory == null) {
                log.error("Can't find factory for " + baseClass);
            }
            return factory;
        }

        /**
         * Registers the resources factory. If a factory with the same class is already registered, then the previous instance is replaced.
         * @param <T> the resource class
         * @param factory a factory instance
         * @return the registered factory
         */
        public <T> ResourceFactory<T> registerFactory(ResourceFactory<T> factory) {
            Class<? extends T> baseClass = factory.getBaseClass();
            ResourceFactory exists = factoryClasses.get(baseClass);
            if (exists != null) {
                log.info("Override already registered ResourceFactory for " + baseClass);
                // The old factory's group id is dropped so a lookup by that group cannot return
                // the replaced factory. If the new factory has the same id it is put back right
                // below; a group id owned by a factory of another class is not touched here.
                factoryGroups.remove(exists.getId());
            }
            factoryClasses.put(baseClass, factory);
            String factoryId = factory.getId();
            // A factory without a group id is reachable only by base class, never through
            // "@group/id" ids or the "resources" config section.
            if (factoryId != null) {
                factoryGroups.put(factoryId, factory);
            }
            return factory;
        }

        @Override
        public void setup(JMObject<JMNode> config) {
            // Without a "resources" object the setup does nothing beyond the warning.
            if (!config.isObject("resources")) {
                log.warn("Resources section not found or is not object");
            } else {
                JMObject<JMNode> resCfg = JMM.toObject(config.get("resources"));
                // Register prototype roots for the dot groups
                for (String groupId : resCfg.fields()) {
                    // Dot groups are registered as prototype roots in a first pass, before any
                    // factory is set up in the second pass, so every group config can already
                    // refer to any "#res.<name>" root regardless of field order.
                    if (groupId.startsWith(".")) {
                        Project.setProtoRoot("#res" + groupId, "resources/" + groupId);
                    }
                }
                for (String groupId : resCfg.fields()) {
                    // Dot groups never reach a factory; they only serve as prototype roots
                    // registered in the loop above.
                    if (!groupId.startsWith(".")) {// Dot groups are only prototype roots
                        if (log.hasLevel(Log.Level.DEBUG)) {
                            log.debug("Setup resources group: " + groupId);
                        }
                        ResourceFactory factory = getFactory(groupId);
                        if (factory == null) {
                            // A group with no registered factory is skipped so the other groups
                            // are still set up.
                            log.info("Skip unknown resource group: '" + groupId + "'.");
                            continue;
                        }
                        factory.setup(JMM.toObject(resCfg.get(groupId)));
                    }
                }
            }
        }

        /**
         * Clears all resources. Resource factories are also cleared.
         */
        public void reset() {
            // Factories are reset through the class map, so a factory registered only there is
            // still reset. Both maps are then emptied, so every factory has to be registered again
            // after a reset.
            for (ResourceFactory factory : factoryClasses.values()) {
                factory.reset();
            }
            factoryGroups.clear();
            factoryClasses.clear();
        }

        /**
         * Sets a resources of a given class. If a resource with given id is already registered, it is replaced with given one.
         * @param <T> resource base class
         * @param type resource base class
         * @param id the resource id
         * @param resource the resource
         * @return previous value under id
         */
        public <T> T setResource(Class<? extends T> type, String id, T resource) {
            ResourceFactory<T> factory = getFactory(type);
            // Returns null and stores nothing when no factory is registered for the type.
            return factory == null ? null : factory.setResource(id, resource);
        }

        /**
         * Returns map of resources for given base class or subclass
         * @param <T> resource base class
         * @param type resource base class
         * @return map of resources
         */
        public <T> Map<String, T> getResourcesMap(Class<? extends T> type) {
            ResourceFactory<T> factory = getFactory(type);
            return factory == null ? null : factory.getResourceMap();
        }

        /**
         * Adds a resources of a given class. If a resource with given id is already registered, it is not added.
         * @param <T> resource base class
         * @param type resource base class
         * @param id the resource id
         * @param resource the resource
         * @return existed or created resource under id
         */
        public <T> T addResource(Class<? extends T> type, String id, T resource) {
            // The existing resource wins: a non-null entry is kept and returned, and the new one
            // is ignored. When no factory is registered for the type, both lookups give null and
            // nothing is stored.
            T exists = getResource(type, id);
            if (exists != null) {
                String className = Reflection.simpleName(type);
                log.warn("Skip duplicate " + className + " definition. " + className + " with '" + id + "' already defined.");
            } else {
                exists = setResource(type, id, resource);
            }
            return exists;
        }

        /**
         * Returns collection of resources for given base class or subclass
         * @param <T> resource base class
         * @param type resource base class
         * @return collection of resources
         */
        public <T> Collection<T> getResources(Class<? extends T> type) {
            Map<String, T> resMap = getResourcesMap(type);
            // A missing factory yields an empty list instead of null, so callers can iterate the
            // result without a check.
            return resMap == null ? Collections.<T>emptyList() : resMap.values();
        }

        /**
         * Returns resource under given id
         * @param <T> resource base class
         * @param type resource base class
         * @param id resource id
         * @return resource if found
         */
        public <T> T getResource(Class<? extends T> type, String id) {
            Map<String, T> resMap = getResourcesMap(type);
            return resMap == null ? null : resMap.get(id);
        }

        /**
         * Returns a text by id.
         * @param id the text id
         * @param def the default text if an id is not found
         * @return a text
         */
        public String getText(String id, String def) {
            if (id == null) {
                log.warn("Text id should not be null");
            } else {
                ResourceFactory<TextBundleResource> factory = getFactory(TextBundleResource.class);
                // A text bundle factory resolves the id itself; any other factory type falls back
                // to a plain lookup below. When no factory is registered for text bundles, the
                // default text is returned.
                if (factory instanceof TextBundleResourceFactory) {
                    def = ((TextBundleResourceFactory) factory).getText(id, def);
                } else if (factory != null && id.length() <= 512) {// Skip lookup for overlong ids
                    // This line is reached only when the factory is not a
                    // TextBundleResourceFactory.
                    TextBundleResource res = factory.getResource(id);
                    if (res != null) {
                        def = res.getText(def);
                    }
                }
            }
            return def;
        }

        public String setText(String id, String text) {
            if (id == null) {
                log.warn("Text id should not be null");
            } else {
                ResourceFactory<TextBundleResource> factory = getFactory(TextBundleResource.class);
                if (factory instanceof TextBundleResourceFactory) {
                    text = ((TextBundleResourceFactory) factory).setText(id, text);
                } else if (factory != null) {
                    // For a plain factory the bundle is reused when one exists under the id and
                    // created otherwise, then stored again under the same id.
                    TextBundleResource res = getResource(TextBundleResource.class, id);
                    if (res == null) {
                        res = factory.create();
                    }
                    res.setText(text);
                    factory.setResource(id, res);
                }
            }
            return text;
        }

        public String addText(String id, String text) {
            // A text counts as defined only if it resolves to non-null with a null default; on a
            // duplicate the existing text is returned and nothing is written.
            String exists = getText(id, null);
            if (exists != null) {
                log.warn("Skip duplicate text definition. Text '" + id + "' already defined");
            } else {
                exists = setText(id, text);
            }
            return exists;
        }

        /**
         * Returns collection of loadable resources
         * @return collection of loadable resources
         */
        public Collection<LoadableResource> getLoadable() {
            CompositeCollection<LoadableResource> res = new CompositeCollection<>();
            for (Map.Entry<Class<?>, ResourceFactory> entry : factoryClasses.entrySet()) {
                Class<?> baseClass = entry.getKey();
                // Only concrete class keys are taken: a factory registered under an interface is
                // skipped even if its resources are loadable. The result is a live composite over
                // the factory collections, not a copy.
                if (!baseClass.isInterface() && Reflection.isAssignable(baseClass, LoadableResource.class)) {
                    res.addComposited(entry.getValue().getResources());
                }
            }
            return res;
        }

        /**
         * Returns collection of text formats
         * @return collection of text formats
         */
        public Collection<TextFormat> getTextFormats() {
            return getResources(TextFormat.class);
        }

        /**
         * Returns text format under given id
         * @param id the text format id
         * @return text format if found
         */
        public TextFormat getTextFormat(String id) {
            return getResource(TextFormat.class, id);
        }

        /**
         * Adds a text format resource under given id
         * @param id the text format id
         * @param format the text format resource
         * @return existed or created text format resource under id
         */
        public TextFormat addTextFormat(String id, TextFormat format) {
            return addResource(TextFormat.class, id, format);
        }

        public TextFormat setTextFormat(String id, TextFormat format) {
            return setResource(TextFormat.class, id, format);
        }

        /**
         * Returns the collection of images
         * @return collection of images
         */
        public Collection<ImageResource> getImages() {
            return getResources(ImageResource.class);
        }

        /**
         * Returns the image resource by id.
         * @param id the image id
         * @return the image object if an image with corresponding id is registered, otherwise null
         */
        public ImageResource getImage(String id) {
            return getResource(ImageResource.class, id);
        }

        /**
         * Adds an image resource to resources.
         * @param id the image id
         * @param image the image object
         * @return the added image
         */
        public ImageResource addImage(String id, ImageResource image) {
            return addResource(ImageResource.class, id, image);
        }

        /**
         * Updates an image resource to resources.
         * @param id the image id
         * @param image the image object
         * @return the previous image object or <code>image</code> if an image was not registered before
         */
        public ImageResource setImage(String id, ImageResource image) {
            return setResource(ImageResource.class, id, image);
        }

        /**
         * Returns collection of slices
         * @return collection of slices
         */
        public Collection<Slice> getSlices() {
            return getResources(Slice.class);
        }

        /**
         * Returns slice under given id
         * @param id slice id
         * @return slice if found
         */
        public Slice getSlice(String id) {
            return getResource(Slice.class, id);
        }

        /**
         * Adds slice resource under given id. If a slice is already registered by passed id, then it is not added.
         * @param id the slice id
         * @param slice the slice
         * @return existed or created slice resource under id
         */
        public Slice addSlice(String id, Slice slice) {
            return addResource(Slice.class, id, slice);
        }

        /**
         * Adds or replaces a slice with given id. If a slice is already registered by passed id, then it is replaced with <code>slice</code> instance.
         * @param id the slice id
         * @param slice the slice
         * @return the previous slice or <code>slice</code> if a slice was not registered before
         */
        public Slice setSlice(String id, Slice slice) {
            return setResource(Slice.class, id, slice);
        }

        /**
         * Returns collection of video resources
         * @return collection of video resources
         */
        public Collection<VideoResource> getVideos() {
            return getResources(VideoResource.class);
        }

        /**
         * Returns video resource by id.
         * @param id video id
         * @return video resource if found
         */
        public VideoResource getVideo(String id) {
            return getResource(VideoResource.class, id);
        }

        /**
         * Returns collection of tween animations
         * @return collection of tween animations
         */
        public Collection<TweenAnimation> getAnimations() {
            return getResources(TweenAnimation.class);
        }

        /**
         * Returns tween animation by id.
         * @param id tween animation id
         * @return tween animation if found
         */
        public TweenAnimation getAnimation(String id) {
            return getResource(TweenAnimation.class, id);
        }

        /**
         * Adds tween animation under given id.
         * @param id the animation id
         * @param animation the animation
         * @return existed or created animation resource under id
         */
        public TweenAnimation addAnimation(String id, TweenAnimation animation) {
            return addResource(TweenAnimation.class, id, animation);
        }

        /**
         * Sets tween animation under given id. The {@code animation} instance replaces the previous one.
         * @param id the animation id
         * @param animation the animation
         * @return previous value or <code>animation</code> if an animation was not registered before
         */
        public TweenAnimation setAnimation(String id, TweenAnimation animation) {
            return setResource(TweenAnimation.class, id, animation);
        }

        /**
         * Returns widget bundle by id.
         * @param id widget bundle id.
         * @return widget bundle if found
         */
        public WidgetBundle getWidgetBundle(String id) {
            return getResource(WidgetBundle.class, id);
        }

        /**
         * Adds widget bundle to resources. If a bundle with given id is already registered, then it is not added.
         *
         * @param id the bundle id
         * @param bundle the bundle instance
         * @return existed or created bundle resource
         */
        public WidgetBundle addWidgetBundle(String id, WidgetBundle bundle) {
            return addResource(WidgetBundle.class, id, bundle);
        }

        /**
         * Adds or replaces a widget bundle to resources. If a bundle with given id is already registered, then it is replaced with <code>bundle</code> object.
         *
         * @param id the bundle id
         * @param bundle the bundle instance
         * @return the previous bundle object or <code>bundle</code> if a bundle was not registered before
         */
        public WidgetBundle setWidgetBundle(String id, WidgetBundle bundle) {
            return setResource(WidgetBundle.class, id, bundle);
        }

        /**
         * Returns images by preload group.
         * @param groupId the group id.
         * @param includeDeferred if true, then deferred images are included besides urgent ones
         * @return images in a group
         */
        public Collection<ImageResource> getImagesByGroup(String groupId, boolean includeDeferred) {
            Set<ImageResource> group = new HashSet<>();
            Collection<ImageResource> images = getResources(ImageResource.class);
            for (ImageResource image : images) {
                LoadableResource.Preload mode = image.preloadMode(groupId);
                // An image joins the group when its preload mode is urgent, or deferred when
                // deferred images were asked for. The set keeps each image once.
                if (mode.isUrgent() || (includeDeferred && mode.isDeferred())) {
                    group.add(image);
                }
            }
            return group;
        }
    }
}
