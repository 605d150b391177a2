/*
 * Picks the tile layout for the current screen from the JSON asset
 * "category_fragment_tiles_config.json", which is parsed once and cached in a static field.
 * getTilesInfoProvider works out the device class (10-inch tablet, then 7-inch tablet, otherwise
 * phone) from boolean resources and the orientation from AndroidUtils. It then uses the grid flag
 * and the style's height-without-title property to return one ScreenModeConfig entry. Parsing uses
 * Gson with a custom deserializer that turns tile type names into IGameItemView.Type values and
 * falls back to TILE_10x10 for names it does not know.
 */
package com.bralevo.unified.category;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.category.model.ScreenModeConfig;
import com.bralevo.unified.category.model.TilesJsonConfig;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class TileInfoFactory {

    /**
     * Parsed config shared by every call; filled lazily on the first lookup and never cleared
     * afterwards.
     */
    private static TilesJsonConfig tilesJsonConfig;

    public static ScreenModeConfig getTilesInfoProvider(Context context, Style tileStyle, boolean isGrid) {
        // Only consulted when isGrid is false, where it chooses between the titled and untitled
        // entries.
        final boolean isHeightWithoutTitle = tileStyle.getProperties().isHeightWithoutTitle();

        if (tilesJsonConfig == null) {
            tilesJsonConfig = parseTilesJsonConfig(context);
        }
        // The 10-inch flag is tested before the 7-inch one, so if both resources are true the
        // tab10 entries win.
        boolean isTab10 = context.getResources().getBoolean(R.bool.isTablet10);
        boolean isTab7 = context.getResources().getBoolean(R.bool.isTablet7);
        boolean isLandscape = AndroidUtils.isLandscape(context);
        ScreenModeConfig resultScreenMode;
        // In grid mode tablets reuse the same entries as the titled list mode; only phones have
        // separate grid entries, e.g. a 7-inch tablet in landscape gets tab7Land, a phone in
        // landscape gets phoneLandGrid.
        if (isGrid) {
            if (isTab10) {
                resultScreenMode = isLandscape ? tilesJsonConfig.tab10Land : tilesJsonConfig.tab10Port;
            } else if (isTab7) {
                resultScreenMode = isLandscape ? tilesJsonConfig.tab7Land : tilesJsonConfig.tab7Port;
            } else {
                resultScreenMode = isLandscape ? tilesJsonConfig.phoneLandGrid : tilesJsonConfig.phonePortGrid;
            }
        } else if (!isHeightWithoutTitle) {
            if (isTab10) {
                resultScreenMode = isLandscape ? tilesJsonConfig.tab10Land : tilesJsonConfig.tab10Port;
            } else {
                if (isTab7) {
                    resultScreenMode = isLandscape ? tilesJsonConfig.tab7Land : tilesJsonConfig.tab7Port;
                } else {
                    resultScreenMode = isLandscape ? tilesJsonConfig.phoneLand : tilesJsonConfig.phonePort;
                }
            }

        } else {
            // Reached for list mode when the style reports height without title, selecting the
            // NoTitle variants.
            if (isTab10) {
                resultScreenMode = isLandscape ? tilesJsonConfig.tab10LandNoTitle : tilesJsonConfig.tab10PortNoTitle;
            } else {
                if (isTab7) {
                    resultScreenMode = isLandscape ? tilesJsonConfig.tab7LandNoTitle : tilesJsonConfig.tab7PortNoTitle;
                } else {
                    resultScreenMode = isLandscape ? tilesJsonConfig.phoneLandNoTitle : tilesJsonConfig.phonePortNoTitle;
                }
            }

        }
        return resultScreenMode;

    }

    /**
     * Builds a Gson instance with a lenient enum adapter and maps the asset's JSON keys onto the
     * public fields of TilesJsonConfig and its nested ScreenModeConfig objects.
     */
    private static TilesJsonConfig parseTilesJsonConfig(Context context) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(IGameItemView.Type.class, new JsonDeserializer<IGameItemView.Type>() {
            @Override
            public IGameItemView.Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                IGameItemView.Type result;
                try {
                    // valueOf needs the exact, case-sensitive constant name: "TILE_15x20" gives
                    // TILE_15x20, while "tile_15x20" or any unknown name gives TILE_10x10.
                    result = IGameItemView.Type.valueOf(json.getAsString());
                } catch (IllegalArgumentException exc) {
                    result = IGameItemView.Type.TILE_10x10;
                }
                return result;
            }
        });
        Gson gson = builder.create();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open("category_fragment_tiles_config.json"));
        } catch (IOException ignore) {
        }
        return gson.fromJson(inputStreamReader, TilesJsonConfig.class);
    }
}
