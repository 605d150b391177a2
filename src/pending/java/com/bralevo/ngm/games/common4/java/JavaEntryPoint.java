/*
 * Abstract desktop game client whose init picks one of two setups by the cp argument: a client
 * platform with server connection and login, or a standalone network setup for development. The
 * client-platform path registers a CPContext and loads config files synchronously, merging them
 * into an EnvConfig. It then picks a connector, builds the network manager, wires the platform
 * messenger and starts ClientPlatform, which blocks until login ends when online. Config loading
 * runs on the executor while the init thread waits on this object's monitor. registerPlatform
 * installs CommonJavaPlatform with no asset path prefix.
 */
package com.bralevo.ngm.games.common4.java;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.MessengerJava;
import com.bralevo.ngm.games.common4.java.messenger.RemoteMessengerJava;
import com.bralevo.ngm.games.common4.java.model.config.EnvConfig;
import com.bralevo.ngm.games.common4.java.net.Connector;
import com.bralevo.ngm.games.common4.java.net.MessageSerializer;
import com.bralevo.ngm.games.common4.java.net.WebSocketConnector;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.JavaDefaultGameClient;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.lwjgl.opengl.Display;

import playn.java.JavaPlatform;

public abstract class JavaEntryPoint extends JavaDefaultGameClient {

    protected static final String CFG_PATH = "/cfg.jmm";

