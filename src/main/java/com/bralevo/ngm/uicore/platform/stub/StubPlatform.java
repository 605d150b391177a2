/*
 * Assembles a PlayN platform from interchangeable services, defaulting each one to a stub. Builder
 * holds the chosen services, and build creates the instance through the private constructor and
 * copies them in; assets and graphics come from provider objects that receive the new platform.
 * The accessor methods return those fields, while time and tick delegate to the TimeService. run
 * initialises the game and then drives the run queue in a sleep loop until an interrupt stops it.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsProvider;

import java.util.Random;

import playn.core.AbstractPlatform;
import playn.core.Assets;
import playn.core.Audio;
import playn.core.Game;
import playn.core.Graphics;
import playn.core.Json;
import playn.core.Keyboard;
import playn.core.Log;
import playn.core.Mouse;
import playn.core.MouseStub;
import playn.core.Net;
import playn.core.Platform;
import playn.core.Pointer;
import playn.core.Touch;
import playn.core.TouchStub;
import playn.core.json.JsonImpl;

/**
 * A platform implementation built from stub services by default.
 */
public class StubPlatform extends AbstractPlatform {

    /**
     * The service fields stay null after the constructor and are filled by Builder.build, so a
     * platform is usable once build has returned it.
     */
    private Audio audio;
    private Graphics graphics;
    private Assets assets;
    private Keyboard keyboard;
    private Json json;
    private Net net;
    private Pointer pointer;
    private Mouse mouse;
    private Touch touch;
    private TimeService timeService;
    private Random rnd;
    /**
     * Loop flag for run; within this class it is set only by the interrupt handler in run.
     */
    private boolean stopRequest = false;

    private StubPlatform(Log log) {
        super(log);
        this.rnd = new Random();
    }

    @Override
    public void run(Game game) {
        game.init();
        // Each pass runs the work queued on runQueue and then sleeps for getMaxFrameBudget()
        // milliseconds, so a newly queued task can wait up to one sleep interval before it runs.
        while (!stopRequest) {
            runQueue.execute();
            try {
                Thread.sleep(getMaxFrameBudget());
            } catch (InterruptedException ex) {
                log.warn("Thread was interrupted: ", ex);
                log.warn("will try to stop application");
                stopRequest = true;
            }
        }
    }

    @Override
    public Platform.Type type() {
        return Platform.Type.STUB;
    }

    @Override
    public double time() {
        return timeService.getTime();
    }

    @Override
    public int tick() {
        return timeService.tick();
    }

    @Override
    public float random() {
        // Random.nextFloat gives a value in [0, 1) from the Random created in the constructor.
        return rnd.nextFloat();
    }

    @Override
    public void openURL(String url) {
        log.warn("Can't openUrl in stub platform: " + url);
    }

    @Override
    public void setPropagateEvents(boolean shouldPropagate) {
        // Event propagation cannot be changed here; the flag is ignored and only a warning is
        // logged.
        log.warn("Can't change event properties");
    }

    @Override
    public Audio audio() {
        return audio;
    }

    @Override
    public Graphics graphics() {
        return graphics;
    }

    @Override
    public Assets assets() {
        return assets;
    }

    @Override
    public Json json() {
        return json;
    }

    @Override
    public Keyboard keyboard() {
        return keyboard;
    }

    @Override
    public Net net() {
        return net;
    }

    @Override
    public Pointer pointer() {
        return pointer;
    }

    @Override
    public Mouse mouse() {
        return mouse;
    }

    /**
     * Collects services for a StubPlatform; every field starts as a stub, so only the services a
     * caller sets differ from the defaults. The plain services are assigned by reference, so
     * platforms built from one Builder share those objects, while assets and graphics are fetched
     * from the providers on each build.
     */
    public static class Builder {

        private Audio audio = new AudioStub();
        private GraphicsProvider graphicsProvider = new GraphicsProvider.Stub();
        private TimeService timeService = new TimeService.TimeServiceStub();
        private AssetsProvider assetsProvider = new AssetsProvider.Stub();
        private Json json = new JsonImpl();
        private Keyboard keyboard = new KeyboardStub();
        private Net net = new NetStub();
        private Pointer pointer = new PointerStub();
        private Mouse mouse = new MouseStub();
        private Touch touch = new TouchStub();

        /**
         * Set custom audio implementation.
         *
         * @param audio
         */
        public void setAudio(Audio audio) {
            this.audio = audio;
        }

        /**
         * Set custom graphics provider.
         *
         * @param graphicsProvider
         */
        public void setGraphicsProvider(GraphicsProvider graphicsProvider) {
            this.graphicsProvider = graphicsProvider;
        }

        /**
         * Set custom time service.
         *
         * @param timeService
         */
        public void setTimeService(TimeService timeService) {
            this.timeService = timeService;
        }

        /**
         * Set custom assets provider.
         *
         * @param assetsProvider
         */
        public void setAssetsProvider(AssetsProvider assetsProvider) {
            this.assetsProvider = assetsProvider;
        }

        /**
         * Set custom json implementation.
         *
         * @param json
         */
        public void setJson(Json json) {
            this.json = json;
        }

        /**
         * Set custom keyboard implementation.
         *
         * @param keyboard
         */
        public void setKeyboard(Keyboard keyboard) {
            this.keyboard = keyboard;
        }

        /**
         * Set custom net implementation.
         *
         * @param net
         */
        public void setNet(Net net) {
            this.net = net;
        }

        /**
         * Set custom pointer implementation.
         *
         * @param pointer
         */
        public void setPointer(Pointer pointer) {
            this.pointer = pointer;
        }

        /**
         * Set custom mouse implementation.
         *
         * @param mouse
         */
        public void setMouse(Mouse mouse) {
            this.mouse = mouse;
        }

        /**
         * Set custom touch implementation.
         *
         * @param touch
         */
        public void setTouch(Touch touch) {
            this.touch = touch;
        }

        /**
         * The plain services are copied in before the providers run, so a provider that reads the
         * half-built platform's other services already finds them set; assets are fetched before
         * graphics.
         */
        public StubPlatform build(Log log) {
            StubPlatform instance = new StubPlatform(log);
            instance.audio = audio;
            instance.timeService = timeService;
            instance.json = json;
            instance.keyboard = keyboard;
            instance.net = net;
            instance.pointer = pointer;
            instance.mouse = mouse;
            instance.touch = touch;
            instance.assets = assetsProvider.getAssets(instance);
            instance.graphics = graphicsProvider.getGraphics(instance);
            return instance;
        }
    }

    @Override
    public Touch touch() {
        return touch;
    }

    public interface TimeService {

        /**
         * Returns the current time in milliseconds.
         */
        double getTime();

        /**
         * Returns the time in milliseconds elapsed since the previous tick.
         */
        int tick();

        class TimeServiceStub implements TimeService {

            private long prevTime;

            /**
             * Wall-clock milliseconds since the epoch, widened to double.
             */
            @Override
            public double getTime() {
                return System.currentTimeMillis();
            }

            @Override
            public int tick() {
                // The delta is measured against the value stored by the previous call; for example
                // a stored 5000 and a current reading of 5016 return 16 and store 5016.
                long curTime = (int) System.currentTimeMillis();
                int delta = (int) (curTime - prevTime);
                prevTime = curTime;
                return delta;
            }
        }
    }
}
