package com.bralevo.gameplatform.regulations;

import android.app.Activity;
import android.app.Application;

import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.ILauncher;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.nativeclient.context.helper.ICoreHelper;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.model.CurrencyFormat;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.network.NCNetworkManager;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.Single;
import rx.subjects.PublishSubject;

/**
 * One game screen as the platform sets it up for its regulation: NCGamePlatform started with a
 * lobby, and the game's components (event bus, game context on a real activity, game config read
 * from a config.json). The lobby, its dialogs, the game server and the messenger are recording
 * stand-ins: every call lands in {@link #calls} as "Type.method(args)", and answers come from
 * {@link #answers} ("Type.method" to a value or an {@link Answer}).
 */
public final class RegulationGame {

    /** Answers a stand-in call from its arguments. */
    public interface Answer {
        /**
         * Throwable lets an answer fail the call with any exception. A checked exception the
         * interface method does not declare reaches the caller wrapped in
         * UndeclaredThrowableException.
         */
        Object call(Object[] args) throws Throwable;
    }

    /**
     * Synchronized so proxy calls from other threads can record too. Iterating still needs a lock
     * on the list, as calls(prefix) takes.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Looked up on every proxy call, so an answer put after a proxy was made still applies. An
     * Answer value is always invoked, never returned as it is.
     */
    public final Map<String, Object> answers = Collections.synchronizedMap(new HashMap<String, Object>());
    /** Server replies by response class, for apiCall. */
    public final Map<Class<?>, Object> replies = new HashMap<>();
    /** Server pushes by response class, for registerEventHandler. */
    public final Map<Class<?>, PublishSubject<Object>> pushes = new HashMap<>();

    public final UserInfo user = new UserInfo();
    public final EventBus bus = new EventBus();
    public final GameConfig gameConfig = new GameConfig();
    public final Activity activity;
    public final GameContext gameContext;
    public final ComponentProvider components;
    public final NCNetworkManager network;
    /**
     * Volatile, and read by the lobby's Answers at call time, so a test can switch the regulation
     * type or the mode between calls.
     */
    public volatile RegulationType type;
    public volatile boolean realMode;
    /**
     * Set by createRegulation. ComponentProvider.getRegulation reads it at call time, so it
     * returns the last one created, or null before the first.
     */
    public AbstractRegulation regulation;

