/*
 * Static facade that holds the running project's state: the merged config model and its "config"
 * and "scenes" sections, launch arguments, variables, a global key/value store, the game and
 * background timers, and the tick loop. init builds the clock and timers, starts the subsystems in
 * a fixed order and begins rendering; setup then loads the model, resolves variables in place and
 * registers the scenes. On each tick, calculateElapsed turns wall time into whole game
 * milliseconds, queued handler changes are applied, every handler runs, and ProjectTick splits the
 * elapsed time into fixed-rate updates plus one interpolated paint. reset tears the services down
 * and clears the initialized flag so init can be called again.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMStringArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.graphic.shaders.ColorShaders;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.evaluator.LexicalTranslator;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.SyntheticTimer;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import playn.core.PlayN;
import playn.core.util.Clock;

/**
 * Static access to project services. Controls project setup, run loop and platform specific.
 */
public final class Project {
    /**
     * Argument key read by initLogger; its text is parsed as a log level name.
     */
    public static final String ARG_LOGLEVEL = "loglevel";

    /**
     * Filled by setup from the model's "scenes" section; resetConfigs replaces it with an empty
     * map.
     */
    private static Map<String, JMObject<JMNode>> scenes = new HashMap<String, JMObject<JMNode>>();
    /**
     * Merged model passed to setup; null before setup and after resetConfigs, and jmm(String) and
     * Variables.proceed read it.
     */
    private static JMObject<JMNode> jmm;
    private static JMObject<JMNode> buildInfo;
    private static JMObject<JMNode> configuration;
    /**
     * Each key holds a JMText for a single value or a JMStringArray for several; every change goes
     * through a method that invalidates Flag caches.
     */
    private static JMObject<JMNode> args = new JMBasicObject<JMNode>();
    private static Map<String, String> protoRoots = new HashMap<String, String>();

    private static Log log = Logger.getLogger(Project.class);

    static {
        // Example: "#image/logo" resolves to "resources/images/logo" under these defaults.
        protoRoots.put("#scene", "scenes");
        protoRoots.put("#cfg", "config");
        protoRoots.put("#ui", "ui");
        protoRoots.put("#res", "resources");
        protoRoots.put("#image", "resources/images");
        protoRoots.put("#slice", "resources/slices");
        protoRoots.put("#anim", "resources/animations");
        protoRoots.put("#format", "resources/formats");
        protoRoots.put("#text", "resources/texts");
        protoRoots.put("#audio", "resources/audio");
        protoRoots.put("#sound", "resources/audio/sounds");
    }

    /**
     * Store for getGlobal and setGlobal; reset clears it.
     */
    private static Map<Object, Object> global = new HashMap<Object, Object>();

    private static GameClient gameClient;
    private static GameCore gameCore;

    /**
     * Both timers are built only on the first init and are reset by reset rather than recreated,
     * so a later init keeps the first clock and its step. The game timer follows the pausable
     * clock, while the background timer is updated even while paused.
     */
    private static Timer gameLoopTimer;
    private static SyntheticTimer backgroundTimer;
    private static Clock.Source clock;

    /**
     * Recreated on every init with the step derived from the update rate.
     */
    private static ProjectTick ticker;

    private static boolean initialized;
    private static boolean paused;
    /**
     * Set by resume and consumed by ProjectTick.tick on its next batch of updates; reset clears
     * it.
     */
    static boolean resumed = false;

    /**
     * Pending changes keyed by handler identity: true means add, false means remove. They are
     * applied at the start of the next tick, so handlers can register or unregister while the list
     * is being iterated.
     */
    private static Map<TickHandler, Boolean> tickHandlersMods = new IdentityHashMap<TickHandler, Boolean>();
    /**
     * Active handlers in the order they were added; lookups and removals use identity.
     */
    private static List<TickHandler> onTickHandlers = new IdentityArrayList<TickHandler>();

    /**
     * Scales wall time into game time only while the AUTOTEST flag is active;
     * setCurrentTimeMultiplier keeps it between 0.01 and 1000.
     */
    private static float currentTimeMultiplier = 1;
    /**
     * Whole game milliseconds accumulated by calculateElapsed; currentTick returns it.
     */
    private static int elapsed = 0;
    /**
     * Wall time of the last tick minus the carried fraction; -1 means no tick has been measured
     * yet.
     */
    private static double prevTickTime = -1;
    /**
     * Fractional millisecond left over from the last tick, carried into the next one.
     */
    private static double delta = 0;

