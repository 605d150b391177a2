/*
 * Declares the client calls for this blackjack variant: player input, the supermatch bet switch,
 * main bets, side bets and the deal. Each method names its request class through @RequestPOJO and
 * ties each argument to a setter name on that class through @BindToMethod, so no method has a body
 * here. Every method returns void. The message types listed in @ResolverTypes cover the requests
 * together with their responses, error responses and notifications.
 */
package com.bralevo.casino.client.game.mhbj.proxy.api;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackClientStateNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSideBetErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSideBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSideBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSupermatchbetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.InsuranceRoundOverNotification;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

@ResolverTypes(messages = {
		BlackJackInputRequest.class,
		BlackJackInputResponse.class,
		BlackJackInputResultResponse.class,
		BlackJackDealRequest.class,
		BlackJackDealResponse.class,
		BlackJackDealErrorResponse.class,
		BlackJackBetRequest.class,
		BlackJackFinishNotification.class,
		BlackJackClientStateNotification.class,
		BlackJackBetErrorResponse.class,
		BlackJackSupermatchbetRequest.class,
		InsuranceRoundOverNotification.class,
		BlackJackSideBetRequest.class,
		BlackJackSideBetErrorResponse.class,
		BlackJackBetResponse.class,
		BlackJackSideBetResponse.class
})
public interface IMhbjService extends IService {
	// The action is an int code bound to setAction, and this form binds nothing to setGcUsed,
	// unlike the overload below.
	@RequestPOJO(BlackJackInputRequest.class)
	void blackJackInput(
			@BindToMethod("setAction")
				final int action
	);

	// Targets the same request class as the single-argument form and also passes the flag to
	// setGcUsed.
	@RequestPOJO(BlackJackInputRequest.class)
	void blackJackInput(
			@BindToMethod("setAction")
				final int action,
			@BindToMethod("setGcUsed")
				final boolean gcUsed
	);

	// Only the coin value is bound, and the golden chips setter is left unbound in this form.
	@RequestPOJO(BlackJackSupermatchbetRequest.class)
		void blackJackSwitchSupermatchbet(
			@BindToMethod("setCoin")
				final long coinValue
	);

	// Adds one GoldenChipsRequestData, bound to setGoldenChipsData, to the same request as the
	// coin-only form.
	@RequestPOJO(BlackJackSupermatchbetRequest.class)
		void blackJackSwitchSupermatchbet(
			@BindToMethod("setCoin")
			final long coin,
			@BindToMethod("setGoldenChipsData")
			final GoldenChipsRequestData goldenChipsRequestData
			);


		// The whole list is handed to setBets as a single argument.
		@RequestPOJO(BlackJackBetRequest.class)
		void blackJackBet(
			@BindToMethod("setBets")
				final List<Long> bets
	);

	// Bets and golden chips data arrive as two separate lists, and each list is bound to its own
	// setter.
	@RequestPOJO(BlackJackBetRequest.class)
	void blackJackBet(
			@BindToMethod("setBets")
				final List<Long> bets,
			@BindToMethod("setGoldenChipsDatas")
				final List<GoldenChipsRequestData> goldenChipsDatas
	);
	
	// Uses a different request class from the main bets, although the list binds to a setter with
	// the same name, setBets.
	@RequestPOJO(BlackJackSideBetRequest.class)
		void blackJackSideBet(
			@BindToMethod("setBets")
				final List<Long> sideBets
	);

	@RequestPOJO(BlackJackSideBetRequest.class)
	void blackJackSideBet(
			@BindToMethod("setBets")
				final List<Long> sideBets,
			@BindToMethod("setGoldenChipsDatas")
				final List<GoldenChipsRequestData> goldenChipsDatas
	);

	// Takes no parameters, so nothing is bound onto the deal request.
	@RequestPOJO(BlackJackDealRequest.class)
	void blackJackDeal();
}
