/*
 * Manages one dynamically loaded module on local storage. It derives the module's folder, code
 * archive, descriptor and asset paths under a private app directory, and it loads the code only
 * after the module's dependencies. It also builds maps from remote URL to local file for
 * downloading or updating assets. Loading reads the descriptor through ModuleModel, loads each
 * required module through ModulesProvider, then hands the archive to DexLoader. Updating runs in
 * order: download the new assets list with getCheckingUpdateFilesMap, compute the changed files
 * with getUpdateFilesMap, then call onUpdateFilesDownloaded to replace the installed list.
 */
package com.bralevo.gameplatform.dynamicload;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.bralevo.nativeclient.prefs.MultiProcessPrefsDB;
import com.bralevo.nativeclient.utils.DexLoader;
import com.bralevo.nativeclient.utils.JsonLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**  This class represents one module.
 * Module is a dynamically loaded data:
 * json descriptor, dex file and assets
 */
public class ModuleResource {
    public static final String MODULES_DIR = "modulesdir";
    public static final String JSON_FILE_EXT = ".json";
    public static final String DEX_FILE_EXT = ".jar";

    private static final String ASSETS_DIR = "media";
    private static final String REQUIRED_ASSETS_LANGUAGE = "en";
    private static final String LOG_TAG = ModuleResource.class.getSimpleName();
    /**
     * Shared by all instances; set by init, or on the first getModulesDir call.
     */
    private static File dir;
    /**
     * Created once, by the first instance constructed, and shared after that.
     */
    private static MultiProcessPrefsDB.MultiProcessPreferences prefs = null;

    private final String id;
    private final Context context;
    private boolean loaded;
    private boolean downloading;
    private boolean updated;
    private ModuleModel model;

