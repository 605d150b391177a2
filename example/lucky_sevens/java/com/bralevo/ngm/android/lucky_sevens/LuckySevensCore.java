package com.bralevo.ngm.android.lucky_sevens;

import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.ngm.games.common4.slot.mathless.MathlessGameCore;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessTypeResolver;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;

/**
 * The game core: the framework's mathless slot with the game's one scene, and the gateway's
 * generic mathless init and spin answers.
 */
public class LuckySevensCore extends MathlessGameCore {

    public LuckySevensCore(GameClient gameClient, String jmp) {
        super(gameClient, jmp);
        // A static setter, so it applies to the whole mathless context and not only to this core:
        // init replies are read as MathlessInitGameResponse and spin replies as
        // MathlessSpinResponse.
        MathlessGameContext.setTypeResolver(new MathlessTypeResolver(MathlessInitGameResponse.class, MathlessSpinResponse.class));
    }

    @Override
    protected void registerScenes() {
        // Binds the scene to the view interface whose widgets are found by their @JMM names.
        Scenes.register(LuckySevensScene.class, LuckySevensView.class);
    }
}