    public RegulationGame(RegulationType type, boolean tableGame) throws Exception {
        this.type = type;
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        gameContext = new GameContext(activity);

        // config.json is written before initGameSettings reads the directory. Each new game
        // overwrites it, e.g. {"tableGame":false} for tableGame false.
        File dir = new File(app.getCacheDir(), "game");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "config.json"))) {
            out.write(("{\"tableGame\":" + tableGame + "}").getBytes(StandardCharsets.UTF_8));
        }
        gameConfig.initGameSettings(dir.getPath(), "en");

        answers.put("GamesLobbyInterface.getUserInfo", user);
        // Answers rather than values, so later changes of realMode and type are seen.
        answers.put("GamesLobbyInterface.isRealMode", (Answer) args -> realMode);
        answers.put("GamesLobbyInterface.getRegulationType", (Answer) args -> this.type);
        answers.put("GamesLobbyInterface.getCurrencySign", "€");
        answers.put("GamesLobbyInterface.getCurrencyFormat", new Gson().fromJson(
                "{\"decimalSeparator\":\",\",\"fractions\":2,\"groupSeparator\":\".\",\"isSymbolPrefix\":false}",
                CurrencyFormat.class));
        // Always two decimals with a dot, whatever the default locale and the currency format's
        // comma: 10005.0 becomes "10005.00". The argument must be a Double.
        answers.put("GamesLobbyInterface.formatMoney",
                (Answer) args -> String.format(Locale.ROOT, "%.2f", (Double) args[0]));
        // Each builder() call gets a new Builder proxy. All of them record as "Builder.", and
        // their chained calls return the proxy itself.
        answers.put("CommonDialogs.builder", (Answer) args -> fake(com.bralevo.unified.commons.dialogs.CommonDialogs.Builder.class));
        answers.put("GamesLobbyInterface.getCommonDialogs", fake(com.bralevo.unified.commons.dialogs.CommonDialogs.class));
        answers.put("GamesLobbyInterface.getSpainDialogs", fake(com.bralevo.unified.commons.dialogs.spain.SpainDialogs.class));
        answers.put("GamesLobbyInterface.getItalyDialogs", fake(com.bralevo.unified.commons.dialogs.italy.ItalyDialogs.class));
        answers.put("GamesLobbyInterface.getRegulationManager", fake(com.bralevo.unified.commons.IRegulationManager.class));
        user.getBalanceInfo().setCurrencyId("EUR");

        // NCGamePlatform starts once per process; each test starts it again with its own lobby.
        Field inited = NCGamePlatform.class.getDeclaredField("inited");
        inited.setAccessible(true);
        // With a null receiver the write goes to the static field. setAccessible lets it through
        // whatever access the field has.
        inited.setBoolean(null, false);
        NCGamePlatform.init(app, fake(GamesLobbyInterface.class), fake(ILauncher.class));

        answers.put("ICoreHelper.getWindowId", "win-7");
        answers.put("CoreManager.getCoreHelper", fake(ICoreHelper.class));
        // A new proxy of the requested service interface on each call, recording under that
        // interface's simple name, e.g. "IGameService.".
        answers.put("NCNetworkManager.getServiceImplementation", (Answer) args -> fake((Class<?>) args[0]));
        // Runs the call against the network proxy, so the service calls it makes are recorded. It
        // then replies by the response class in args[0]; a class missing from replies fails the
        // Single with IOException("no reply").
        answers.put("NCNetworkManager.apiCall", (Answer) args -> {
            ((NCNetworkManager.NetworkCall) args[2]).doNetworkCall(network());
            Object reply = replies.get(args[0]);
            return reply != null ? Single.just(reply) : Single.error(new IOException("no reply"));
        });
        answers.put("NCNetworkManager.registerEventHandler", (Answer) args -> push((Class<?>) args[0]));
        // Must be assigned before the component answers below store it by value.
        network = fake(NCNetworkManager.class);

        answers.put("ComponentProvider.getCoreManager", fake(CoreManager.class));
        answers.put("ComponentProvider.getGameContext", gameContext);
        answers.put("ComponentProvider.getGameConfig", gameConfig);
        answers.put("ComponentProvider.getEventBus", bus);
        answers.put("ComponentProvider.getNetworkManager", network);
        answers.put("ComponentProvider.getMessenger", fake(com.bralevo.ngm.messenger.api.IMessenger.class));
        answers.put("ComponentProvider.getRegulation", (Answer) args -> regulation);
        answers.put("ComponentProvider.getGameStateController", fake(com.bralevo.gameplatform.GameStateController.class));
        components = fake(ComponentProvider.class);
    }

    /**
     * The apiCall Answer reads the field through this method. That lambda is written in the
     * constructor before the final field is assigned, and a lambda body may not read it by simple
     * name until then.
     */
    private NCNetworkManager network() {
        return network;
    }

    /** The regulation the platform builds for the lobby's regulation type. */
    public AbstractRegulation createRegulation() {
        // Reads the lobby's regulation type at call time, so set type first.
        regulation = Regulations.createRegulation(RuntimeEnvironment.getApplication(), components);
        return regulation;
    }

    /** The server's pushes of one message type. */
    public synchronized PublishSubject<Object> push(Class<?> type) {
        // Synchronized so a registration and a test push of the same class share one subject. A
        // PublishSubject drops items sent before anyone subscribes, so push only after the
        // regulation has registered.
        PublishSubject<Object> subject = pushes.get(type);
        if (subject == null) {
            subject = PublishSubject.create();
            pushes.put(type, subject);
        }
        return subject;
    }

    /** Recorded calls whose text starts with prefix (e.g. "SpainDialogs."), in order. */
    public List<String> calls(String prefix) {
        List<String> found = new ArrayList<>();
        // A synchronized list must be locked by hand while it is iterated.
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(prefix)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    /** A recording stand-in of an interface. */
    public <T> T fake(final Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            // equals, hashCode and toString are answered here, without recording and without
            // answers. toString gives the interface's simple name.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(name) ? proxy == args[0]
                        : "hashCode".equals(name) ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            // Keyed by simple name and method name only: overloads share one answer, and so do
            // interfaces with the same simple name.
            String key = type.getSimpleName() + "." + name;
            calls.add(key + "(" + describe(args) + ")");
            Object answer = answers.get(key);
            if (answer instanceof Answer) {
                return ((Answer) answer).call(args);
            }
            if (answer != null) {
                return answer;
            }
            Class<?> returns = method.getReturnType();
            // Any method returning a type the proxy implements returns the proxy, so chained calls
            // keep recording.
            if (returns.isInstance(proxy)) {
                return proxy; // builders
            }
            // boolean is handled apart because the chain below would give a char for it, which a
            // boolean method cannot return.
            if (returns == boolean.class) {
                return false;
            }
            if (returns.isPrimitive() && returns != void.class) {
                return returns == long.class ? 0L : returns == int.class ? 0
                        : returns == double.class ? 0d : returns == float.class ? 0f
                        : returns == short.class ? (short) 0 : returns == byte.class ? (byte) 0 : (char) 0;
            }
            return null;
        }));
    }

    /**
     * Example: (activity, "rc-1", 2000) gives "Activity, rc-1, 2000". Strings are not quoted, so a
     * comma inside one looks like a separator. A method without parameters gets null args and
     * gives "".
     */
    private static String describe(Object[] args) {
        if (args == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            if (text.length() > 0) {
                text.append(", ");
            }
            if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean) {
                text.append(arg);
            } else if (arg.getClass().isArray()) {
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < Array.getLength(arg); i++) {
                    items.add(Array.get(arg, i));
                }
                text.append(items);
            } else {
                text.append(arg.getClass().getSimpleName());
            }
        }
        return text.toString();
    }
}
