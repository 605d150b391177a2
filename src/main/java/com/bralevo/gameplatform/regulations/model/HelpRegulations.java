/*
 * Builds the configuration text handed to a game's help pages from three sources: the regulation
 * record's flags, the lobby's language and licensee name, and the game config's code and
 * orientation. The result is a flat list of key:value pairs joined by commas, not wrapped in
 * braces. Text values are in single quotes and booleans are written as true or false.
 */
package com.bralevo.gameplatform.regulations.model;

import android.content.pm.ActivityInfo;
import android.content.Context;
import android.text.TextUtils;

import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.regulations.AbstractRegulation;

public class HelpRegulations {
    private final static String TEMPLATE =
            "autoPlayEnabled:{autoPlayEnabled}," +
            "turboModeEnabled:{turboModeEnabled}," +
            "licenseeName:'{licenseeName}',"+            
            "marvelJackpotEnabled:{marvelJackpotEnabled}," +
            "untilFeatureAutoplayEnabled:{untilFeatureAutoplayEnabled}," +
            "spinStopButtonEnabled:{spinStopButtonEnabled}," +
            "timeAndLossLimitActive:{timeAndLossLimitActive}," +
            "ukRegulationEnabled:{ukRegulationEnabled}," +
            "isLandscapeSupported:{isLandscapeSupported},"+
            "isPortraitSupported:{isPortraitSupported},"+
            "italyRegulationEnabled:{italyRegulationEnabled}," +
            "dualModeSupported:{dualModeSupported}," +
            "gameCode:'{gameCode}',"+
            "language:'{language}'";

    /**
     * Appends the pairs in a fixed order and returns them as one string. For an IT record the
     * middle reads italyRegulationEnabled:true,ukRegulationEnabled:false, and the last pair has no
     * trailing comma.
     */
    public static String get(Context ctx, GameConfig gameConfig, AbstractRegulation regulation) {
        StringBuilder result = new StringBuilder("");

        RegulationRecord regulationRecord = regulation.getRecord();
        RegulationType regulationType = regulationRecord.getType();
        // Only a null language falls back to the device locale's language code; an empty string
        // from the lobby is used as it is.
        String language = NCGamePlatform.get().getLobby().getLanguage(true);
        if(language==null){
            language = ctx.getResources().getConfiguration().locale.getLanguage();
        }

        result.append("autoPlayEnabled:").append(regulationRecord.getRegulationResponse().isAutospin()).append(",");
        String licenseeName = NCGamePlatform.get().getLobby().getLicenseeName();
        // The licensee pair is left out completely when the name is null or empty, so readers must
        // not expect the key to be present.
        if(!TextUtils.isEmpty(licenseeName)){
        	 result.append("licenseeName:"). append("'"). append(licenseeName).append("'").append(",");
        }
        result.append("turboModeEnabled:").append(regulationRecord.getRegulationResponse().isTurboMode()).append(",");
        result.append("marvelJackpotEnabled:").append(regulationRecord.getRegulationResponse().isMarvelJackpot()).append(",");
        result.append("untilFeatureAutoplayEnabled:").append(regulationRecord.getRegulationResponse().isUntilFeature()).append(",");
        // The response stores whether spin stop is disabled, so the value is inverted here to
        // report whether the button is enabled.
        result.append("spinStopButtonEnabled:").append(!regulationRecord.getRegulationResponse().isSpinStopDisabled()).append(",");
        result.append("timeAndLossLimitActive:").append(regulationRecord.isTimeAndLossEnabled()).append(",");
        result.append("gameCode:").append("'").append(gameConfig.getSettings().getGameCode()).append("'").append(",");
        result.append("language:").append("'").append(language).append("'").append(",");

        boolean italyRegulationEnabled;
        boolean ukRegulationEnabled;

        // Only IT turns on the Italy flag, and only MX and UK turn on the UK flag; every other
        // type, including any not listed, leaves both false.
        switch (regulationType) {
            case DEFAULT:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            case SPAIN:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            case IT:
                italyRegulationEnabled = true;
                ukRegulationEnabled = false;
                break;
            case DK:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            case FI:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            case MX:
            case UK:
                italyRegulationEnabled = false;
                ukRegulationEnabled = true;
                break;
            case RO:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            case PL:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            case PRT:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
            default:
                italyRegulationEnabled = false;
                ukRegulationEnabled = false;
                break;
        }


        result.append("italyRegulationEnabled:").append(italyRegulationEnabled).append(",");
        result.append("ukRegulationEnabled:").append(ukRegulationEnabled).append(",");


        // These defaults mean landscape only, and they stay in effect for any orientation value
        // the switch below does not name.
        boolean isLandscapeSupported = true;
        boolean isPortraitSupported = false;
        boolean dualModeSupported = false;

        // Portrait gives portrait only and landscape gives landscape only. Sensor turns on both
        // orientations and marks the game as dual mode.
        switch (gameConfig.getSettings().getSupportedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                isLandscapeSupported = true;
                isPortraitSupported = false;
                dualModeSupported = false;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                isLandscapeSupported = false;
                isPortraitSupported = true;
                dualModeSupported = false;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                isLandscapeSupported = true;
                isPortraitSupported = true;
                dualModeSupported = true;
                break;
        }


        result.append("isLandscapeSupported:").append(isLandscapeSupported).append(",");
        result.append("isPortraitSupported:").append(isPortraitSupported).append(",");
        result.append("dualModeSupported:").append(dualModeSupported).append(",");


        // Written last without a trailing comma, so the string ends on a value rather than a
        // separator.
        result.append("timebasedJackpotEnabled:").append(regulationRecord.getRegulationResponse().isTimebasedJackpotEnabled());

        return result.toString();
    }
}