    /**
     * Replaceable via setVariableProcessor; setup and reset go through getVariables, so a
     * replacement takes part in both.
     */
    private static Variables variables = new Variables();

    /**
     * Initialize project
     * @param client active game client
     * @param updateRate update rate in updates per second
     */
    public static void init(GameClient client, int updateRate) {
        // A second init without reset throws, so subsystems are never initialised twice.
        if (initialized) {
            throw new IllegalStateException("Project already initialized, use reset to change state");
        }

        gameClient = client;
        if (gameLoopTimer == null) {
            // Integer division gives the step in ms: updateRate 60 yields 16, not 16.67, and an
            // updateRate of 0 throws ArithmeticException.
            clock = new Clock.Source(1000 / updateRate);
            gameLoopTimer = new Timer(clock);
        }
        if (backgroundTimer == null) {
            backgroundTimer = new SyntheticTimer();
        }

        ticker = new ProjectTick(1000 / updateRate);

        // Subsystems start in this order. Scenes needs the toolkit from the client stored above,
        // so gameClient must be set before this point.
        HID hidFeature = Device.getFeature(HID.class);
        Events.init(hidFeature);
        Animations.init();
        Widgets.init();
        AutotestApi.init();
        Audio.init();
        Scenes.init(getToolkit().getViewBinder());
        Stage.init();

        // The flag is set before rendering starts, and reset does nothing while it is false.
        initialized = true;

        Stage.startRender();
    }

    /**
     * Reset all project services
     */
    public static void reset() {
        // Calling reset when not initialised does nothing.
        if (initialized) {
            // Interactions stay disabled during teardown and are re-enabled at the end, so no
            // input reaches half-reset services.
            Events.setInteractionsDisabled(true);
            Stage.stopRender();
            resetConfigs();
            Resources.reset();
            getVariables().reset();
            gameLoopTimer.reset();
            backgroundTimer.reset();
            // The clock is resumed in case pause stopped it; the paused flag itself is cleared
            // only at the end.
            clock().resume();
            resumed = false;
            Audio.reset();
            Video.reset();
            Device.getFeature(Media.class).onExit();
            Scenes.shutdown();
            Stage.shutdown();
            Events.reset();
            Animations.reset();
            Widgets.reset();
            Stats.reset();
            resetGameCore();
            AutotestApi.reset();
            global.clear();

            clearTickHandlers();

            Events.setInteractionsDisabled(false);
            ColorShaders.dispose();

            initialized = false;
            paused = false;
            elapsed = 0;
            // Setting the start time to now makes the first tick after reset measure from here
            // instead of taking the -1 initialisation path.
            prevTickTime = now();
            delta = 0;
        }
    }

    static void resetGameCore() {
        gameCore = null;
        gameClient = null;
    }

    static void resetConfigs() {
        buildInfo = null;
        jmm = null;
        configuration = null;
        getVariables().resetConfig();
        scenes = new HashMap<String, JMObject<JMNode>>();
        args = new JMBasicObject<JMNode>();
        Flag.invalidateCaches();
    }

    /**
     * Cleanup stage (including overlays and backstage), stop sounds and animations
     */
    public static void cleanup() {
        // Clears stage content and stops media and scenes, but keeps the config, timers and
        // handlers that reset would tear down.
        Stage.clear();
        Stage.clearBackstage();
        Stage.clearOverlays();
        Stage.animator().clear();
        Audio.stopAll();
        Video.stopAll();
        Scenes.reset();
        Modules.cleanup();
    }

    /**
     * Starts main playn loop.
     * @param core core instance
     */
    public static void run(GameCore core) {
        // The core is stored before PlayN.run so that code running during the loop can reach it
        // through getGameCore.
        gameCore = core;
        PlayN.run(core);
        // Records the wall time that calculateElapsed measures the next tick against.
        prevTickTime = now();
    }

