package com.bralevo.ngm.games.dcjackpot.core;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotLoadingScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * Entry point for the DC jackpot module: reads its config block and registers its scenes, widget
 * and font with the project.
 */
public class DCJackpot {

    /**
     * Shared key strings for config lookups, sprite and animation names, and the feature id used
     * to fetch the jackpot feature from the slot config.
     */
    public interface Key {
        /**
         * Key of the jackpot block in the project config, read by config().
         */
        String DC_CONFIG = "dc_jackpot";
        /**
         * Id of the jackpot feature in the slot config, not a project config key like DC_CONFIG.
         */
        String DC_JACKPOT_FEATURE = "dc-jackpot";
        String SELL_SPRITE_PREFIX = "cell_";
        String CELL_FLAME_PREFIX = "cell_flame.";
        /**
         * light_path_ plus an index gives one key per light, matched by index to
         * DCJackpotLoadingView.lights().
         */
        String LIGHT_PATH_PREFIX = "light_path_";
        String FLAME_HIDE = "flame_hide";
        String FLAME_GROW = "flame_grow";
        String TIME_LEFT = "dc.bp.time_left";
        String POINT_SPLASH_REGULAR = "point_splash.regular";
        String LIGHT_HIGHLIGHT = "light_highlight";
        String OUTRO_MASK_P = "dc.outro_mask_p";
        String OUTRO_MASK_L = "dc.outro_mask_l";
        /**
         * Prefixes such as this one are completed with a suffix where they are used.
         */
        String OUTRO_SPRITE_PREFIX = "dc.outro.";
        String BACKGROUND_SCALE = "background_scale";
        String LOADING_SHOW = "loading_scene_show";
        String LOADING_HIDE = "loading_scene_hide";
        String LOADING_TRANSITION = "loading_transition";
        String OUTRO_JP_TYPE_PREFIX = "dc.outro_jackpot.";
    }

    /**
     * Returns null when the project config has no "dc_jackpot" entry, and callers dereference the
     * result directly.
     */
    public static JMObject<JMNode> config() {
        // Unchecked cast: a value under the key that is not a JMObject throws ClassCastException
        // here.
        return (JMObject<JMNode>) Project.config().get(Key.DC_CONFIG);
    }

    /**
     * Both scenes are registered with caching on, so their views are built once and reused on
     * every bonus round.
     */
    public static void registerScenes() {
        Scenes.register(DCJackpotScene.class, DCJackpotView.class)
                .setCache(true);
        Scenes.register(DCJackpotLoadingScene.class, DCJackpotLoadingView.class)
                .setCache(true);
    }

    public static void registerWidgets() {
        Widgets.register("dc-jackpot-panel", DCJackpotPanel.class);
    }

    public static void registerFonts() {
        // Registers the font helvetica_neue_cb from the module's own asset path.
        Resources.registerFont("helvetica_neue_cb", "dcjackpot/helvetica_neue_cb.otf");
    }
}
