package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The response classes of one mathless game: each game sends its own init and spin data, so the
 * game module tells the framework which classes to listen for and to parse.
 */
public class MathlessTypeResolver {

    private final Class<? extends DataResponseMessage<? extends MathlessInitGameInfo>> initGameResponseClass;
    private final Class<? extends DataResponseMessage<? extends MathlessSpinInfo>> spinResponseClass;

    /**
     * Both classes are final fields with no setters, so they stay fixed once the game module
     * builds the resolver.
     */
    public MathlessTypeResolver(Class<? extends DataResponseMessage<? extends MathlessInitGameInfo>> initGameResponseClass,
                                Class<? extends DataResponseMessage<? extends MathlessSpinInfo>> spinResponseClass) {
        this.initGameResponseClass = initGameResponseClass;
        this.spinResponseClass = spinResponseClass;
    }

    /**
     * The generic bound ensures the parsed data extends MathlessInitGameInfo, whatever the game's
     * own class is.
     */
    public Class<? extends DataResponseMessage<? extends MathlessInitGameInfo>> getInitGameResponseClass() {
        return initGameResponseClass;
    }

    /**
     * The generic bound ensures the parsed data extends MathlessSpinInfo.
     */
    public Class<? extends DataResponseMessage<? extends MathlessSpinInfo>> getSpinResponseClass() {
        return spinResponseClass;
    }
}
