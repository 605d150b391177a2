/*
 * Logs through PlayN using a LogAbstract subclass. factory() builds one LogFactory on its first
 * call and reuses it, and each createLog call returns a new PlayNLog. log() drops messages that
 * fail checkLevel and formats the rest with the shared formatter. It then picks PlayN's log, or a
 * static console fallback while no platform is set, and calls the method for the level.
 */
package com.bralevo.ngm.uicore.utils.log;

import com.bralevo.utils.log.LogAbstract;
import com.bralevo.utils.log.LogFactory;

import playn.core.Log;
import playn.core.LogImpl;
import playn.core.PlayN;

public class PlayNLog extends LogAbstract {

    private static LogFactory factory;
    private static Log tempLog = new TempLogImpl();

    public static LogFactory factory() {
        if (factory == null) {
            factory = new LogFactory() {
                @Override
                public com.bralevo.utils.log.Log createLog() {
                    return new PlayNLog();
                }
            };
        }

        return factory;
    }

    @Override
    public void log(com.bralevo.utils.log.Log.Level level, String msg, Throwable e) {
        if (checkLevel(level)) {
            String s = getFormatter().format(this, level, msg, e);
            Log log;
            // Until a PlayN platform is registered, messages go to the static TempLogImpl rather
            // than PlayN.log().
            if (PlayN.platform() == null) {
                log = tempLog;
            } else {
                log = PlayN.log();
            }
            switch (level) {
                case INFO:
                    log.info(s, e);
                    break;
                case WARN:
                    log.warn(s, e);
                    break;
                case ERROR:
                    log.error(s, e);
                    break;
                // Any level other than INFO, WARN or ERROR is written as debug.
                default:
                    log.debug(s, e);
                    break;
            }
        }
    }

    /**
     * Fallback logger that passes the level's name, the message and the throwable to the native
     * consoleLog.
     */
    static class TempLogImpl extends LogImpl {

        @Override
        protected void logImpl(Log.Level level, String msg, Throwable e) {
            consoleLog(level.name(), msg, e);
        }

        /**
         * Declared native, so its body is supplied outside the Java source.
         */
        private native void consoleLog(String level, String msg, Throwable e);
    }
}
