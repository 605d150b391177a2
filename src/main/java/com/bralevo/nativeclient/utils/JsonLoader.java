package com.bralevo.nativeclient.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON objects from files and streams (UTF-8).
 */
public final class JsonLoader {

    private JsonLoader() {
    }

    public static JSONObject getExternalJson(File file) throws IOException, JSONException {
        InputStream in = new FileInputStream(file);
        try {
            return new JSONObject(readString(in));
        } finally {
            in.close();
        }
    }

    /**
     * Reads to the end of the stream but does not close it; the caller owns in.
     */
    public static String readString(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decodes all bytes at once, so a multi-byte UTF-8 character split across two reads stays
        // intact.
        return out.toString("UTF-8");
    }
}
