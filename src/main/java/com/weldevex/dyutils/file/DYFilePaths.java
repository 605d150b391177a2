/*
 * Keeps the app's on-disk layout in one static EnumMap: a DY home folder under the context's files
 * directory with scripts, data, logs and cache subfolders, plus the backup files and the active
 * log file. The static initializer runs build on first use of the class. build creates the
 * folders, restores the saved log suffix from preferences and names the files, so it succeeds only
 * if DYEngine.getContext gives a usable context by then. Logging alternates between
 * DYFileName#1.txt and DYFileName#2.txt, swapped by switchLogFile and read back together by
 * getLogFileContent.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;

import java.io.File;
import java.util.EnumMap;

public class DYFilePaths
{

    /**
     * Keys for the map: the first five are folders put by checkFolders, and the rest are files
     * named by populateFiles.
     */
    public enum DYFileFolders
    {
        SCRIPT_FOLDER, DATA_FOLDER, LOGS_FOLDER, HOME_FOLDER, CACHE_FOLDER,
        LOG_FILE, BACKUP_SETTINGS_FILE, BACKUP_STATISTICS_FILE, BACKUP_INNER_USER_DATA_FILE, BACKUP_STATE_FILE
    }

    private static EnumMap<DYFileFolders,  File> sDYPaths;
    /**
     * Suffix of the active log file. switchLogFile toggles it between "#1.txt" and "#2.txt", and
     * build may replace it with the saved preference.
     */
    private static String sLogFileSuffix = "#1.txt";

    static
    {
        build();
    }

    /**
     * Replaces the map with a new one before refilling it, so a rebuild drops every old entry. Any
     * Throwable is logged and gives false, which can leave only some entries in place and getPath
     * returning null for the rest.
     */
    private static boolean build()
    {
        boolean build = false;
        sDYPaths = new EnumMap<>(DYFileFolders.class);

        try
        {
            checkFolders();

            DYPreferencesHelper pref = new DYPreferencesHelper(DYEngine.getContext());
            // Restores which of the two log files was active before populateFiles names it; the
            // preference key doubles as the log file name prefix.
            sLogFileSuffix = pref.getString("DYFileName", sLogFileSuffix);

            populateFiles();

            build = true;
        }
        catch (Throwable t)
        {
            DYLogger.sendErrorLogMsg(t, "Failed to build DYFilePaths");
        }

        DYLogger.d("sLogFileSuffix:", sLogFileSuffix);

        return build;
    }


    private static void populateFiles()
    {
        // The log file name uses the saved suffix, which build loads just before.
        sDYPaths.put(DYFileFolders.LOG_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.LOGS_FOLDER).toString(), "DYFileName" + sLogFileSuffix)));
        sDYPaths.put(DYFileFolders.BACKUP_SETTINGS_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupSettings.data")));
        sDYPaths.put(DYFileFolders.BACKUP_STATISTICS_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupStatistics.data")));
        sDYPaths.put(DYFileFolders.BACKUP_INNER_USER_DATA_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupUserData.data")));
        sDYPaths.put(DYFileFolders.BACKUP_STATE_FILE, new File(DYStrUtils.buildPath(getPath(DYFileFolders.CACHE_FOLDER).toString(), "backupState.data")));
    }

    /**
     * HOME_FOLDER must be put first, since the four subfolders are derived from it through
     * getPath. When the loop runs, the map holds only these five folders, so mkdirs creates
     * folders and never the files.
     */
    private static void checkFolders()
    {
        String basePath = DYEngine.getContext().getFilesDir().toString();

        sDYPaths.put(DYFileFolders.HOME_FOLDER, new File(DYStrUtils.buildPath(basePath, "DY")));
        sDYPaths.put(DYFileFolders.SCRIPT_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "scripts")));
        sDYPaths.put(DYFileFolders.DATA_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "data")));
        sDYPaths.put(DYFileFolders.LOGS_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "logs")));
        sDYPaths.put(DYFileFolders.CACHE_FOLDER, new File(DYStrUtils.buildPath(getPath(DYFileFolders.HOME_FOLDER).toString(), "cache")));

        DYLogger.v("sDYFolders: ", sDYPaths);
        boolean dirCreated = false;
        for (File folder : sDYPaths.values())
        {
            if (!folder.exists())
            {
                dirCreated = folder.mkdirs();
            }

            DYLogger.v(folder, " created: ", dirCreated);
        }
    }

    /**
     * Returns null for any key not yet put, such as the file entries when build failed before
     * populateFiles.
     */
    public static File getPath(DYFileFolders id)
    {
        return sDYPaths.get(id);
    }

    /**
     * listFiles returns null when the folder does not exist or cannot be listed.
     */
    public static File[] getContentOfFolder(DYFileFolders folderType){
        File folder = getPath(folderType);
        return folder.listFiles();
    }

    public static File getBackupSettingsFilePath()
    {
        return getPath(DYFilePaths.DYFileFolders.BACKUP_SETTINGS_FILE);
    }

    public static File getBackupUserDataFilePath()
    {
        return getPath(DYFilePaths.DYFileFolders.BACKUP_INNER_USER_DATA_FILE);
    }

    public static File getBackupStateFilePath()
    {
        return getPath(DYFilePaths.DYFileFolders.BACKUP_STATE_FILE);
    }

    public static File getBackupStatisticsFilePath()
    {
        return getPath(DYFilePaths.DYFileFolders.BACKUP_STATISTICS_FILE);
    }

    public static File getLogFilePath()
    {
        return getPath(DYFilePaths.DYFileFolders.LOG_FILE);
    }

    public static File getScriptsFolder()
    {
        return getPath(DYFileFolders.SCRIPT_FOLDER);
    }

    public static File getDataFolder()
    {
        return getPath(DYFileFolders.DATA_FOLDER);
    }


    /**
     * True only when the log path is known and the file is on disk.
     */
    public static boolean getLogFileExist()
    {
        boolean exist = false;
        File filePath = getLogFilePath();
        if (filePath != null)
        {
            if (filePath.exists())
            {
                return true;
            }
        }

        return exist;
    }

    /**
     * Reads both log files and puts the inactive one first, since switchLogFile empties each file
     * as it becomes active. With #1 active, the result is #2, a newline, then #1. A missing file
     * contributes an empty string.
     */
    public static String getLogFileContent()
    {
        String logData;

        try
        {
            String logFileA = DYFileReader.getStringFromFile(getPath(DYFileFolders.LOGS_FOLDER).toString(), DYStrUtils.buildStr("DYFileName", "#1.txt"));
            String logFileB = DYFileReader.getStringFromFile(getPath(DYFileFolders.LOGS_FOLDER).toString(), DYStrUtils.buildStr("DYFileName", "#2.txt"));

            if (sLogFileSuffix.equals("#1.txt"))
            {
                logData = DYStrUtils.buildStr(logFileB, "\n", logFileA);
            }
            else
            {
                logData = DYStrUtils.buildStr(logFileA, "\n", logFileB);
            }
        }
        catch (Throwable e)
        {
            logData = "Failed to get log file content, err=" + e.getMessage();
        }

        return logData;
    }

    /**
     * Flips the suffix, repoints LOG_FILE at the other file and deletes that file so logging there
     * starts empty. It then saves the suffix so the next build reopens the same file. Example:
     * with #1 active, the call switches to DYFileName#2.txt and removes its old content.
     */
    public static void switchLogFile()
    {
        if (sLogFileSuffix.equals("#1.txt"))
        {
            sLogFileSuffix = "#2.txt";
        }
        else
        {
            sLogFileSuffix = "#1.txt";
        }

        File filePath = getPath(DYFileFolders.LOGS_FOLDER);
        if (filePath != null)
        {
            String dirPath = DYStrUtils.buildPath(filePath.toString());
            if (dirPath != null)
            {
                sDYPaths.put(DYFileFolders.LOG_FILE, new File(dirPath, "DYFileName" + sLogFileSuffix));

                DYFileHelper.removeFile(getLogFilePath().toString());

                DYPreferencesHelper pref = new DYPreferencesHelper(DYEngine.getContext());
                pref.saveString("DYFileName", sLogFileSuffix);

                DYLogger.d("switching to ", sLogFileSuffix);
            }
        }
    }

    /**
     * Deletes the whole DY home tree and rebuilds folders and paths. Because && short-circuits,
     * build runs only after a successful delete, and the result is true only when both succeed.
     */
    public static boolean resetDYFiles()
    {
        File homeFolder = sDYPaths.get(DYFileFolders.HOME_FOLDER);
        boolean result = false;

        if(DYFileHelper.deleteDirectory(homeFolder) && build()){
            result = true;
        }else{
            result = false;
        }

        DYLogger.d("Switch sections, resetDYFiles result: ", result);

        return result;
    }
}
