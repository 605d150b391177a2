/*
 * Static logging helpers for the library. Each send method writes to logcat when logs are enabled.
 * It also broadcasts the prefixed text locally, under a fixed action with an "extras_message"
 * extra, when log intents are enabled and the stored application context is still reachable. init
 * sets both flags and the context, and before it runs both flags are false, so messages go
 * nowhere. Separate helpers append timestamped lines to a text file in the external storage
 * Documents folder and read that file back whole.
 */
package ie.nordavex.extremepush.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class LogEventsUtils {

    private static boolean mLogIntents;
    private static boolean mLogs;
    private static String mPrefix = "[XPush]-";
    /**
     * A weak reference to the application context, so holding it here does not keep the context
     * alive.
     */
    private static WeakReference<Context> mContextHolder;

    /**
     * Calling again re-reads both flags. A null context clears the holder but leaves the flags as
     * they were.
     */
    public static void init(Context context){
        if (context!=null){
            try {
                mContextHolder = new WeakReference<>(context.getApplicationContext());
                mLogIntents = SharedPrefUtils.getLogIntentsEnabled(context);
                mLogs = SharedPrefUtils.getLogsEnabled(context);
            } catch (NullPointerException ex) {
                mContextHolder = null;
                Log.d(mPrefix + "LogEventsUtils", "LogEventsUtils failed to initialise");
            }
        } else {
            mContextHolder = null;
        }
    }

    public static void sendLogTextMessage(String tag, String text){
        if (mLogs) {
            Log.d(mPrefix + tag, text);
        }
        // Broadcasting depends only on mLogIntents and a live context, not on mLogs, so a message
        // can be broadcast without appearing in logcat.
        if(mContextHolder != null){
            Context context = mContextHolder.get();
            if (context != null) {
                if(mLogIntents) {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("ie.nordavex.extremepush.action_event_message")
                                    .putExtra("extras_message", mPrefix + text));
                }
            }
        }
    }

    public static void sendLogErrorMessage(String tag, String msg) {
        if (mLogs) {
            Log.e(mPrefix + tag, msg);
        }
        if(mContextHolder != null){
            Context context = mContextHolder.get();
            if (context != null) {
                if(mLogIntents) {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("ie.nordavex.extremepush.action_event_message")
                                    .putExtra("extras_message", mPrefix + msg));
                }
            }
        }
    }

    /**
     * This variant logs with a fixed "Exception: " message and broadcasts the full stack trace
     * text.
     */
    public static void sendLogErrorMessage(String tag, Throwable tr) {
        if (mLogs) {
            Log.e(mPrefix + tag, "Exception: ", tr);
        }
        if(mContextHolder != null){
            Context context = mContextHolder.get();
            if (context != null) {
                if(mLogIntents) {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("ie.nordavex.extremepush.action_event_message")
                                    .putExtra("extras_message", mPrefix + Log.getStackTraceString(tr)));
                }
            }
        }
    }

    public static void sendLogErrorMessage(String tag,String msg,Throwable tr) {
        if (mLogs) {
            Log.e(mPrefix + tag, msg, tr);
        }
        if(mContextHolder != null){
            Context context = mContextHolder.get();
            if (context != null) {
                if(mLogIntents) {
                    // Only the stack trace is broadcast. The msg argument reaches logcat alone.
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("ie.nordavex.extremepush.action_event_message")
                                    .putExtra("extras_message", mPrefix + Log.getStackTraceString(tr)));
                }
            }
        }
    }

    static final String fileName = "XPushLogsTxt.txt";
    /**
     * Evaluated once, when the class loads.
     */
    static final String path = Environment.getExternalStorageDirectory()+"/Documents/";
    static final String TAG = "Logging";

    /**
     * Read the log text file from the local device.
     * @return the file content, or null if it could not be read
     **/
    public static String ReadFile() {

        // Doubles as the return value: it stays null when the file is not found, and ends as the
        // whole text when reading completes.
        String line = null;
        try {
            FileInputStream fileInputStream = new FileInputStream (new File(path + fileName));
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            while ( (line = bufferedReader.readLine()) != null ){
                // Every line is re-terminated with the system separator, so a non-empty result
                // always ends with one.
                stringBuilder.append(line + System.getProperty("line.separator"));
            }
            fileInputStream.close();
            line = stringBuilder.toString();

            bufferedReader.close();
        } catch(FileNotFoundException ex){
            Log.d(TAG, ex.getMessage());
        } catch(IOException ex){
            Log.d(TAG, ex.getMessage());
        }
        return line;
    }
    /**
     * Write to a text file on the local device.
     * Add following permission to manifest:
     * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
     * Call LogEventsUtils.writeToFile("This\n\n is line 1.\n This is line 2");
     * @return true if the line was written, false otherwise
     **/
    public static boolean writeToFile(String data) {

        try {
            // Each entry is the timestamp, a tab, then the data.
            String text = getTimeStamp() + "\t" + data;
            // The mkdir result is ignored and only the last directory level is created. Failures
            // surface later as exceptions from opening the file.
            new File(path).mkdir();
            File file = new File(path + fileName);

            if (!file.exists()) {
                file.createNewFile();
            }

            // true opens in append mode, so each call adds one entry to the end of the file.
            FileOutputStream fileOutputStream = new FileOutputStream(file,true);
            // The bytes use the platform default charset.
            fileOutputStream.write((text + System.getProperty("line.separator")).getBytes());
            fileOutputStream.close();
            return true;

        } catch(FileNotFoundException ex){
            Log.d(TAG, ex.getMessage());
        }
        catch(IOException ex){
            Log.d(TAG, ex.getMessage());
        }
        return false;
    }

    /**
     * Return the current time as a timestamp.
     * @return String representing the current time in dd-MM-yyyy hh:mm:ss format
     */
    public static String getTimeStamp() {
        // The hh pattern is a 12-hour clock with no AM/PM marker, so times twelve hours apart give
        // the same hour digits.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(System.currentTimeMillis());
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", cal).toString();
    }
}
