/*
 * Configurable base for resources that load asynchronously, reading its id, directory, path, url,
 * preload and unload settings from a JM config object in setup. getSource resolves url, dir and
 * path into a Source on first use and caches it, so later location changes do not reach a source
 * that is already cached. prepare moves an IDLE resource to LOADING and calls the subclass's
 * prepareResource. setReady or setException then set READY or ERROR and post each waiting ready
 * handler through Project.runLater, while handlers added afterwards run at once. Preload and
 * unload modes are stored per group key in maps created on first use, with a resource-wide preload
 * mode as fallback.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.EnumUtils;
import com.bralevo.utils.PathUtils;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.collections.IdentityPropertyMap;
import com.bralevo.utils.collections.PropertyMap;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class LoadableResource implements ConfigurableResource, HasPropertyMap {

    protected static Log logger = Logger.getLogger(LoadableResource.class);

    /**
     * Config keys read by setup; scope is a legacy key that turns preload groups into unload
     * groups.
     */
    public interface CFG {
        String URL = "url";
        String PATH = "path";
        String DIR = "dir";
        String ID = "id";
        String PRELOAD = "preload";
        String PRELOAD_DEFERRED = "preload.deferred";
        String UNLOAD = "unload";
        String LOAD = "load";
        String SCOPE = "scope";
    }

    public interface Props {
        String ID = "id";
    }

    /**
     * Resolved location of a resource: the url joined to a base path and passed through
     * Resources.resolve, plus the directory part of the joined path for use as a base by child
     * resources.
     */
    public static class Source {

        String url;
        String path;
        boolean absolute;

        /**
         * A null url leaves url and path null and marks the source absolute. Example: url
         * "img/a.png" with path "ui" gives rel "ui/img/a.png", path "ui/img" and url
         * Resources.resolve("ui/img/a.png", dir, toAbsolute); path "ui/" with url "/a.png" gives
         * rel "ui/a.png".
         */
        public Source(String url, Resources.Dir dir, String path, boolean toAbsolute) {
            if (url == null) {
                this.absolute = true;
            } else {
                this.absolute = PathUtils.isAbsolute(url);
                String rel;
                // A leading slash is joined to the base path even when PathUtils treats the url as
                // absolute, and exactly one slash is kept at the seam; other absolute urls, and
                // any url with a null path, are used as they are.
                if (path != null && (!this.absolute || url.startsWith("/"))) {
                    boolean pathHasSlash = path.endsWith("/");
                    boolean relHasSlash = url.startsWith("/");
                    if (pathHasSlash) {
                        rel = path + (relHasSlash ? url.substring(1) : url);
                    } else {
                        rel = path + (relHasSlash ? "" : "/") + url;
                    }
                } else {
                    rel = url;
                }
                int slashIndex = rel.lastIndexOf("/");
                // With no slash in rel the directory part is empty, e.g. "a.png" gives "".
                this.path = slashIndex == -1 ? "" : rel.substring(0, slashIndex);
                this.url = Resources.resolve(rel, dir, toAbsolute);
            }
        }

        public boolean isAbsolute() {
            return absolute;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum Type {
        IMAGE, VIDEO, AUDIO, TEXT, BLOB, FONT, OTHER;

        public boolean isImage() {
            return this == IMAGE;
        }

        public boolean isText() {
            return this == TEXT;
        }

        public boolean isBlob() {
            return this == BLOB;
        }

        public boolean isAudio() {
            return this == AUDIO;
        }

        public boolean isVideo() {
            return this == VIDEO;
        }

        public boolean isMedia() {
            return isAudio() || isVideo();
        }

    }

    /**
     * Loading state enum
     */
    public enum State {

        IDLE,        // idle - before load start and after unload
        LOADING,
        UNLOADING,
        /**
         * READY and ERROR both set the ready flag, so handlers are released on failure as well as
         * on success.
         */
        READY,
        ERROR;

        public boolean isIdle() {
            return this == IDLE;
        }

        public boolean isReady() {
            return this == READY;
        }

        public boolean isLoading() {
            return this == LOADING;
        }

        public boolean isUnloading() {
            return this == UNLOADING;
        }

        public boolean isError() {
            return this == ERROR;
        }

    }

    /**
     * Preload mode
     */
    public enum Preload {
        UNDEFINED,
        URGENT,
        DEFERRED,
        FORCED;

        /**
         * Turns a deferred flag into DEFERRED or URGENT; boolean and text config values go through
         * this.
         */
        public static Preload mode(boolean deferred) {
            return deferred ? DEFERRED : URGENT;
        }

        /**
         * deflt is the fallback handed to EnumUtils; setupPreload passes UNDEFINED so that names
         * which do not match are dropped.
         */
        public static Preload parse(String mode, Preload deflt) {
            return EnumUtils.parseUCE(values(), mode, deflt);
        }

        public boolean isUrgent() {
            return this == URGENT;
        }

        public boolean isDeferred() {
            return this == DEFERRED;
        }

        public boolean isForced() {
            return this == FORCED;
        }

        public boolean isUndefined() {
            return this == UNDEFINED;
        }
    }

    /**
     * Marks scene/scope priority hierarchy.
     * All upper levels perform lower levels unload
     */
    public enum Unload {
        UNDEFINED,
        DEFAULT,    // Unload each scene
        DEACTIVATE, // Unload scene that deactivating
        DESTROY;    // Unload scene that destroying

        /**
         * True when this mode ranks at or above mode in the order DESTROY, DEACTIVATE, DEFAULT; an
         * UNDEFINED argument is covered by every mode, and an UNDEFINED receiver covers nothing
         * else. Example: DEACTIVATE.isCover(DESTROY) is true, DESTROY.isCover(DEACTIVATE) is
         * false. A null argument throws NullPointerException in the switch.
         */
        public boolean isCover(Unload mode) {
            boolean cover = false;
            switch (mode) {
                case UNDEFINED:
                    cover = true;
                    break;
                case DEFAULT:
                    cover = this == DEFAULT;
                    break;
                case DEACTIVATE:
                    cover = (this == DEFAULT || this == DEACTIVATE);
                    break;
                case DESTROY:
                    cover = (this == DEFAULT || this == DEACTIVATE || this == DESTROY);
                    break;
            }
            return cover;
        }

        public boolean isUndefined() {
            return this == UNDEFINED;
        }
    }

    /**
     * Stays null until the first setProperty, which stores whatever map the helper returns.
     */
    private IdentityPropertyMap<Object, Object> props;

    private Resources.Dir dir;
    /**
     * Group key to preload mode; null until a defined mode is stored, and never holds UNDEFINED
     * because setPreload(Object, Preload) removes the key instead.
     */
    private Map<Object, Preload> preloadOn;
    /**
     * Resource-wide mode used by preloadMode when a group has no entry of its own.
     */
    private Preload preload = Preload.UNDEFINED;
    private Map<Object, Unload> unloadOn;

    /**
     * Cached result of resolveSource, filled by the first getSource call.
     */
    private Source source;
    /**
     * Raw url as configured, before it is joined with path and dir.
     */
    private String url;
    private String path;

    private String id;

    private State state = State.IDLE;
    /**
     * Mirror of state kept by setState: true in READY and ERROR.
     */
    private boolean ready;
    /**
     * Handlers waiting for the resource to become ready; set to null once they are posted.
     */
    private List<Handler<LoadableResource>> readyHandlers;

    private Throwable exception;

    protected LoadableResource() {
        super();
    }

    /**
     * Runs setup during construction, so the config is applied before the constructor returns.
     */
    protected LoadableResource(JMObject<JMNode> config) {
        super();
        setup(config);
    }

    /**
     * setUrl rejects a null or blank url with IllegalArgumentException.
     */
    protected LoadableResource(String url) {
        super();
        setUrl(url);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Keys are applied in a fixed order; scope is handled last so it sees every group added by
        // preload, preload.deferred and load.
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        if (cfg.contains(CFG.DIR)) {
            setDir(Resources.Dir.parse(cfg.getString(CFG.DIR), null));
        }
        if (cfg.contains(CFG.PATH)) { // CFG proxy setter
            setPath(cfg.getString(CFG.PATH));
        }
        if (cfg.contains(CFG.URL)) { // CFG proxy setter
            setupURL(cfg.get(CFG.URL));
        }
        if (cfg.contains(CFG.PRELOAD)) {
            setupPreload(cfg.getValue(CFG.PRELOAD), false);
        }
        // Both boolean keys write the same resource-wide mode, so the later one wins: preload true
        // with preload.deferred false ends UNDEFINED, because a false value clears the mode
        // whatever it was.
        if (cfg.contains(CFG.PRELOAD_DEFERRED)) {
            setupPreload(cfg.getValue(CFG.PRELOAD_DEFERRED), true);
        }
        if (cfg.contains(CFG.LOAD)) {
            setupPreload(JMM.toObject(cfg.get(CFG.LOAD)));
        }
        if (cfg.contains(CFG.UNLOAD)) {
            setupUnload(cfg.getValue(CFG.UNLOAD));
        }
        if (cfg.contains(CFG.SCOPE)) {
            Logger.warn("LoadableResource scope key is deprecated and will be removed, use unload:'scene list' instead");
            // Only the value "scene", ignoring case, converts groups; each preload group then gets
            // DEFAULT unload.
            if (cfg.getString(CFG.SCOPE, "").equalsIgnoreCase("scene")) {
                Collection<Object> preloadKeys = getPreloadKeys();
                for (Object key : preloadKeys) {
                    if (!getPreload(key).isUndefined()) {
                        setUnload(key, Unload.DEFAULT);
                    }
                }
            }
        }
    }

    /**
     * Only a value node is used; empty text becomes "" and makes setUrl throw, while any other
     * node is logged and the url is left unchanged.
     */
    protected void setupURL(JMNode cfg) {
        if (JMHelper.isValue(cfg)) {
            setUrl(JMHelper.asValue(cfg).asText(""));
        } else {
            Logger.warn("Can't setup URL from config: '" + cfg + "'");
        }
    }

    /**
     * Each field name is a group key and its text a preload mode name; text that parses to
     * UNDEFINED is skipped rather than removing an existing entry.
     */
    protected void setupPreload(JMObject<JMNode> cfg) {
        for (String key : cfg.fields()) {
            Preload mode = Preload.parse(cfg.getString(key), Preload.UNDEFINED);
            if (mode != Preload.UNDEFINED) {
                setPreload(key, mode);
            }
        }
    }

    /**
     * A boolean sets the resource-wide mode, and text is a comma list of group keys that each get
     * URGENT or DEFERRED, e.g. "menu, game," yields keys "menu" and "game"; other value types are
     * ignored.
     */
    protected void setupPreload(JMValue cfg, boolean deferred) {
        switch (cfg.valueType()) {
            case BOOL:
                boolean preload = cfg.asBoolean(false);
                setPreload(preload ? Preload.mode(deferred) : Preload.UNDEFINED);
                break;
            case TEXT:
                for (String part : cfg.asText("").split(",")) {
                    String key = part.trim();
                    if (!key.isEmpty()) {
                        setPreload(key, Preload.mode(deferred));
                    }
                }
                break;
        }
    }

    protected void setupUnload(JMValue cfg) {
        // Reads the value as comma-separated group keys, each marked with DEFAULT unload; blank
        // parts are skipped.
        for (String part : cfg.asText("").split(",")) {
            String key = part.trim();
            if (!key.isEmpty()) {
                setUnload(key, Unload.DEFAULT);
            }
        }
    }

    public Type getResourceType() {
        // Subclasses override this with their own Type.
        return Type.OTHER;
    }

    // ID ----

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Directory ----

    public Resources.Dir getDir(Resources.Dir deflt) {
        return dir != null ? dir : deflt;
    }

    public Resources.Dir getDir() {
        // Falls back to getDefaultDir when no directory was set; MediaResource makes that MEDIA.
        return getDir(getDefaultDir());
    }

    public void setDir(Resources.Dir dir) {
        this.dir = dir;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    protected Resources.Dir getDefaultDir() {
        return Resources.Dir.BASE;
    }

    public final void setLocation(Resources.Dir dir, String path) {
        setDir(dir);
        setPath(path);
    }

    protected void setLocationTo(LoadableResource parent, boolean relativeToSource) {
        // Copies the parent's effective dir and either its raw path or the directory of its
        // resolved source; the second choice resolves and caches the parent's source. This
        // resource's own cached source is not reset.
        setLocation(parent.getDir(), relativeToSource ? parent.getSource().getPath() : parent.getPath());
    }

    public final void setLocationTo(LoadableResource parent) {
        setLocationTo(parent, false);
    }

    public final void setLocationRelativeTo(LoadableResource parent) {
        setLocationTo(parent, true);
    }

    // URL ----

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Does not clear a source already cached by getSource.
        if (url == null || url.trim().isEmpty())
            throw new IllegalArgumentException("Resource url can't be null or empty");
        this.url = url;
    }

    // SOURCE ----

    public final Source getSource() {
        // The source is built from the url, dir and path present at the first call.
        if (source == null) {
            setSource(resolveSource());
        }
        return source;
    }

    public final String getSourceUrl() {
        return getSource().getUrl();
    }

    protected final void setSource(Source source) {
        this.source = source;
    }

    protected Source resolveSource() {
        // Uses getDir so the default directory applies when none was set.
        return new Source(getUrl(), getDir(), getPath(), resolveToAbsolutePath());
    }

    protected boolean resolveToAbsolutePath() {
        return false;
    }

    // PRELOAD ----

    public void prepare(Handler<LoadableResource> onReady) {
        // Only IDLE starts a load; the handler is registered before prepareResource so a
        // completion inside that call still dispatches it. LOADING, READY and ERROR just add the
        // handler, which runs at once when already ready; in UNLOADING no case matches and the
        // handler is neither stored nor called.
        switch (getState()) {
            case IDLE:
                setState(State.LOADING);
                addReadyHandler(onReady);
                prepareResource();
                break;
            case LOADING:
            case READY:
            case ERROR:
                addReadyHandler(onReady);
                break;
        }
    }

    protected abstract void prepareResource();

    public boolean isPreloadSuspendable() {
        return false; // Default behaviour - can't suspend preloading
    }

    public void setPreload(Preload mode) {
        preload = mode;
    }

    public Preload getPreload() {
        return preload;
    }

    public void setPreload(Object key, Preload mode) {
        // A null or UNDEFINED mode removes the group's entry; a defined mode creates the map on
        // demand and replaces any earlier value.
        if (mode != null && !mode.isUndefined()) {
            if (preloadOn == null) {
                preloadOn = new HashMap<>();
            }
            preloadOn.put(key, mode);
        } else if (preloadOn != null) {
            preloadOn.remove(key);
        }
    }

    public Preload getPreload(Object group) {
        Preload mode;
        // Gives UNDEFINED for a group with no entry.
        if (preloadOn == null) {
            mode = Preload.UNDEFINED;
        } else {
            mode = preloadOn.get(group);
            if (mode == null) {
                mode = Preload.UNDEFINED;
            }
        }
        return mode;
    }

    public Collection<Object> getPreloadKeys() {
        // When the map exists this is its live key set view, not a copy.
        return preloadOn == null ? Collections.emptyList() : preloadOn.keySet();
    }

    public Preload preloadMode(Object group) {
        Preload mode;
        // The PACKLOAD_PRELOAD_ALL flag forces URGENT for every group. Otherwise the group's mode
        // wins and the resource-wide mode fills in, e.g. an unset group with resource-wide
        // DEFERRED gives DEFERRED.
        if (Flag.PACKLOAD_PRELOAD_ALL.isActive()) {
            mode = Preload.URGENT;
        } else {
            mode = getPreload(group);
            if (mode.isUndefined()) {
                mode = getPreload();
            }
        }
        return mode;
    }

    public void setPreload(boolean enable, boolean deferred) {
        Preload mode = Preload.mode(deferred);
        if (enable) {
            setPreload(mode);
        } else if (getPreload() == Preload.mode(deferred)) {
            setPreload(Preload.UNDEFINED);
        }
    }

    public void setPreloadOn(Object group, boolean enable, boolean deferred) {
        Preload mode = Preload.mode(deferred);
        if (enable) {
            setPreload(group, mode);
        } else if (getPreload(group) == mode) {
            setPreload(group, Preload.UNDEFINED);
        }
    }

    public boolean needPreload(boolean deferred) {
        // Checks the resource-wide mode only, ignoring groups and the preload-all flag;
        // needPreloadOn goes through preloadMode and so honors both.
        return getPreload() == Preload.mode(deferred);
    }

    public boolean needPreloadOn(Object group, boolean deferred) {
        return preloadMode(group) == Preload.mode(deferred);
    }

    // UNLOAD ----

    public void unload(Handler<LoadableResource> onUnload) {
        // Returns to IDLE and clears the exception before calling onUnload synchronously; pending
        // ready handlers and the cached source are kept.
        resetState();
        if (onUnload != null) {
            onUnload.handle(this);
        }
    }

    public final void unload() {
        unload(null);
    }

    public void setUnload(Object group, Unload mode) {
        // Same storage rules as setPreload(Object, Preload): null or UNDEFINED removes the entry.
        if (mode != null && !mode.isUndefined()) {
            if (unloadOn == null) {
                unloadOn = new HashMap<>();
            }
            unloadOn.put(group, mode);
        } else if (unloadOn != null) {
            unloadOn.remove(group);
        }
    }

    public Unload getUnload(Object group) {
        Unload mode;
        if (unloadOn == null) {
            mode = Unload.UNDEFINED;
        } else {
            mode = unloadOn.get(group);
            if (mode == null) {
                mode = Unload.UNDEFINED;
            }
        }
        return mode;
    }

    public Unload unloadMode(Object group) {
        // Unlike preloadMode there is no resource-wide fallback or flag; a missing group gives
        // UNDEFINED.
        return getUnload(group);
    }

    // STATE ----

    public State getState() {
        return state;
    }

    protected void setState(State state) {
        this.state = state;
        // ready is recomputed on every state change, so resetState to IDLE makes isReady false
        // again.
        this.ready = this.state.isReady() || this.state.isError();
    }

    protected void resetState() {
        setState(State.IDLE);
        exception = null;
    }

    // READY ----

    public boolean isReady() {
        return ready;
    }

    public LoadableResource addReadyHandler(Handler<LoadableResource> handler) {
        if (handler != null) {
            // Once ready (READY or ERROR) the handler runs synchronously on the caller's thread;
            // before that it is queued for resourceReady. Returns this for chaining.
            if (isReady()) {
                handler.handle(this);
            } else {
                if (readyHandlers == null) {
                    readyHandlers = new IdentityArrayList<>();
                }
                readyHandlers.add(handler);
            }
        }
        return this;
    }

    public boolean removeReadyHandler(Handler<LoadableResource> handler) {
        return readyHandlers != null && readyHandlers.remove(handler);
    }

    protected void setReady() {
        // A second completion after READY or ERROR is only logged; state and handlers are
        // untouched.
        if (isReady()) {
            error("Resource already has ready state: " + this);
        } else {
            setState(State.READY);
            resourceReady();
        }
    }

    // EXCEPTION ----

    public Throwable getException() {
        return exception;
    }

    public boolean hasException() {
        return getException() != null;
    }

    protected void setException(Throwable exception) {
        // Same guard as setReady. The exception is recorded and logged before the state changes to
        // ERROR, so handlers can read it through getException.
        if (isReady()) {
            error("Resource already has ready state: " + this);
        } else {
            this.exception = exception;
            warn("Can't load resource: " + this, exception);
            setState(State.ERROR); // Set error state
            resourceReady();
        }
    }

    private void resourceReady() {
        // Each queued handler is posted through Project.runLater rather than called here, and the
        // list is dropped so each handler runs once; handlers added later take the synchronous
        // path in addReadyHandler.
        if (readyHandlers != null) {
            for (final Handler<LoadableResource> handler : readyHandlers) {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        handler.handle(LoadableResource.this);
                    }
                });
            }
            readyHandlers = null;
        }
    }

    // DATA ----

    @Override
    public <T> T getProperty(Object key, T defVal) {
        return IdentityPropertyMap.get(props, key, defVal);
    }

    @Override
    public <T> T getProperty(Object key) {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(Object key, Object value) {
        props = IdentityPropertyMap.set(props, key, value);
    }

    @Override
    public boolean hasProperty(Object key) {
        return PropertyMap.contains(props, key);
    }

    // UTILS ----

    protected void log(Log.Level level, String msg, Throwable e) {
        // Prefixes the message with toString, putting it on its own tab-indented line; a null
        // message logs just the resource.
        logger.log(level, this + (msg == null ? "" : "\n\t" + msg), e);
    }

    protected void error(String msg, Throwable e) {
        log(Log.Level.ERROR, msg, e);
    }

    protected void error(Throwable e) {
        error(null, e);
    }

    protected void error(String msg) {
        error(msg, null);
    }

    protected void warn(String msg, Throwable e) {
        log(Log.Level.WARN, msg, e);
    }

    protected void warn(String msg) {
        warn(msg, null);
    }

    public String toStringParams() {
        // Extra text subclasses can append to toString; an empty string adds nothing.
        return "";
    }

    @Override
    public String toString() {
        // ERROR also prints READY, since isReady covers both, followed by the error message.
        // preload is printed when there are no groups or when the resource-wide mode is defined,
        // e.g. "... {NOT READY, url: 'a.png', preload: UNDEFINED}".
        StringBuilder sb = new StringBuilder(Reflection.simpleName(this) + " {");
        sb.append(isReady() ? "READY" : "NOT READY");
        if (hasException()) {
            sb.append(", ERR: '").append(getException().getMessage()).append('\'');
        }
        String id = getId();
        if (id != null) {
            sb.append(", id: ").append(id);
        }
        sb.append(", url: '").append(url).append('\'');
        boolean hasPreloadOn = preloadOn != null && !preloadOn.isEmpty();
        Preload preload = getPreload();
        if (!hasPreloadOn || !preload.isUndefined()) {
            sb.append(", preload: ").append(preload.name());
        }
        if (hasPreloadOn) {
            sb.append(", preloadOn: [").append(StrUtils.implode(preloadOn, "=", ", ")).append("]");
        }
        String params = toStringParams();
        if (!params.isEmpty()) {
            sb.append(", ").append(params);
        }
        sb.append("}");
        return sb.toString();
    }

}