    /**
     * Exits main playn loop.
     */
    public static void exit() {
    }

    /**
     * Pause game main loop
     */
    public static void pause() {
        // Repeated calls do nothing. Stopping the clock freezes game time, and ProjectTick also
        // checks isPaused before advancing the clock or the game timer.
        if (!paused) {
            paused = true;
            clock().pause();
            Events.setInteractionsDisabled(true);
            Audio.suspend();
            Video.suspend();
            Modules.pause();
        }
    }

    /**
     * Resume game main loop
     */
    public static void resume() {
        if (paused) {
            paused = false;
            // Tells ProjectTick to treat the next batch of updates as catch-up: only the clock
            // advances and is resumed, and timers, events and Stage.update are skipped for that
            // batch.
            resumed = true;
            Video.resume();
            Audio.resume();
            Events.setInteractionsDisabled(false);
            Modules.resume();
        }
    }

    /**
     * Check pause state
     *
     * @return true if game in paused state
     */
    public static boolean isPaused() {
        return paused;
    }

    public interface TickHandler {
        void tick(int elapsed);
    }

    public static void addTickHandler(TickHandler handler) {
        // An identity map keeps one pending change per handler; adding a handler whose removal is
        // still queued just cancels the removal.
        if (Boolean.FALSE.equals(tickHandlersMods.get(handler))) {
            tickHandlersMods.remove(handler);
        } else {
            tickHandlersMods.put(handler, true);
        }
    }

    /**
     * Any queued change for the handler, whether an add or a removal, is dropped; only when none
     * is queued is a removal queued.
     */
    public static void removeTickHandler(TickHandler handler) {
        if (tickHandlersMods.containsKey(handler)) {
            tickHandlersMods.remove(handler);
        } else {
            tickHandlersMods.put(handler, false);
        }
    }

    private static void clearTickHandlers() {
        onTickHandlers.clear();
        tickHandlersMods.clear();
    }

    public static void tick() {
        // Elapsed time is updated first, so handlers and the ticker all see the same current tick.
        calculateElapsed();

        List<TickHandler> hdls = onTickHandlers;

        // Queued changes are applied in map order; a removal of a handler that is not in the list
        // only logs an error.
        if (!tickHandlersMods.isEmpty()) {
            for (Map.Entry<TickHandler, Boolean> th : tickHandlersMods.entrySet()) {
                TickHandler chdl = th.getKey();
                if (th.getValue()) {
                    hdls.add(chdl);
                } else {
                    if (!hdls.remove(chdl)) {
                        log.error("Can't remove unexisting tick handler: " + chdl);
                    }
                }
            }
            tickHandlersMods.clear();
        }

        if (!hdls.isEmpty()) {
            // The size is read once; changes a handler makes during the loop go to
            // tickHandlersMods and take effect on the next tick.
            final int onTickHandlersSize = hdls.size();
            for (int i = 0; i < onTickHandlersSize; i++) {
                final TickHandler hdl = hdls.get(i);
                hdl.tick(currentTick());
            }
        }

        // The project ticker runs after every registered handler and drives updates, timers and
        // painting.
        ticker.tick(Project.currentTick());
    }

    private static void calculateElapsed() {
        double currentTime = now();

        // The first measured tick contributes zero elapsed time.
        if (prevTickTime == -1) {
            // Initialize
            prevTickTime = currentTime;
            delta = 0;
        } else {
            delta = currentTime - prevTickTime;
            // Under autotest, wall time is scaled by the multiplier and jumps are kept; otherwise
            // a backward jump or a gap over one second counts as zero.
            if (Flag.AUTOTEST.isActive()) {
                delta *= currentTimeMultiplier;
            } else if (delta < 0 || delta > 1000) {
                // discard time jumps backwards or longer than a second
                delta = 0;
            }
        }
        // Example: prev 1000.0 and now 1016.7 give delta 16.7, so 16 is added to elapsed and
        // prevTickTime becomes 1016.0, carrying 0.7 into the next tick. With a multiplier of 2,
        // 10.3 wall ms become 20.6 game ms; 20 is added, and the 0.6 remainder divided by 2 moves
        // prevTickTime back 0.3 wall ms.
        int wholeDelta = (int) delta;
        delta -= wholeDelta;
        if (Flag.AUTOTEST.isActive()) {
            delta /= currentTimeMultiplier;
        }
        prevTickTime = currentTime - delta;
        elapsed += wholeDelta;
    }

