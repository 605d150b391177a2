/*
 * Declares the roulette table calls a client can make: adding and removing coins, clearing bets,
 * dealing, rebetting, autospin, and reading or writing client parameters. Every method returns
 * void and names a message class in @RequestPOJO. Each parameter names, through @BindToMethod, a
 * setter on that class. Several methods share one class and differ only in which setters they
 * name. The @ResolverTypes list on the interface gathers the roulette request, response,
 * error-response and notification classes together.
 */
package com.bralevo.casino.client.game.ro.proxy.api;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAutospinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAutospinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteBettingTypesNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteClearBetsRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteParamsNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteReadClientParamRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteReadClientParamResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRebetRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRemoveCoinErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRemoveCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteWriteClientParamRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteWriteClientParamResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

/**
 * The list holds 19 classes, more than the request classes the methods name. Responses such as
 * RouletteDealResponse and notifications such as RouletteHistoryNotification appear here even
 * though no method below refers to them.
 */
@ResolverTypes(messages = {
        RouletteAddCoinRequest.class,
        RouletteRemoveCoinRequest.class,
        RouletteClearBetsRequest.class,
        RouletteDealRequest.class,
        RouletteDealResponse.class,
        RouletteDealErrorResponse.class,
        RouletteRebetRequest.class,
        RouletteAddCoinErrorResponse.class,
        RouletteAddCoinResponse.class,
        RouletteRemoveCoinErrorResponse.class,
        RouletteHistoryNotification.class,
        RouletteParamsNotification.class,
        RouletteAutospinRequest.class,
        RouletteAutospinResponse.class,
        RouletteReadClientParamRequest.class,
        RouletteReadClientParamResponse.class,
        RouletteWriteClientParamRequest.class,
        RouletteWriteClientParamResponse.class,
        RouletteBettingTypesNotification.class
})
public interface IRouletteService extends IService {

   // This add-coin overload also binds golden chips data through setGoldenChipsData. The
   // two-argument overload below names the same RouletteAddCoinRequest but binds only coin and
   // position.
   @RequestPOJO(RouletteAddCoinRequest.class)
   void rouletteAddCoin(@BindToMethod("setCoin") long coin,
           @BindToMethod("setGoldenChipsData") GoldenChipsRequestData chipsData,
           @BindToMethod("setPosition") long position);

   // Mirrors the golden-chips add-coin overload, binding the same three setters on
   // RouletteRemoveCoinRequest.
   @RequestPOJO(RouletteRemoveCoinRequest.class)
   void rouletteRemoveCoin(@BindToMethod("setCoin") long coin,
           @BindToMethod("setGoldenChipsData") GoldenChipsRequestData chipsData,
           @BindToMethod("setPosition") long position);

   @RequestPOJO(RouletteAddCoinRequest.class)
   void rouletteAddCoin(@BindToMethod("setCoin") long coin, @BindToMethod("setPosition") long position);

   @RequestPOJO(RouletteRemoveCoinRequest.class)
   void rouletteRemoveCoin(@BindToMethod("setCoin") long coin, @BindToMethod("setPosition") long position);

   @RequestPOJO(RouletteClearBetsRequest.class)
   void rouletteClearBets();

   @RequestPOJO(RouletteDealRequest.class)
   void rouletteDeal();

   // Names the same RouletteDealRequest as the no-argument deal and adds only the window id
   // through setWindowId.
   @RequestPOJO(RouletteDealRequest.class)
   void rouletteDeal(@BindToMethod("setWindowId") String windowId);

   @RequestPOJO(RouletteRebetRequest.class)
   void rouletteRebet();

   @RequestPOJO(RouletteAutospinRequest.class)
   void rouletteAutospin();

   // Only the key is bound; since the method returns void, no value comes back from this call.
   @RequestPOJO(RouletteReadClientParamRequest.class)
   void rouletteReadClientParam(@BindToMethod("setKey") String key);

   @RequestPOJO(RouletteWriteClientParamRequest.class)
   void rouletteWriteClientParam(
           @BindToMethod("setKey") String key,
           @BindToMethod("setValues") String values);

   // Names the same RouletteWriteClientParamRequest as rouletteWriteClientParam, but binds the
   // second string to setStatistics instead of setValues.
   @RequestPOJO(RouletteWriteClientParamRequest.class)
   void rouletteWriteStatistics(
           @BindToMethod("setKey") String key,
           @BindToMethod("setStatistics") String statistics);

}