    /**
     * With an unbounded queue, only the single core thread ever runs, so tasks run one at a time.
     */
    protected final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 5, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());

    @Override
    public void init() {
        super.init();

        //todo need?
        G2D.setMode(G2D.MODE.STRICT);

        // cp defaults to false, so the standalone path is taken unless the argument reads as true.
        if (Project.arg("cp").asBoolean(false)) {
            //created client platform for further game control
            initClientPlatform();
        } else {
            //created game emulation for development purposes
            if (!Project.arg("real").isNull()) {
                // An existing real argument is forced to 0 for the standalone game; an absent one
                // is left absent.
                Project.arg("real").set(0);
            }
            initStandaloneGame();
        }
    }

    protected void initClientPlatform() {

        // The context must be registered first, because every following step reads or writes it
        // through CPContext.get().
        CPContext.register(createCPContext());

        EnvConfig cfg = new EnvConfig();
        // loadCfg blocks until all config files are loaded, so the file values are applied before
        // setupArgs runs.
        cfg.setup(loadCfg());
        cfg.setupArgs();
        CPContext.get().setEnvConfig(cfg);
        String realParam = Project.arg("real").asText();
        // GameMode.parse is given DEMO as its fallback for the real argument.
        CPContext.get().setGameMode(GameMode.parse(realParam, GameMode.DEMO));

        // Offline mode uses the default connector, with a null host and port 0, the same one the
        // standalone game uses.
        if (CPContext.get().isOfflineMode()) {
            initNetworkManager(createDefaultConnector());
        } else {
            try {
                IConnector connector;
                // The ws argument selects a WebSocket connector; otherwise the plain Connector is
                // used. Both take host, port and the secure flag from cfg.
                if (Project.arg("ws").asBoolean(false)) {
                    // InetAddress.getByName resolves the host here and throws UnknownHostException
                    // if it cannot, which the catch below handles.
                    connector = new WebSocketConnector(InetAddress.getByName(cfg.getHost()), cfg.getPort(), cfg.isSecure());
                } else {
                    connector = new Connector(InetAddress.getByName(cfg.getHost()), cfg.getPort(), cfg.isSecure());
                }
                initNetworkManager(connector);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                Logger.error("[JavaEntryPoint] Cannot determine server adress, game is switching to demo mode.");
                initNetworkManager(createDefaultConnector());
                Project.setArgument("real", "0");
                CPContext.get().setGameMode(GameMode.DEMO);
            }
        }

        //create communication link
        IMessenger<String> messenger = new MessengerJava();
        // The same MessengerJava instance goes to both PlatformMessenger and ClientPlatform, so
        // both sides share one communication link.
        GameContext.setPlatformMessenger(new PlatformMessenger(messenger, new RemoteMessengerJava()));
        // In online mode, start blocks this init thread until login answers.
        createClientPlatform(messenger).start();
    }

    private void initStandaloneGame() {
        initNetworkManager(createDefaultConnector());
        GameContext.setPlatformMessenger(createPlatformMessenger());
    }

    protected IConnector createDefaultConnector() {
        return new Connector(null, 0);
    }

    protected void initNetworkManager(IConnector connector) {
        // The serializer and the manager are built from the same connector, the serializer from
        // its resolver.
        Network.setMessageSerializer(new MessageSerializer(connector.getResolver()));
        Network.setManager(new DynamicProxyNetworkManager(connector));
    }

    protected CPContext createCPContext() {
        return new CPContext();
    }

    private ClientPlatform createClientPlatform(IMessenger<String> messenger) {
        return new ClientPlatform(messenger);
    }

    protected IPlatformMessenger createPlatformMessenger() {
        return new IPlatformMessenger.Stub();
    }

    protected JMObject<JMNode> loadCfg() {
        //TODO - move to common?
        Project.init(this, 25);
        // cfg.path may list several files separated by ';'; for example, "/a.jmm;/b.jmm" gives two
        // entries. Without the argument, only /cfg.jmm is loaded.
        final String[] cfgPath = Project.arg("cfg.path").asText(CFG_PATH).split(";");
        Logger.info("[JavaEntryPoint] Load configuration:\n" + StrUtils.implode(cfgPath, "\n"));
        //Use synchronized loading for configs right here
        //TODO - make this async or change to static loading on build task?
        final JavaEntryPoint point = this; //to invoke notifyAll() to play ball
        // A one-element array lets the anonymous Batch set the flag from inside. It is written and
        // read only under this object's monitor.
        final boolean[] finished = new boolean[1];
        final Batch<String, JMObject<JMNode>> batch = new Batch<String, JMObject<JMNode>>() {
            // Each path is loaded through Resources.loadConfig, which completes that path's Future
            // through the callback.
            protected void proceedItem(String url, Future<JMObject<JMNode>> itemDeferred) {
                Resources.loadConfig(url, itemDeferred.createCallback());
            }
            @Override
            protected void finish() {
                // finish() wakes the thread waiting below; the flag records completion, so a
                // finish before wait() begins is still seen.
                synchronized (point) {
                    finished[0] = true;
                    point.notifyAll();
                }
            }
        };
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The batch runs on the executor thread while init waits below, which keeps this
                // method synchronous.
                batch.proceed(cfgPath);
            }
        });
        synchronized (this) {
            try {
                while (!finished[0]) {
                    // wait releases the monitor so finish can take it. There is no timeout.
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        JMObject<JMNode> root = new JMBasicObject<JMNode>();
        // Files are merged in the map's iteration order. A file that failed is logged and skipped,
        // so the merged result can be partial or empty.
        for (String k : batch.getItemsMap().keySet()) {
            Future<JMObject<JMNode>> f = batch.getItemsMap().get(k);
            if (!f.hasException()) {
                JMM.merge(root, f.data());
            } else {
                Logger.error("[JavaEntryPoint] Cannot load config file: " + k);
                f.exception().printStackTrace();
            }
        }
        // Once loading is done, Project is reset and its arguments are refilled through
        // fillArguments.
        Project.reset();
        fillArguments();
        return root;
    }

    protected void registerPlatform() {
        JavaPlatform.Config config = new JavaPlatform.Config();
        //do not add any assets path prefix
        JavaPlatform platform = CommonJavaPlatform.register(config);
        // An empty prefix means asset paths are used exactly as given.
        platform.assets().setPathPrefix("");
        // Display calls are skipped when the display is turned off by flag.
        if (!Flag.DISPLAY_DISABLED.isActive()) {
            Display.setResizable(isResizable());
        }
        // initDevice runs last, after the platform has been registered.
        initDevice();
    }
}