    /**
     * Setup project services
     *
     * @param config merged config json (result of JMM procession)
     */
    public static void setup(JMObject<JMNode> config) {
        // The model and the variables are processed before anything else, because proceed
        // evaluates expressions throughout the whole model in place, and later steps read the
        // evaluated values.
        jmm = config;
        // proceed variables first
        configuration = jmm().get("config");
        getVariables().proceed();

        // Each field of "@P" becomes a root under "#" plus the field name, so "@P": {"icons":
        // "res/i"} makes "#icons/x" resolve to "res/i/x".
        if (jmm.isObject("@P")) {
            setupProtoRoots(jmm.get("@P"));
        }
        Resources.getProvider().setup(Project.jmm());
        // Scene configs are added to the existing map, so calling setup twice without resetConfigs
        // keeps scenes from both models.
        JMObject<JMNode> slist = jmm.get("scenes");
        for (String sid : slist.fields()) {
            JMObject<JMNode> scene = slist.get(sid);
            log.debug("Add scene config: " + sid);
            scenes.put(sid, scene);
        }
    }

    public static void setBuildInfo(JMObject<JMNode> build) {
        buildInfo = build;
    }

    /**
     * Creates an empty object on first access, so callers never get null.
     */
    public static JMObject<JMNode> buildInfo() {
        if (buildInfo == null) {
            buildInfo = new JMBasicObject<JMNode>();
        }
        return buildInfo;
    }

    private static void setupProtoRoots(JMObject<JMNode> config) {
        for (String root : config.fields()) {
            setProtoRoot("#" + root, config.getString(root));
        }
    }

    public static void setProtoRoot(String root, String path) {
        protoRoots.put(root, path);
    }

    /**
     * Get current JMM config
     *
     * @return full json model
     */
    public static JMObject<JMNode> jmm() {
        return jmm;
    }

    /**
     * Get full path from prototype and access it
     *
     * @param key prototyped key in form "#key/path"
     * @return possibly null
     */
    public static <T extends JMNode> T jmm(String key) {
        String searchPath = key;
        // Only keys starting with "#" are translated. "#image/logo" splits into pid "#image" and
        // path "/logo", giving "resources/images/logo"; a key without a slash uses the whole root
        // path.
        if (key.startsWith("#")) {
            String pid = key;
            String path = "";
            int idx = key.indexOf("/");
            if (idx != -1) {
                pid = key.substring(0, idx);
                path = key.substring(idx);
            }
            searchPath = protoRoots.get(pid) + path;
        }
        return searchNode(jmm(), searchPath);
    }

    private static <T extends JMNode> T searchNode(JMObject<JMNode> root, String key) {
        JMNode node;
        // Every chunk except the last must be an object to descend into; the last chunk is read
        // with a plain get. For "a/b/c", "a" and "b" must be objects and c's node is returned,
        // possibly null. A missing middle chunk logs an error and returns null.
        if (key.contains("/")) {
            String[] path = key.split("/");
            JMObject object = root;
            node = object;
            int chunks = path.length - 1;
            for (int i = 0; i <= chunks; i++) {
                String chunk = path[i];
                if (i == chunks) {
                    return (T) object.get(chunk);
                } else {
                    if (object.isObject(chunk)) {
                        object = (JMObject) object.get(chunk);
                        node = object;
                    } else {
                        log.error("Config key not found: " + key);
                        node = null;
                        break;
                    }
                }
            }
        } else {
            node = root.get(key);
        }
        return (T) node;
    }

    /**
     * @deprecated redirects to getVariables()
     * @return variables from json
     */
    @Deprecated
    public static JMObject<JMNode> variables() {
        // Returns the live vars object of the current processor, so writes to it change variable
        // values directly.
        return getVariables().vars;
    }

    /**
     * @deprecated redirects to getVariables()
     * Get value from variables object (possibly null)
     *
     * @param key variable key
     * @return Float value of specific type
     */
    @Deprecated
    public static Float variable(String key) {
        return variables().getFloat(key);
    }

