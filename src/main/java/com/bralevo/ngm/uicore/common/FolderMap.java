/*
 * Maps keys to folder paths and joins relative paths onto a key's folder and then onto a base
 * directory. Joining inserts a "/" only when the path lacks a leading one, and an empty part is
 * skipped.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class FolderMap<T> {

    Map<T, String> pathes = new HashMap<>();

    String baseDir = "";


    public FolderMap() {

    }

    public FolderMap(String baseDir) {
        this.baseDir = baseDir;
    }


    public String getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public void setPath(T key, String path){
        pathes.put(key, path);
    }

    public String getPath(T key){
        return pathes.get(key);
    }


    /**
     * With baseDir "res", key folder "img" and path "a.png", this gives "img/a.png" and then
     * "res/img/a.png". An unknown key logs a warning and joins onto baseDir alone.
     */
    public String resolve(T key, String path) {
        final String dir = getPath(key);
        if (dir == null) {
            Logger.warn("FolderMap: Can't find dir key "+key);
            return resolve(path);
        }

        return resolve(resolve(path, dir));
    }

    public String resolve(String path) {
        return resolve(path, getBaseDir());
    }


    /**
     * A null or empty path yields base itself; an empty base leaves the path unchanged.
     */
    private String resolve(String path, String base) {
        String np = path == null ? "" : path;
        if (!np.isEmpty()) {
            if (!base.isEmpty()) {
                np = base + (np.startsWith("/") ? np : "/" + np);
            }
            return np;
        }
        return base;
    }

}