    public ModuleResource(String id, Context context) {
        this.id = id;
        this.context = context;
        if(prefs == null) {
            prefs = new MultiProcessPrefsDB(context).getDB();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * A module counts as loaded only while its code archive still exists on disk, so deleting the
     * archive clears this even when the flag is set.
     */
    public boolean isLoaded() {
        return hasLogicAssets() && loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated){
        this.updated = updated;
    }

    public static File getModulesDir(Context ctx){
        if(dir == null) {
            dir = ctx.getDir(MODULES_DIR, Context.MODE_PRIVATE);
        }
        return dir;
    }

    /**
     * Layout example for id "chess": <modules dir>/chess/chess.jar, chess/chess.json and
     * chess/media.
     */
    public File getResourcesDir(){
        return new File(getModulesDir(context), id);
    }

    public File getModuleDexFile(){
        return new File(getResourcesDir(), id + DEX_FILE_EXT);
    }

    public File getModuleAssetsDir(){
        return new File(getResourcesDir(), ASSETS_DIR);
    }

    public File getModuleJSON(){
        return new File(getResourcesDir(), id + JSON_FILE_EXT);
    }

    /**
     * Reads the descriptor once and caches it. On a read or parse failure the stack trace is
     * printed and null is returned, and the next call tries again.
     */
    ModuleModel getModel() {
        if (model == null) try {
            model = new ModuleModel(JsonLoader.getExternalJson(getModuleJSON()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    public void load(Context context){
        // Unlike getModel, this always rereads the descriptor, and a missing or broken descriptor
        // becomes a RuntimeException instead of a null result.
        if (!hasLogicAssets() || isLoaded()) return;

        try {
            model = new ModuleModel(JsonLoader.getExternalJson(getModuleJSON()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (model == null) {
            throw new RuntimeException("Module is broken: " + id);
        }

        // Dependencies are loaded before this module's own archive, and the loaded flag is set
        // only after all of them return.
        for (int i = 0; i < model.getRequiredModules().size(); i++)
            ModulesProvider.loadModule(model.getRequiredModules().get(i), context);

        DexLoader.loadDex(getModuleDexFile(), context);
        setLoaded(true);
        setUpdated(false);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean d){
        downloading = d;
    }

    public boolean hasLogicAssets(){
        return getModuleDexFile().exists();
    }

    /**
     * Builds the URL-to-file map for the module's assets, keyed by URL so that a language picked
     * by two rules is listed once. Example with id "chess", language "de" and default "fr":
     * chess_general.zip, chess_de.zip (when available), chess_fr.zip and chess_en.zip, each
     * fetched from serverUrl/chess/<name> and saved in the module folder. The availableAssets
     * check applies only to the main language, and a null list counts it as available.
     */
    public Map<String,File> getDownloadFilesMap(String serverUrl, String language, String defaultLanguage,
                                                boolean includeAssetsFile, AssetsModel availableAssets){
        Map<String, File> files = new HashMap<>();
        if(includeAssetsFile) {
            files.put(getAssetsUrl(serverUrl), new File(getResourcesDir(), getAssetsFileName()));
        }
        files.put(getGeneralAssetsUrl(serverUrl), new File(getResourcesDir(), getGeneralAssetsFileName()));
        if (availableAssets == null || availableAssets.hasFile(getTranslationAssetsFileName(language)))
            files.put(getTranslationAssetsUrl(serverUrl, language), new File(getResourcesDir(), getTranslationAssetsFileName(language)));
        if (!language.equals(defaultLanguage))
            files.put(getTranslationAssetsUrl(serverUrl, defaultLanguage), new File(getResourcesDir(), getTranslationAssetsFileName(defaultLanguage)));
        // English is added unless it is already the language or the default.
        if (!REQUIRED_ASSETS_LANGUAGE.equals(language) && !REQUIRED_ASSETS_LANGUAGE.equals(defaultLanguage))
            files.put(getTranslationAssetsUrl(serverUrl, REQUIRED_ASSETS_LANGUAGE), new File(getResourcesDir(), getTranslationAssetsFileName(REQUIRED_ASSETS_LANGUAGE)));
        return files;
    }

    public Map<String,File> getCheckingUpdateFilesMap(String serverUrl){
        Map<String, File> files = new HashMap<>();
        // The new assets list is saved under a separate name, so the installed list stays intact
        // until onUpdateFilesDownloaded swaps them.
        files.put(getAssetsUrl(serverUrl), new File(getResourcesDir(), getUpdatedAssetsFileName()));
        return files;
    }

    public Map<String,File> prepareForUpdate(String serverUrl, String language, String defaultLanguage, List<String> installedAssetList) throws IOException {
        return getUpdateFilesMap(serverUrl,language,defaultLanguage,installedAssetList);
    }

    /**
     * Replaces the installed assets list with the downloaded one; the old file is deleted first to
     * make way for the rename.
     */
    public void onUpdateFilesDownloaded(){
        File installedAssetsFile = new File(getResourcesDir(), getAssetsFileName());
        File updatedAssetsFile = new File(getResourcesDir(), getUpdatedAssetsFileName());
        installedAssetsFile.delete();
        updatedAssetsFile.renameTo(installedAssetsFile);
    }

    /**
     * Throws FileNotFoundException when the module has no installed assets list yet.
     */
    public AssetsModel loadAssetsModel() throws FileNotFoundException {
        Gson gson = new Gson();
        File assetFile = new File(getResourcesDir(), getAssetsFileName());
        return gson.fromJson(new BufferedReader(new InputStreamReader(new FileInputStream(assetFile))), AssetsModel.class);
    }

    /**
     * Reads both the installed and the downloaded assets lists, so both files must exist or
     * FileNotFoundException is thrown. It starts from the download map without the assets list
     * itself, filtered by the new list, then drops each file that is already installed and has an
     * unchanged checksum. Example: if chess_general.zip is in installedAssetList and both lists
     * give md5 "abc", it is removed; a file not in installedAssetList stays.
     */
    public Map<String,File> getUpdateFilesMap(String serverUrl, String language, String defaultLanguage, List<String> installedAssetList) throws IOException {
        Gson gson = new Gson();
        File installedAssetsFile = new File(getResourcesDir(), getAssetsFileName());
        File updatedAssetsFile = new File(getResourcesDir(), getUpdatedAssetsFileName());
        AssetsModel installedAssetsModel = gson.fromJson(new BufferedReader(new InputStreamReader(new FileInputStream(installedAssetsFile))), AssetsModel.class);
        AssetsModel updatedAssetsModel = gson.fromJson(new BufferedReader(new InputStreamReader(new FileInputStream(updatedAssetsFile))), AssetsModel.class);

        Map<String, File> updateFilesMap = getDownloadFilesMap(serverUrl, language, defaultLanguage, false, updatedAssetsModel);

        if ((installedAssetList != null) && (installedAssetsModel != null))
            for (Iterator<String> iterator = updateFilesMap.keySet().iterator(); iterator.hasNext(); )
            {
                String updateFileUrl = iterator.next();
                // The last path segment of the URL is the bare file name, which is compared with
                // the installed names and, by suffix, with the list locations.
                String updateFileName = Uri.parse(updateFileUrl).getLastPathSegment();
                if (installedAssetList.contains(updateFileName)){
                    String installedMd5 = null;
                    for (AssetsModel.FileModel fileModel: installedAssetsModel.fileList)
                        if (fileModel.location.endsWith(updateFileName)) {
                            installedMd5 = fileModel.md5;
                            break;
                        }
                    String updatedMd5 = null;
                    for (AssetsModel.FileModel fileModel: updatedAssetsModel.fileList)
                        if (fileModel.location.endsWith(updateFileName)) {
                            updatedMd5 = fileModel.md5;
                            break;
                        }
                    // A file that has no checksum in the installed list is always downloaded
                    // again.
                    if (installedMd5 != null && installedMd5.equals(updatedMd5))
                        iterator.remove();
                }
            }
        return updateFilesMap;
    }

    private String getAssetsFileName(){
        return String.format("%1$s_assets.json", id);
    }

    private String getUpdatedAssetsFileName(){
        return String.format("%1$s_assets_updated.json", id);
    }

    private String getGeneralAssetsFileName(){
        return String.format("%1$s_general.zip", id);
    }

    private String getTranslationAssetsFileName(String language){
        return String.format("%1$s_%2$s.zip", id, language);
    }

    private String getAssetsUrl(String serverUrl){
        return String.format("%1$s/%2$s/%3$s", serverUrl, id, getAssetsFileName());
    }

    private String getGeneralAssetsUrl(String serverUrl){
        return String.format("%1$s/%2$s/%3$s", serverUrl, id, getGeneralAssetsFileName());
    }

    private String getTranslationAssetsUrl(String serverUrl, String language){
        return String.format("%1$s/%2$s/%3$s", serverUrl, id, getTranslationAssetsFileName(language));
    }

    public static void init(Application context) {
        dir = context.getDir(MODULES_DIR, Context.MODE_PRIVATE);
    }
}