    /**
     * Get source json config ("config" section)
     *
     * @return config
     */
    public static JMObject<JMNode> config() {
        return configuration;
    }

    /**
     * Get specific node from config
     *
     * @param key config key (relative or full, slash-divided)
     * @return node from path (possibly null)
     */
    public static <T extends JMNode> T config(String key) {
        // Paths are resolved inside the "config" section, unlike jmm(String), which starts at the
        // model root and expands "#" prefixes.
        return searchNode(config(), key);
    }

    /**
     * Check that scene exists
     *
     * @param sceneId scene key (found in "scenes" section) to check
     * @return true if scene with provided key found
     */

    public static boolean hasScene(String sceneId) {
        return scenes.containsKey(sceneId);
    }

    /**
     * Get scenes list
     *
     * @return set of scene ids
     */
    public static Collection<String> scenes() {
        return scenes.keySet();
    }

    /**
     * Get scenes map
     *
     * @return map: id - scene config
     */
    @Deprecated
    public static Map<String, JMObject<JMNode>> scenesMap() {
        return scenes;
    }

    /**
     * Get specific scene config
     *
     * @param id scene key (found in "scenes" section)
     * @return scene config
     */
    public static JMObject<JMNode> scene(String id) {
        // An unknown id throws instead of returning null; hasScene checks first.
        JMObject<JMNode> cfg = scenes.get(id);
        if (cfg == null) {
            throw new IllegalArgumentException("Can't find scene '" + id + "' config");
        }
        return cfg;
    }

    /**
     * get current main client
     * @return client instance
     * @param <T> GameClient class
     */
    public static <T extends GameClient> T getGameClient() {
        return (T) gameClient;
    }

    /**
     * get current game core
     * @return core instance
     * @param <T> GameCore class
     */
    public static <T extends GameCore> T getGameCore() {
        return (T) gameCore;
    }

    /**
     * get current toolkit
     * @return toolkit instance
     */
    public static PlatformToolkit getToolkit() {
        // Reads through the stored client, which resetGameCore sets to null, so this fails between
        // reset and the next init.
        return getGameClient().getToolkit();
    }

    /**
     * get current platform type
     * @return platform type
     */
    public static PlatformToolkit.Type platformType() {
        return getToolkit().getType();
    }

    public static int currentTick() {
        return elapsed;
    }

    public static void setCurrentTimeMultiplier(float multiplier) {
        // Example: at 1x, with 10 wall ms since the last tick, switching to 2x sets delta to
        // 10*1/2 = 5 and prevTickTime to now-5. The next autotest tick then sees 5 wall ms, which
        // is 10 game ms, so time already elapsed is not rescaled.
        float clamp = MathUtils.clamp(multiplier, 0.01f, 1000);
        if (currentTimeMultiplier != clamp) {
            double currentTime = now();
            delta = currentTime - prevTickTime;
            delta *= currentTimeMultiplier;
            delta /= clamp;
            prevTickTime = currentTime - delta;
            currentTimeMultiplier = clamp;
        }
    }

    public static float getCurrentTimeMultiplier() {
        return currentTimeMultiplier;
    }

    public static double now() {
        // Wall-clock milliseconds from PlayN; all elapsed-time math is based on this value.
        return PlayN.currentTime();
    }

    public static Clock.Source clock() {
        return clock;
    }

    public static SyntheticTimer timer() {
        return gameLoopTimer;
    }

    public static SyntheticTimer backgroundTimer() {
        return backgroundTimer;
    }

    /**
     * Runs on the game timer, which follows the pausable clock; the InBackground variants use the
     * background timer, which keeps running while paused.
     */
    public static com.bralevo.utils.timer.Timer.Handle runAfter(int millis, Runnable action) {
        return timer().after(millis, action);
    }

    public static com.bralevo.utils.timer.Timer.Handle runEvery(int millis, Runnable action) {
        return timer().every(millis, action);
    }

    public static com.bralevo.utils.timer.Timer.Handle runAtThenEvery(int initialMillis, int repeatMillis, Runnable action) {
        return timer().atThenEvery(initialMillis, repeatMillis, action);
    }

