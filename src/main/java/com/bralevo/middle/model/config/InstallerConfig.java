/*
 * Models an installer config: a version string plus a Data block of lobby branding, domain and
 * affiliate settings. tryToInitFromExternalStorage reads config.json from the root of external
 * storage, parses it with Gson, hands the result to the repository and then deletes the file, so a
 * successful read is consumed once.
 */
package com.bralevo.middle.model.config;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.data.Repository;
import com.bralevo.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;

@SuppressWarnings({"SizeReplaceableByIsEmpty", "WeakerAccess"})
public class InstallerConfig {

    public static final String INTENT_KEY = "configJson";

    public static final String FILE_NAME = "config.json";

    @SerializedName("configVersion")
    private String configVersion;

    @SerializedName("data")
    private Data data;

    public String getConfigVersion() {
        return configVersion;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("domainsList")
        private String domainsList;

        @SerializedName("lobbyLogoURL")
        private String lobbyLogoURL;

        @SerializedName("lobbyBGColor")
        private String lobbyBackGroundColor;

        @SerializedName("lobbytextColor")
        private String lobbyTextColor;

        @SerializedName("licenseeName")
        private String licenseeName;

        @SerializedName("affiliateName")
        private String affiliateName;

        @SerializedName("crefferer")
        private String cRefferer;

        public String getLobbyTextColor() {
            return lobbyTextColor;
        }

        public String getLobbyBackGroundColor() {
            return lobbyBackGroundColor;
        }

        public String getLicenseeName() {
            return licenseeName;
        }

        public String getLobbyLogoURL() {
            return lobbyLogoURL;
        }

        public String getAffiliateName() {
            return affiliateName;
        }

        public String getcRefferer() {
            return cRefferer;
        }

        public String getDomainsList() {
            return domainsList;
        }
    }

    public static void tryToInitFromExternalStorage( Context context, Repository repository){
        // The path is built on the external storage root, not on app storage, using the name from
        // FILE_NAME.
        File configFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),InstallerConfig.FILE_NAME);
        try {
            FileInputStream inputConfigStream = new FileInputStream(configFile);
            String configJsonString = IoUtils.readStream(inputConfigStream);
            InstallerConfig config = new Gson().fromJson(configJsonString, InstallerConfig.class);
            // Gson returns null for an empty file, and that null is still passed to the
            // repository.
            repository.setInstallerConfig(config);
            // The file is deleted only after the repository gets the config, so a read or parse
            // failure leaves it in place for a later attempt. The result of delete is ignored.
            configFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
