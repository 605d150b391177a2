/*
 * Provides static logging that reads the calling thread's name and caller label on the caller's
 * thread, then hands the write to one background thread. That thread runs file appends, log file
 * switching and the Android log calls one at a time, in the order they were submitted. The v, d, w
 * and e methods check sLogLvl before anything is queued. Developer messages use a separate switch
 * and can also be saved into an in-memory buffer while recording is on. sendErrorLogMsg also sends
 * the error to the engine's event dispatcher.
 */
package com.weldevex.dylogger;

import android.util.Log;

import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.time.DYTime;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DYLogger {
    private static boolean sShowDeveloperLogs = false;
    /**
     * Keeps the developer-log setting from when recording started, so recordDevLogs(false) can
     * restore it.
     */
    private static boolean mTempShowDeveloperLogs = false;
    private static boolean sWriteLogsToFile = true;
    private static boolean sRecordDevLogs = false;
    /**
     * Counts rows appended since the last file switch; only changed inside queued tasks.
     */
    private static int sRowsInLogFile = 0;
    // log levels: 0 verbose, 1 debug, 2 warn, 3 error, 4 developer
    private static int sLogLvl = 2;
    private static long mTimeStarted = System.currentTimeMillis();
    /**
     * One worker thread runs the tasks in submission order, so file lines keep the order of the
     * calls.
     */
    private static ExecutorService sSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("Logger"));
    /**
     * Holds recorded developer rows; it is replaced by an empty buffer when recording stops, so
     * read getDevLog before that.
     */
    private static StringBuilder mDevSb = new StringBuilder();

    public static void setShowDeveloperLogs(boolean showDeveloperLogs) {
        sShowDeveloperLogs = showDeveloperLogs;
    }

    public static boolean isDeveloperLogsOn() {
        return sShowDeveloperLogs;
    }

    public static long getTimeSinceStartImMillis() {
        long timeNow = System.currentTimeMillis();
        return timeNow - mTimeStarted;
    }

    public static void setLogLevel(int logLevel) {
        sLogLvl = logLevel;
    }

    public static int getLogLevel() {
        return sLogLvl;
    }

    public static void setWriteLogsToFile(boolean writeLogsToFile) {
        sWriteLogsToFile = writeLogsToFile;
    }

    private static void switchLogFileIfNeeded() {
        // File size is checked only every 100 rows, so most rows skip the check; at row 100, 200
        // and so on, a file over 150 KB is switched.
        if (sRowsInLogFile % 100 == 0) {
            boolean biggerFileSize = DYFileHelper.getSizeInKB(DYFilePaths.getLogFilePath()) > 150;
            if (biggerFileSize) {
                // This d call queues a new task, which runs after the current one, so the notice
                // goes into the new file (only when the debug level is enabled).
                d("switching log file, biggerFileSize: ", biggerFileSize);
                DYFilePaths.switchLogFile();
                sRowsInLogFile = 0;
            }
        }
    }

    private static void log(final String text, final int LogLvl, final Throwable e) {
        // Thread name and caller are read before queueing, because inside the task they would
        // describe the logger thread.
        final String currentThread = Thread.currentThread().getName();
        final String callingFunc = getCallingFunc();

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder toLog = new StringBuilder();
                    toLog.append(" [").append(currentThread).append("] - ");
                    toLog.append(callingFunc).append(" - ").append(text);

                    // Rows of every level, including developer rows, go to the file before the
                    // switch picks the Android log method.
                    if (sWriteLogsToFile) {
                        sRowsInLogFile++;
                        DYFileWriter.appendToEOF(DYFilePaths.getLogFilePath().toString(), toLog.toString());
                        switchLogFileIfNeeded();
                    }

                    switch (LogLvl) {
                        case 0:
                            Log.v("DYLogger", toLog.toString());
                            break;
                        case 1:
                            Log.d("DYLogger", toLog.toString());
                            break;
                        case 2:
                            Log.w("DYLogger", toLog.toString());
                            break;
                        case 3:
                            Log.e("DYLogger", toLog.toString(), e);
                            break;
                        case 4:
                            handleDevLog(text);
                            break;
                        default:
                            break;
                    }
                } catch (Throwable t) {
                    Log.e("DYLogger", "DYLogger Error", t);
                }

            }
        };

        sSerialExecuter.execute(task);
    }

    private static void handleDevLog(String text) {
        String row = DYStrUtils.buildStr(" DYDeveloper logs: ", text);
        Log.d("DYLogger", row);
        if (sRecordDevLogs) {
            appendDevLogStr(row);
        }
    }

    private static void appendDevLogStr(String row) {
        mDevSb.append(DYTime.getCurrentDateAndTime()).append(row).append(DYStrUtils.getLineSeparator());
    }

    public static void v(final Object... args) {
        if (sLogLvl <= 0)
            log(DYStrUtils.buildStr(args), 0, null);
    }

    public static void d(final Object... args) {
        if (sLogLvl <= 1)
            log(DYStrUtils.buildStr(args), 1, null);
    }

    public static void developer(final Object... args) {
        if (sShowDeveloperLogs)
            log(DYStrUtils.buildStr(args), 4, null);
        // The same args also go through d, so the message is logged at debug level whenever
        // sLogLvl is 0 or 1, whatever sShowDeveloperLogs says.
        d(args);
    }

    public static void w(final Object... args) {
        if (sLogLvl <= 2)
            log(DYStrUtils.buildStr(args), 2, null);
    }

    public static void e(Throwable e, final Object... args) {
        if (sLogLvl <= 3)
            log(DYStrUtils.buildStr(args), 3, e);
    }

    public static void sendErrorLogMsg(Throwable exception, final Object... args) {
        e(exception, args);

        // The exception event is sent even when sLogLvl filters out the local error log.
        DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXCEPTION_HAPPENED,
                new DYErrorLogMsg(exception)));
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }

    private static String getCallingFunc() {
        StringBuilder sb = null;
        try {
            final StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
            // Uses the stack frame at fixed depth 5 and keeps the simple class name plus method,
            // e.g. Foo.bar. Which frame that is depends on how many calls lie between the public
            // logging method and here.
            final String[] functions = stacktrace[5].getClassName().split("\\.");
            sb = new StringBuilder(functions[functions.length - 1]);
            sb.append(".").append(stacktrace[5].getMethodName());
        } catch (Exception e) {
        }
        return sb.toString();
    }

    public static void recordDevLogs(boolean record) {
        sRecordDevLogs = record;

        // Turning recording on forces developer logs on; turning it off clears the buffer and
        // restores the earlier setting.
        if (record) {
            mTempShowDeveloperLogs = sShowDeveloperLogs;
            setShowDeveloperLogs(record);
        } else {
            mDevSb = new StringBuilder();
            setShowDeveloperLogs(mTempShowDeveloperLogs);
        }
    }

    public static String getDevLog() {
        return mDevSb != null ? mDevSb.toString() : null;
    }

}