    public static com.bralevo.utils.timer.Timer.Handle runAfterInBackground(int millis, Runnable action) {
        return backgroundTimer().after(millis, action);
    }

    public static com.bralevo.utils.timer.Timer.Handle runEveryInBackground(int millis, Runnable action) {
        return backgroundTimer().every(millis, action);
    }

    /**
     * PlayN.invokeLater queues the action to run on the game thread.
     */
    public static void runLater(Runnable action) {
        PlayN.invokeLater(action);
    }

    public static void openURL(String url) {
        getToolkit().openURL(url);
    }

    /**
     * Set member into global cross-reference storage
     * @param key member key
     * @param object member object
     */
    public static void setGlobal(Object key, Object object) {
        global.put(key, object);
    }

    /**
     * Get member from global cross-reference storage
     * @param key member key
     * @return member object such passed in {@link #setGlobal(Object, Object)}
     * @param <T> cast class
     */
    public static <T> T getGlobal(Object key) {
        return (T) global.get(key);
    }

    /**
     * Overrides log level and other logging options
     */
    public static void initLogger() {
        // Set loglevel
        if (hasArg(ARG_LOGLEVEL)) {
            // An unparseable level only logs a warning and leaves the current level in place; case
            // and surrounding spaces are ignored.
            String lvl = arg(ARG_LOGLEVEL).asText("INFO");
            try {
                Logger.setLevel(Log.Level.valueOf(lvl.trim().toUpperCase(java.util.Locale.ROOT)));
            } catch (Exception e) {
                Logger.warn("Invalid loglevel passed: " + lvl);
            }
        }
        // Set trace
        if (Logger.hasLevel(Log.Level.TRACE)) {
            // Trace keys are applied only when TRACE is enabled. "all" turns on tracing for
            // everything; otherwise the value is read as a comma-separated list of keys.
            if (hasArg("trace")) {
                String keys = arg("trace").asText("");
                if (keys.equalsIgnoreCase("all")) {
                    Logger.setTraceAll(true);
                } else {
                    String[] trace = keys.split(",");
                    for (String tKey : trace) {
                        Logger.setTrace(tKey.trim(), true);
                    }
                }
            }
        }
    }

    /**
     * Set multiple input arguments
     * @param argmap argument map
     */
    public static void setArguments(Map<String, List<String>> argmap) {
        for (String key : argmap.keySet()) {
            setArgument(key, argmap.get(key));
        }
    }

    /**
     * Set multiple input arguments with the same key - will be paddled in array
     * @param key arg key
     * @param val arg value
     */
    public static void setArgument(String key, List<String> val) {
        // A null or empty list removes the key, a single element is stored as text, and several
        // are stored as a string array, which arg and args unpack.
        if (val == null || val.isEmpty()) {
            args.remove(key);
            Flag.invalidateCaches();
        } else if (val.size() == 1) {
            setArgument(key, val.get(0));
            Flag.invalidateCaches();
        } else {
            args.put(key, new JMStringArray(val));
            Flag.invalidateCaches();
        }
    }

    /**
     * Set one string value to arg key
     * @param key key
     * @param val value
     */
    public static void setArgument(String key, String val) {
        args.put(key, JMText.valueOf(val));
        Flag.invalidateCaches();
    }

    /**
     * Remove arg object
     * @param key arg key
     */
    public static void removeArgument(String key) {
        args.remove(key);
        Flag.invalidateCaches();
    }

    /**
     * Check for key existence
     * @param key arg key
     * @return true if key exists
     */
    public static boolean hasArg(String key) {
        return args.contains(key);
    }

    /**
     * Get first value from argument
     * @param key arg key
     * @return first value
     */
    public static JMValue arg(String key) {
        JMNode res = args.get(key);
        // A missing key gives JMNull.NULL; a single value is returned as is; an array gives its
        // first element.
        return JMHelper.isNull(res) ? JMNull.NULL : res.nodeType().isValue() ? (JMValue) res : ((JMArray)res).getValue(0);
    }

