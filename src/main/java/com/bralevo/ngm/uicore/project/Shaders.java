/*
 * Stores shader include fragments and full shader sources by id, expanding #include <key>
 * directives into text as each one is registered. Both registration methods reject duplicate ids,
 * and expansion happens at registration, so every include must be added before any text that
 * references it. loadShaders prepares a ShaderSetResource from the root directory and only logs
 * whether loading succeeded.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.graphics.ShaderSetResource;
import com.bralevo.utils.collections.FastStringMap;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Map;

public  class Shaders {

    private static Log logger = Logger.getLogger(UICoreModule.class);
    /**
     * Both maps hold text with includes already expanded.
     */
    private static Map<String, String> includes = new FastStringMap<String>();
    private static Map<String, String> shaders = new FastStringMap<String>();


    // ---- Shader Public API ----

    public static void addInclude(String id, String text) {
        // Duplicate ids throw rather than overwrite.
        if (includes.containsKey(id)) {
            throw new RuntimeException("Duplicate shader part key registration: " + id);
        }
        includes.put(id, parseIncludes(text));
    }

    public static String getInclude(String id) {
        String incl = includes.get(id);
        if (incl == null) {
            throw new IllegalArgumentException("Can't find shader include " + id);
        } else {
            return incl;
        }
    }

    public static void setShaderText(String id, String text) {
        if (shaders.containsKey(id)) {
            throw new RuntimeException("Duplicate shader key registration: " + id);
        }
        shaders.put(id, parseIncludes(text));
    }

    public static String getShaderText(String id) {
        // Returns null for an unknown id, whereas getInclude throws.
        return shaders.get(id);
    }

    /**
     * Copies the text up to each #include, then splices in the include named between the next <
     * and >. For "a#include <x>b" with include x = "X", it appends "a", reads key "x" from
     * positions 11 to 12, appends "X", resumes at 13 and appends "b", giving "aXb".
     */
    public static String parseIncludes(String shaderText) {
        int passed = 0;

        StringBuilder result = new StringBuilder();
        for (int chunkEnd = shaderText.indexOf("#include", passed); chunkEnd >= 0; chunkEnd = shaderText.indexOf("#include", passed)) {
            result.append(shaderText, passed, chunkEnd);

            // Whatever lies between #include and the < is dropped.
            passed = shaderText.indexOf("<", chunkEnd);
            chunkEnd = shaderText.indexOf(">", passed);
            String includeKey = shaderText.substring(passed + 1, chunkEnd);
            // The include text is parsed again, so nested directives are expanded too; an unknown
            // key throws from getInclude.
            result.append(parseIncludes(getInclude(includeKey)));

            passed = chunkEnd + 1;
        }
        result.append(shaderText, passed, shaderText.length());
        return result.toString();
    }


    public static void loadShaders(String url) {
        // Loading is asynchronous; the handler only logs the outcome and does not touch the maps
        // here.
        obtainShaderSetResource(url).prepare(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource result) {
                ShaderSetResource data = (ShaderSetResource) result;
                if (!data.hasException()) {
                    logger.info("GL3DModule: shaders (" + url + ") loaded successfully");
                } else {
                    logger.error("GL3DModule: Can't load shaders (" + url + ")  !", data.getException());
                }
            }
        });
    }


    /**
     * The resource is resolved against the ROOT directory, not relative to another location.
     */
    protected static ShaderSetResource obtainShaderSetResource(String url) {
        ShaderSetResource shaders = new ShaderSetResource(url);
        shaders.setDir(Resources.Dir.ROOT);
        return shaders;
    }
}
