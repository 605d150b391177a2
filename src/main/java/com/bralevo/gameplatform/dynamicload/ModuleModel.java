/*
 * Parses a module's JSON descriptor into its id, its file list with sizes, and the ids of the
 * modules it depends on. The constructor does the parsing by hand with org.json, while the Gson
 * annotations record the same key names. Each file is marked optional unless it is a code archive
 * or a zip.
 */
package com.bralevo.gameplatform.dynamicload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleModel {

    public static final String MODULE_FIELD = "module";
    public static final String FILES_FIELD = "files";
    public static final String MODULE_FOLDERS = "folders";
    public static final String MODULE_RESOLUTIONS = "resolutions";
    public static final String REQUIRED_FIELD = "required";
    public static final String FILES_LOCATION_FIELD = "location";
    public static final String FILES_SIZE_FIELD = "size";

    @SerializedName(MODULE_FIELD)
    private String moduleId;

    @SerializedName(FILES_FIELD)
    private List<FileModel> files = new ArrayList<>();

    @SerializedName(REQUIRED_FIELD)
    private List<String> requiredModules = new ArrayList<>();

    public ModuleModel(JSONObject data) throws JSONException {
        init(data);
    }

    /**
     * The module id and files array are mandatory: a missing key makes getString or getJSONArray
     * throw JSONException, which aborts construction. The required list may be absent and then
     * stays empty.
     */
    private void init(JSONObject data) throws JSONException {
        moduleId = data.getString(MODULE_FIELD);

        JSONArray jsonFiles = data.getJSONArray(FILES_FIELD);
        for (int i = 0; i < jsonFiles.length(); i++) {
            // Every element must be an object; any other value fails this cast with
            // ClassCastException.
            JSONObject jsonFile = (JSONObject) jsonFiles.get(i);
            final String fileLocation = jsonFile.getString(FILES_LOCATION_FIELD);
            final int fileSize = jsonFile.getInt(FILES_SIZE_FIELD);

            FileModel fileModel = new FileModel(fileLocation, fileSize);
            files.add(fileModel);
        }

        if (data.has(REQUIRED_FIELD)) {
            JSONArray jsonRequiredModules = data.getJSONArray(REQUIRED_FIELD);
            for (int i = 0; i < jsonRequiredModules.length(); i++) {
                requiredModules.add(jsonRequiredModules.getString(i));
            }
        }
    }

    public String getId() {
        return moduleId;
    }

    /**
     * Returns the live list, so changes made by callers show up in this model.
     */
    public List<FileModel> getFiles() {
        return files;
    }

    public List<String> getRequiredModules() {
        return requiredModules;
    }

    public static class FileModel {
        @SerializedName(FILES_LOCATION_FIELD)
        private String location;

        @SerializedName(FILES_SIZE_FIELD)
        private int size;

        @SerializedName("optional")
        private boolean optional;

        public FileModel(String location, int size) {
            this.location = location;
            this.size = size;

            // Example: "game/game.jar" and "game/game_general.zip" are not optional, while
            // "game/icon.png" is.
            optional = !location.endsWith(ModuleResource.DEX_FILE_EXT) && !location.endsWith(".zip");
        }

        public String getLocation() {
            return location;
        }

        public int getSize() {
            return size;
        }

        public boolean isOptional() {
            return optional;
        }
    }
}