    /**
     * Get array of values from argument
     * @param key arg key
     * @return values array
     */
    public static JMArray<JMValue> args(String key) {
        // A single stored value is wrapped in a one-element array, so callers can iterate any way
        // the argument was set.
        JMNode res = args.get(key);
        if (JMHelper.isNull(res)) {
            res = JMNull.NULL;
        } else if (res.nodeType().isValue()) {
            res = new JMBasicArray<JMValue>(new JMValue[]{(JMValue) res});
        } else {
            res = (JMArray<JMValue>) res;
        }
        return (JMArray<JMValue>) res;
    }

    /**
     * Get variables processor
     * @return variable processor instance (supports plugging)
     */
    public static Variables getVariables() {
        return variables;
    }

    /**
     * Replace variables processor with alternative one
     * @param processor processor instance
     */
    public static void setVariableProcessor(Variables processor) {
        variables = processor;
    }

    /**
     * Resolves named values for expressions: registered suppliers take precedence over stored
     * vars. resetConfig drops only the stored vars, while reset clears the suppliers too.
     */
    public static class Variables {
        private JMObject<JMNode> vars = new JMBasicObject<JMNode>();
        private Map<String, Supplier<JMValue>> suppliers = new HashMap<String, Supplier<JMValue>>();

        /**
         * Limits how many extra passes proceedVariables makes while values still contain
         * expressions.
         */
        private static final int maxNestingVariables = 10;
        private int nestingVariables = maxNestingVariables;

        public void register(String key, Supplier<JMValue> supplier) {
            suppliers.put(key, supplier);
        }

        public void unregister(String key) {
            if (suppliers.containsKey(key)) {
                suppliers.remove(key);
            }
        }

        public void setVariable(String key, JMValue value) {
            vars.put(key, value);
        }

        public JMValue getVariable(String key) {
            return getVariable(key, JMNull.NULL);
        }

        public JMValue getVariable(String key, JMValue def) {
            JMValue value;
            // A supplier wins even when vars also holds the key, and it is called on every lookup.
            if (suppliers.containsKey(key)) {
                value = suppliers.get(key).get();
            } else {
                JMValue stored = vars.get(key);
                // A missing stored key falls back to def.
                value = stored != null ? stored : def;
            }
            return value;
        }

        public boolean contains(String key) {
            return suppliers.containsKey(key) || vars.contains(key);
        }

        public String getString(String key) {
            return getString(key, null);
        }

        public String getString(String key, String def) {
            // The lookup itself uses no default; def is passed to the text conversion instead, and
            // the other typed getters work the same way.
            return getVariable(key).asText(def);
        }

        public Float getFloat(String field) {
            return getFloat(field, null);
        }

        public Float getFloat(String field, Float def) {
            return getVariable(field).asFloat(def);
        }

        public Integer getInt(String field) {
            return getInt(field, null);
        }

        public Integer getInt(String field, Integer def) {
            return getVariable(field).asInt(def);
        }

        public Boolean getBoolean(String field) {
            return getBoolean(field, null);
        }

        public Boolean getBoolean(String field, Boolean def) {
            return getVariable(field).asBoolean(def);
        }

        public void reset() {
            suppliers.clear();
            resetConfig();
        }

        public void resetConfig() {
            vars = new JMBasicObject<JMNode>();
        }

        protected void proceed() {
            // The model's "variables" section is merged with values already set through
            // setVariable, and the result replaces vars.
            JMObject<JMNode> cfg = jmm().get("variables");
            if (cfg == null) {
                cfg = new JMBasicObject<JMNode>();
            }
            cfg = JMM.merge(vars, cfg);
            vars = cfg;

            LexicalTranslator translator = createTranslator();
            // The pass counter is restored before each proceed, so each setup gets the full
            // nesting allowance.
            nestingVariables = maxNestingVariables;

            proceedVariables(translator);

            // Runs after the variables are resolved, so expressions anywhere in the model use
            // their final values.
            evaluate(jmm(), translator);
        }

