/*
 * Holds jackpot string constants and two static setup routines: registerScenes binds the main and
 * loading scenes to their view interfaces, and registerFonts registers the game's fonts by name.
 * Neither routine keeps any state of its own.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.util;

import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.DragonJackpotLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.DragonJackpotScene;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view.DragonJackpotLoadingView;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view.DragonJackpotView;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;

public class DragonJackpotUtils {

    /**
     * Cheat strings: "jp" is for a random jackpot, and "jp1" to "jp4" are for gold, red, blue and
     * green, in the order of the constant names.
     */
    public static final String RANDOM_JACKPOT_CHEAT = "jp";
    public static final String GOLD_JACKPOT_CHEAT = "jp1";
    public static final String RED_JACKPOT_CHEAT = "jp2";
    public static final String BLUE_JACKPOT_CHEAT = "jp3";
    public static final String GREEN_JACKPOT_CHEAT = "jp4";

    public static final String JACKPOT_SERVER_DOWN = "drgj_server_down";
    public static final String JACKPOT_SERVER_UP = "drgj_server_up";

    public static void registerScenes() {

        // The main scene uses DragonJackpotView and the loading scene uses
        // DragonJackpotLoadingView; both registrations are marked for caching.
        Scenes.register(DragonJackpotScene.class, DragonJackpotView.class).setCache(true);
        Scenes.register(DragonJackpotLoadingScene.class, DragonJackpotLoadingView.class).setCache(true);

    }

    public static void registerFonts() {

        // Each font is registered under the name given as the first argument, and every path
        // points into ../dragonjackpot/fonts.
        Resources.registerFont("MadeInChina", "../dragonjackpot/fonts/made_in_china.ttf");
        Resources.registerFont("FrenchScriptMT", "../dragonjackpot/fonts/FrenchScriptMT.ttf");
        Resources.registerFont("AdobeGaramondPro-Bold", "../dragonjackpot/fonts/AdobeGaramondPro-Bold.otf");
        Resources.registerFont("AdobeThaiBold", "../dragonjackpot/fonts/AdobeThaiBold.otf");
        Resources.registerFont("HelveticaNeue-Bold", "../dragonjackpot/fonts/helvetica_neue_b.ttf");
        Resources.registerFont("FrutigerLTS", "../dragonjackpot/fonts/FrutigerLTStd-Bold.otf");
        Resources.registerFont("HelveticaNeue-CondensedBold", "../dragonjackpot/fonts/helvetica_neue_cb.ttf");
        Resources.registerFont("MSYaHeyBold", "../dragonjackpot/fonts/msyhbd.ttf");

    }

}
