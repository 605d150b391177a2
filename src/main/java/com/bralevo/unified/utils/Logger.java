package com.bralevo.unified.utils;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Logger class for message logging
 */
public final class Logger {

    /**
     * Values match android.util.Log priorities, and NONE is one above the highest, so setting NONE
     * stops all output.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int WTF = 7;
    public static final int NONE = 8;

    private static final String DEFAULT_TAG = "Logger";
    private static String defaultTag = DEFAULT_TAG;
    /**
     * Defaults to VERBOSE, so everything is logged until changed.
     */
    private static int logLevel = VERBOSE;

    /**
     * Level of logging
     */
    @IntDef({WTF, ERROR, WARN, INFO, DEBUG, VERBOSE, NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }

    private Logger() { /* NO-OP */}

    /**
     * @return level of logs
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Sets log level
     *
     * @param logLevel one of {@link Logger#WTF}, {@link Logger#ERROR}, {@link Logger#WARN},
     *                 {@link Logger#INFO}, {@link Logger#DEBUG}, {@link Logger#VERBOSE}, {@link Logger#NONE}
     */
    public static void setLogLevel(@LogLevel int logLevel) {
        Logger.logLevel = logLevel;
    }

    /**
     * Sets default TAG
     *
     * @param defaultTag default tag
     */
    public static void setDefaultTag(@Nullable String defaultTag) {
        // Null or empty resets the tag to "Logger".
        Logger.defaultTag = TextUtils.isEmpty(defaultTag) ? DEFAULT_TAG : defaultTag;
    }


    /**
     * Sends a verbose log message
     *
     * @param msg message to send
     */
    public static void v(@Nullable String msg) {
        if (isLoggableLevel(VERBOSE)) {
            log(VERBOSE, defaultTag, msg, null);
        }
    }

    /**
     * Sends a debug log message
     *
     * @param msg message to send
     */
    public static void d(@Nullable String msg) {
        if (isLoggableLevel(DEBUG)) {
            log(DEBUG, defaultTag, msg, null);
        }
    }

    /**
     * Sends a info log message
     *
     * @param msg message to send
     */
    public static void i(@Nullable String msg) {
        if (isLoggableLevel(INFO)) {
            log(INFO, defaultTag, msg, null);
        }
    }

    /**
     * Sends a warn log message
     *
     * @param msg message to send
     */
    public static void w(@Nullable String msg) {
        if (isLoggableLevel(WARN)) {
            log(WARN, defaultTag, msg, null);
        }
    }

    /**
     * Sends a error log message
     *
     * @param msg message to send
     */
    public static void e(@Nullable String msg) {
        if (isLoggableLevel(ERROR)) {
            log(ERROR, defaultTag, msg, null);
        }
    }

    /**
     * Sends a WTF log message
     *
     * @param msg message to send
     */
    public static void wtf(@Nullable String msg) {
        if (isLoggableLevel(WTF)) {
            log(WTF, defaultTag, msg, null);
        }
    }


    /**
     * Sends a verbose log message
     *
     * @param tag message tag
     * @param msg message to send
     */
    public static void v(@Nullable String tag, @Nullable String msg) {
        if (isLoggableLevel(VERBOSE)) {
            // A null tag falls back to the current default tag.
            log(VERBOSE, (tag == null ? defaultTag : tag), msg, null);
        }
    }

    /**
     * Sends a debug log message
     *
     * @param tag message tag
     * @param msg message to send
     */
    public static void d(@Nullable String tag, @Nullable String msg) {
        if (isLoggableLevel(DEBUG)) {
            log(DEBUG, (tag == null ? defaultTag : tag), msg, null);
        }
    }

    /**
     * Sends a info log message
     *
     * @param tag message tag
     * @param msg message to send
     */
    public static void i(@Nullable String tag, @Nullable String msg) {
        if (isLoggableLevel(INFO)) {
            log(INFO, (tag == null ? defaultTag : tag), msg, null);
        }
    }

    /**
     * Sends a warn log message
     *
     * @param tag message tag
     * @param msg message to send
     */
    public static void w(@Nullable String tag, @Nullable String msg) {
        if (isLoggableLevel(WARN)) {
            log(WARN, (tag == null ? defaultTag : tag), msg, null);
        }
    }

    /**
     * Sends a error log message
     *
     * @param tag message tag
     * @param msg message to send
     */
    public static void e(@Nullable String tag, @Nullable String msg) {
        if (isLoggableLevel(ERROR)) {
            log(ERROR, (tag == null ? defaultTag : tag), msg, null);
        }
    }

    /**
     * Sends a WTF log message
     *
     * @param tag message tag
     * @param msg message to send
     */
    public static void wtf(@Nullable String tag, @Nullable String msg) {
        if (isLoggableLevel(WTF)) {
            log(WTF, (tag == null ? defaultTag : tag), msg, null);
        }
    }


    /**
     * Sends a verbose log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     */
    public static void v(@Nullable Throwable throwable) {
        if (isLoggableLevel(VERBOSE)) {
            log(VERBOSE, defaultTag, null, throwable);
        }
    }

    /**
     * Sends a debug log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     */
    public static void d(@Nullable Throwable throwable) {
        if (isLoggableLevel(DEBUG)) {
            log(DEBUG, defaultTag, null, throwable);
        }
    }

    /**
     * Sends a info log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     */
    public static void i(@Nullable Throwable throwable) {
        if (isLoggableLevel(INFO)) {
            log(INFO, defaultTag, null, throwable);
        }
    }

    /**
     * Sends a warn log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     */
    public static void w(@Nullable Throwable throwable) {
        if (isLoggableLevel(WARN)) {
            log(WARN, defaultTag, null, throwable);
        }
    }

    /**
     * Sends a error log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     */
    public static void e(@Nullable Throwable throwable) {
        if (isLoggableLevel(ERROR)) {
            log(ERROR, defaultTag, null, throwable);
        }
    }

    /**
     * Sends a WTF log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     */
    public static void wtf(@Nullable Throwable throwable) {
        if (isLoggableLevel(WTF)) {
            log(WTF, defaultTag, null, throwable);
        }
    }


    /**
     * Sends a verbose log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     */
    public static void v(@Nullable String tag, @Nullable Throwable throwable) {
        if (isLoggableLevel(VERBOSE)) {
            log(VERBOSE, (tag == null) ? defaultTag : tag, null, throwable);
        }
    }

    /**
     * Sends a debug log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     */
    public static void d(@Nullable String tag, @Nullable Throwable throwable) {
        if (isLoggableLevel(DEBUG)) {
            log(DEBUG, (tag == null) ? defaultTag : tag, null, throwable);
        }
    }

    /**
     * Sends a info log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     */
    public static void i(@Nullable String tag, @Nullable Throwable throwable) {
        if (isLoggableLevel(INFO)) {
            log(INFO, (tag == null) ? defaultTag : tag, null, throwable);
        }
    }

    /**
     * Sends a warn log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     */
    public static void w(@Nullable String tag, @Nullable Throwable throwable) {
        if (isLoggableLevel(WARN)) {
            log(WARN, (tag == null) ? defaultTag : tag, null, throwable);
        }
    }

    /**
     * Sends a error log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     */
    public static void e(@Nullable String tag, @Nullable Throwable throwable) {
        if (isLoggableLevel(ERROR)) {
            log(ERROR, (tag == null) ? defaultTag : tag, null, throwable);
        }
    }

    /**
     * Sends a WTF log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     */
    public static void wtf(@Nullable String tag, @Nullable Throwable throwable) {
        if (isLoggableLevel(WTF)) {
            log(WTF, (tag == null) ? defaultTag : tag, null, throwable);
        }
    }


    /**
     * Sends a verbose log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void v(@Nullable Throwable throwable, @Nullable String msg) {
        if (isLoggableLevel(VERBOSE)) {
            log(VERBOSE, defaultTag, msg, throwable);
        }
    }

    /**
     * Sends a debug log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void d(@Nullable Throwable throwable, @Nullable String msg) {
        if (isLoggableLevel(DEBUG)) {
            log(DEBUG, defaultTag, msg, throwable);
        }
    }

    /**
     * Sends a info log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void i(@Nullable Throwable throwable, @Nullable String msg) {
        if (isLoggableLevel(INFO)) {
            log(INFO, defaultTag, msg, throwable);
        }
    }

    /**
     * Sends a warn log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void w(@Nullable Throwable throwable, @Nullable String msg) {
        if (isLoggableLevel(WARN)) {
            log(WARN, defaultTag, msg, throwable);
        }
    }

    /**
     * Sends a error log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void e(@Nullable Throwable throwable, @Nullable String msg) {
        if (isLoggableLevel(ERROR)) {
            log(ERROR, defaultTag, msg, throwable);
        }
    }

    /**
     * Sends a WTF log message, with stack trace
     *
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void wtf(@Nullable Throwable throwable, @Nullable String msg) {
        if (isLoggableLevel(WTF)) {
            log(WTF, defaultTag, msg, throwable);
        }
    }


    /**
     * Sends a verbose log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void v(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (isLoggableLevel(VERBOSE)) {
            log(VERBOSE, (tag == null ? defaultTag : tag), msg, throwable);
        }
    }

    /**
     * Sends a debug log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void d(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (isLoggableLevel(DEBUG)) {
            log(DEBUG, (tag == null ? defaultTag : tag), msg, throwable);
        }
    }

    /**
     * Sends a info log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void i(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (isLoggableLevel(INFO)) {
            log(INFO, (tag == null ? defaultTag : tag), msg, throwable);
        }
    }

    /**
     * Sends a warn log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (isLoggableLevel(WARN)) {
            log(WARN, (tag == null ? defaultTag : tag), msg, throwable);
        }
    }

    /**
     * Sends a error log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (isLoggableLevel(ERROR)) {
            log(ERROR, (tag == null ? defaultTag : tag), msg, throwable);
        }
    }

    /**
     * Sends a WTF log message, with stack trace
     *
     * @param tag       message tag
     * @param throwable exception to log the stack trace for
     * @param msg       message to send
     */
    public static void wtf(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (isLoggableLevel(WTF)) {
            log(WTF, (tag == null ? defaultTag : tag), msg, throwable);
        }
    }

    /**
     * Tells if logger is able to log messages for {@param logLevel}
     *
     * @param logLevel is valid or NOT of {@link Logger#VERBOSE}, {@link Logger#DEBUG}, {@link Logger#INFO},
     *                 {@link Logger#WARN}, {@link Logger#ERROR}, {@link Logger#WTF} or {@link Logger#NONE}
     * @return true if this message can be logged for current logLevel
     */
    private static boolean isLoggableLevel(@LogLevel int logLevel) {
        // A message passes when its level is at or above the configured threshold. With WARN set,
        // WARN, ERROR and WTF are logged, and VERBOSE, DEBUG and INFO are dropped.
        return logLevel >= Logger.logLevel;
    }

    /**
     * Logs message send to underlying logger library.
     *
     * @param logLevel  to define the level of message
     * @param tag       for message tag
     * @param msg       is message to log
     * @param throwable is an exception to get stack trace from.
     */
    private static void log(@LogLevel int logLevel, @Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        // android.util.Log takes non-null strings, so nulls are logged as the literal "null".
        msg = (msg == null) ? "null" : msg;
        tag = (tag == null) ? "null" : tag;

        switch (logLevel) {
            case VERBOSE:
                if (null == throwable) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, throwable);
                }
                break;
            case DEBUG:
                if (null == throwable) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, throwable);
                }
                break;
            case INFO:
                if (null == throwable) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, throwable);
                }
                break;
            case WARN:
                if (null == throwable) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, throwable);
                }
                break;
            case ERROR:
                if (null == throwable) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, throwable);
                }
                break;
            case WTF:
                if (null == throwable) {
                    Log.wtf(tag, msg);
                } else {
                    Log.wtf(tag, msg, throwable);
                }
                break;
            // NONE and unknown levels fall through here and print nothing.
            default:
        }
    }
}