        @SuppressWarnings("unchecked")
        protected JMValue evaluate(JMNode node, LexicalTranslator translator) {
            JMValue value = null;
            // A value node returns its evaluated result only when it holds an expression;
            // otherwise it returns null, meaning "keep as is". Objects and arrays replace children
            // in place and also return null, so the parent keeps the container.
            if (node == null) {
                value = JMNull.NULL;
            } else {
                switch (node.nodeType()) {
                    case VALUE:
                        JMValue vn = (JMValue) node;
                        if (translator.hasExpression(vn)) {
                            value = translator.evaluate(vn);
                        }
                        break;
                    case OBJECT:
                        JMObject<JMNode> on = (JMObject<JMNode>) node;
                        for (String k : on.fields()) {
                            JMValue evaled = evaluate(on.get(k), translator);
                            if (evaled != null) {
                                on.put(k, evaled);
                            }
                        }
                        break;
                    case ARRAY:
                        JMArray<JMNode> an = (JMArray<JMNode>) node;
                        for (int i = 0; i < an.size(); i++) {
                            JMValue evaled = evaluate(an.get(i), translator);
                            if (evaled != null) {
                                an.set(i, evaled);
                            }
                        }
                        break;
                }
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        protected LexicalTranslator createTranslator() {
            return new LexicalTranslator(this);
        }

        protected void proceedVariables(LexicalTranslator translator) {
            // Each pass evaluates every stored variable that still holds an expression, and any
            // change triggers another pass. Starting from 10, passes run while the counter is 10
            // through 0, which is 11 passes at most, after which a warning is logged and the
            // remaining expressions stay unevaluated.
            if (nestingVariables < 0) {
                log.warn("Exceeded maximum nesting of variables");
            } else {
                boolean reProceed = false;
                for (String key : vars.fields()) {
                    JMValue value = vars.getValue(key);
                    if (translator.hasExpression(value)) {
                        vars.put(key, translator.evaluate(value));
                        reProceed = true;
                    }
                }
                if (reProceed) {
                    nestingVariables--;
                    proceedVariables(translator);
                }
            }
        }
    }


    /**
     * Fixed-step driver: nextUpdate is the tick time at which the next update is due, and
     * updateRate is the step length in ms, not a count per second.
     */
    static final class ProjectTick implements TickHandler {
        private int nextUpdate;
        private final int updateRate;

        public ProjectTick(int updateRate) {
            this.updateRate = updateRate;
        }

        /**
         * The clock and game timer advance only while not paused; the background timer, events and
         * stage update on every batch.
         */
        void update(int delta) {
            if (!isPaused()) {
                clock.update(delta);
                timer().update();
            }

            backgroundTimer().update();

            Events.tick();

            Stage.update(clock);
        }

        /**
         * The game timer is updated again after paint moves the clock to its interpolated time, so
         * timers due between fixed steps fire then.
         */
        void paint(float alpha) {
            if (!isPaused()) {
                clock.paint(alpha);
                timer().update();
            }

            Stage.paint(clock);
        }

        @Override
        public void tick(int elapsed) {
            // Example: step 16, nextUpdate 32, elapsed 50 gives two updates, and nextUpdate
            // becomes 64. update(32) runs, then alpha = 1 - (64-50)/16 = 0.125.
            int updates = 0;
            int nextUpdate = this.nextUpdate;
            int updateRate = this.updateRate;

            while (elapsed >= nextUpdate) {
                nextUpdate += updateRate;
                updates++;
            }

            if (updates > 0) {
                // After resume, the first batch only advances and resumes the clock, consuming the
                // flag, so time paused while suspended is not replayed through timers and the
                // stage.
                if (!resumed) {
                    update(updates * updateRate);
                } else {
                    resumed = false;
                    clock.update(updates * updateRate);
                    Project.clock().resume();
                }
                // Alpha is computed from currentTick as read after the update.
                elapsed = Project.currentTick();
            }

            float alpha = 1 - (float) (nextUpdate - elapsed) / updateRate;
            paint(alpha);

            // Written back only at the end, because the loop works on a local copy.
            this.nextUpdate = nextUpdate;
        }
    }

    // Synthetic timer driven by the game clock
    static class Timer extends SyntheticTimer {

        /**
         * now() reads this clock, so the timer follows game time, including pauses and paint
         * interpolation.
         */
        Clock clock;

        Timer(Clock clock) {
            super(clock.time());
            this.clock = clock;
        }

        @Override
        public double now() {
            return clock.time();
        }

    }
}
