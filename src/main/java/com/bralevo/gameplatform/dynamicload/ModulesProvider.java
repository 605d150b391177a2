/*
 * Keeps a process-wide registry of module records and seeds local storage with the modules bundled
 * in the app's assets. getModuleById creates and registers a ModuleResource on first request, and
 * loadModule goes through it, so dependency loads share the same records. copyGamesFromAssets
 * copies each bundled module's asset files into the module folders, using the same URL-to-file map
 * as downloads. It then records in preferences that the copy happened, which gamesCopied reads
 * back.
 */
package com.bralevo.gameplatform.dynamicload;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.unified.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModulesProvider {

    public static final String MODULE_FOLDER = "modules";
    public static final String MODULE_PREFS = "modules";
    /**
     * Keyed by module id; addModule can register a record under any name.
     */
    public static final Map<String, ModuleResource> modules = new HashMap<>();

    public static void addModule(String name, ModuleResource module) {
        modules.put(name, module);
    }

    public static ModuleResource getModuleById(Context context, String moduleId) {
        ModuleResource module = modules.get(moduleId);
        if (module == null) {
            module = new ModuleResource(moduleId, context);
            modules.put(moduleId, module);
        }

        return module;
    }

    public static void loadModule(String moduleId, Context context) {
        ModuleResource module = getModuleById(context, moduleId);
        if (module.isUpdated() || !module.isLoaded())
        loadModule(module, context);
    }

    public static void loadModule(ModuleResource module, Context context) {
        module.load(context);
    }

    public static boolean gamesCopied(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences("modules", Context.MODE_PRIVATE);
        return sp.getBoolean("copied", false);
    }

    public static Map<String, List<File>> copyGamesFromAssets(Context ctx, String language, String defaultLanguage){
        SharedPreferences sp = ctx.getSharedPreferences("modules", Context.MODE_PRIVATE);
        Map<String, List<File>> modules = copyModulesFromAssetsToInternal(ctx, language, defaultLanguage);
        // The copied flag is set whatever the outcome, because copy errors are caught and printed
        // below.
        sp.edit().putBoolean("copied", true).commit();
        return modules;
    }

    private static Map<String, List<File>> copyModulesFromAssetsToInternal(Context context, String language, String defaultLanguage){
        Logger.i("ModulesProvider copyModulesFromAssetsToInternal");
        Map<String, List<File>> modules = new HashMap<>();
        try {
            // Only entries directly under the bundled modules folder are examined. Names that
            // contain a dot or "META" are taken as files rather than module folders and skipped.
            String[] files = context.getAssets().list("modules");
            for (String file : files) {
                if (file.contains(".") || file.contains("META")) {
                    continue;
                }
                modules.put(file, copyModule(file, context, language, defaultLanguage));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return modules;
    }

    private static List<File> copyModule(String moduleId, Context ctx, String language, String defaultLanguage){

        ModuleResource module = getModuleById(ctx, moduleId);
        // Passing "modules" as the server URL turns each download URL into an asset path such as
        // modules/chess/chess_general.zip; replaceAll collapses any doubled slashes.
        Map<String,File> map = module.getDownloadFilesMap("modules", language, defaultLanguage, true, null);
        for(Map.Entry<String,File> entry : map.entrySet()){
            copyFileFromAssetsToInternal(entry.getKey().replaceAll("//", "/"), entry.getValue(), ctx);
        }
        // Returns every target file, including those whose copy failed and was deleted.
        return new ArrayList<>(map.values());
    }

    private static void copyFileFromAssetsToInternal(String pathToAssets, File pathToInternal, Context ctx){
        // Creates only the immediate parent with mkdir, so the folder above it must already exist;
        // the private modules directory from Context.getDir does.
        if (!pathToInternal.getParentFile().exists()) {
            pathToInternal.getParentFile().mkdir();
        }

        try {
            BufferedInputStream bis = new BufferedInputStream(ctx.getAssets().open(pathToAssets));
            OutputStream dexWriter = new BufferedOutputStream(new FileOutputStream(pathToInternal));
            byte[] buffer = new byte[1024 * 8];
            int len;
            while ((len = bis.read(buffer, 0, buffer.length)) > 0) {
                dexWriter.write(buffer, 0, len);
            }
            dexWriter.close();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
            pathToInternal.delete();
        }
    }

}
