package com.bralevo.casino.client.game.proxy.api.mathless;

import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessGameErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessPickActionRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessAcknowledgeResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessCheatRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessErrResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGameUnavailableErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessMpcgLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessRealModeOnlyErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSingleInstanceGameErrorResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.LinkedList;

/**
 * Mathless game requests; each method fills the named request through the setters its parameters
 * name.
 */
@ResolverTypes(messages = {
        MathlessOpenGameWindowRequest.class,
        MathlessOpenGameWindowResponse.class,
        MathlessGetGameLimitsRequest.class,
        MathlessGetGameLimitsResponse.class,
        MathlessSetGameLimitsRequest.class,
        MathlessInitGameEngineRequest.class,
        MathlessInitGameEngineResponse.class,
        MathlessAcknowledgeResponse.class,
        MathlessInitGameRequest.class,
        MathlessInitGameResponse.class,
        MathlessSpinRequest.class,
        MathlessConfigedSpinRequest.class,
        MathlessSpinResponse.class,
        MathlessBonusStepRequest.class,
        MathlessBonusStepResponse.class,
        MathlessPickActionRequest.class,
        MathlessCheatRequest.class,
        MathlessEmptyResponse.class,
        MathlessGameErrorResponse.class,
        MathlessErrResponse.class,
        MathlessGameUnavailableErrorResponse.class,
        MathlessRealModeOnlyErrorResponse.class,
        MathlessSingleInstanceGameErrorResponse.class,
        MathlessMpcgLoginErrorResponse.class
})
public interface IMathlessGameService extends IService {

    // Each @BindToMethod name must match a setter on the @RequestPOJO class. The boxed Boolean may
    // be passed as null.
    @RequestPOJO(MathlessOpenGameWindowRequest.class)
    void openGameWindow(@BindToMethod("setGameCode") String gameCode,
            @BindToMethod("setGameTech") String gameTech,
            @BindToMethod("setWrappedStringProtocol") Boolean wrappedStringProtocol);

    // Asks for the limits of the given game code; the answer comes back as
    // MathlessGetGameLimitsResponse.
    @RequestPOJO(MathlessGetGameLimitsRequest.class)
    void getGameLimits(@BindToMethod("setGameCode") String gameCode);

    // Chooses one of the limit sets by its id.
    @RequestPOJO(MathlessSetGameLimitsRequest.class)
    void setGameLimits(@BindToMethod("setLimitsId") String limitsId);

    // The login parameters are bound as one list through setLoginParameters; the answer is
    // MathlessInitGameEngineResponse.
    @RequestPOJO(MathlessInitGameEngineRequest.class)
    void initGameEngine(@BindToMethod("setLoginParameters") LinkedList<String> loginParameters);

    // Takes no parameters; the reply is resolved as MathlessInitGameResponse, which is listed in
    // @ResolverTypes above.
    @RequestPOJO(MathlessInitGameRequest.class)
    void initGame();

    // The plain spin sends a MathlessSpinRequest with nothing set by the caller. The overload
    // below sends a different request class.
    @RequestPOJO(MathlessSpinRequest.class)
    void spin();

    // Sends a MathlessConfigedSpinRequest with the total bet and coin size; both are boxed, so
    // null can be passed.
    @RequestPOJO(MathlessConfigedSpinRequest.class)
    void spin(@BindToMethod("setTotalBet") Long totalBet, @BindToMethod("setCoinSize") Long coinSize);

    @RequestPOJO(MathlessBonusStepRequest.class)
    void bonusStep();

    // PickAction holds only CLICK2START, so this is the one action a caller can send.
    @RequestPOJO(MathlessPickActionRequest.class)
    void pick(@BindToMethod("setAction") PickAction action);

    // The cheat text is bound through setCheat as given.
    @RequestPOJO(MathlessCheatRequest.class)
    void cheat(@BindToMethod("setCheat") String cheat);
}
