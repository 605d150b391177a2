/*
 * Holds a module's assets list as read by Gson: the module id and its file entries, each with a
 * location and checksum. It can also tell whether any listed location ends with a given file name.
 */
package com.bralevo.gameplatform.dynamicload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AssetsModel {
    @SerializedName("module") public final String module;
    @SerializedName("files")  public final List<FileModel> fileList;

    public AssetsModel(String module, List<FileModel> fileList) {
        this.module = module;
        this.fileList = fileList;
    }

    /**
     * Matches by suffix, so "chess_en.zip" matches a location such as "chess/chess_en.zip"; an
     * empty list gives false.
     */
    public boolean hasFile(String file) {
        for (FileModel fileModel : fileList)
            if (fileModel.location.endsWith(file))
                return true;
        return false;
    }

    public final class FileModel {
        @SerializedName("location") public final String location;
        @SerializedName("md5")      public final String md5;

        public FileModel(String location, String md5) {
            this.location = location;
            this.md5 = md5;
        }
    };
}
