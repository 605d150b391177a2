/*
 * Answers blackjack deal, bet and input requests locally by registering response creators on an
 * OfflineServer. Deal and input replies draw from the CardsGenerator the game state owns, so the
 * shoe and forced cards are shared with the rest of the game. A deal first applies and clears the
 * pending cheat code. It then either returns a lone error while the deal-fail flag is set, or
 * splits fresh cards between players and dealer. That reply carries the deal response and finish
 * notification together.
 */
package com.bralevo.ngm.games.common.table.card.net;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.state.CardsGenerator;
import com.bralevo.ngm.games.common.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class BjOfflineConfigurator extends TableCasinoOfflineConfigurator {

    protected static final int INPUT_HIT_CARDS_COUNT = 1;
    protected static final int INPUT_SPLIT_CARDS_COUNT = 2;

    /**
     * Both fields are read from BjGame.state() when this object is built, so the game state must
     * exist first, and a later replacement of it is not seen here.
     */
    protected final CardsGenerator cardsGenerator = BjGame.state().getCardsGenerator();
    protected final BooleanProperty dealFailProperty = BjGame.state().getDealFailProperty();

    public BjOfflineConfigurator(BjConfig config) {
        super(config);
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        // Base configuration runs first; the three creators below are added on top of it.
        super.configureServer(offlineServer);
        addDealResponseCreator(offlineServer);
        addBetResponseCreator(offlineServer);
        addInputResponseCreator(offlineServer);
        return offlineServer;
    }

    protected void addDealResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(BlackJackDealRequest.class, new OfflineServer.ResponseCreator<BlackJackDealRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(BlackJackDealRequest request) {
                // Runs on every deal, so the shoe is rebuilt before each round even without a
                // cheat code, and a cheat code is used only once.
                performCheat();

                List<ResponseMessage> responses = new ArrayList<>();
                // With the flag set no cards are drawn and the reply holds only the error
                // response.
                if (dealFailProperty.getValue()) {
                    responses.add(createErrorResponse());
                } else {
                    CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
                    int cardsCount = cardsConfig.getCardsForEachHand();

                    int playersCount = BjGame.engine().getModel().collectBettingPlayers().size();
                    // One extra hand's worth is drawn for the dealer: 2 betting players with 2
                    // cards each draw 6 cards.
                    List<Card> dealCards = getNextCards((playersCount + 1) * cardsCount);

                    List<Card> playerCards = collectPlayersCards(playersCount, cardsCount, dealCards);
                    List<Card> dealerCards = collectDealerCards(playersCount, cardsCount, dealCards);

                    // The first dealer card goes out with the deal; the remaining dealer cards go
                    // straight into the finish notification in the same reply.
                    responses.add(createDealResponse(playerCards, dealerCards.remove(0)));
                    responses.add(createFinishResponse(dealerCards));
                }

                return responses;
            }
        });
    }

    protected void addBetResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(BlackJackBetRequest.class, new OfflineServer.ResponseCreator<BlackJackBetRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(BlackJackBetRequest request) {
                // Bets are only logged and acknowledged with an empty response; no cards are
                // drawn.
                Logger.info(request.toString());

                List<ResponseMessage> responses = new ArrayList<>();
                responses.add(new BlackJackBetResponse());
                return responses;
            }
        });
    }

    // Cards are dealt round by round; the last card of each round goes to the dealer.
    protected List<Card> collectPlayersCards(int playersCount, int cardsCount, List<Card> dealCards) {
        // Players are collected from the last index down, each hand's cards kept together. With 2
        // players and 2 cards, dealCards indexes 0 to 5 give players the order 1, 4, 0, 3 and the
        // dealer 2 and 5.
        List<Card> playerCards = new ArrayList<>();
        for (int player = playersCount - 1; player >= 0; player--) {
            for (int card = 0; card < cardsCount; card++) {
                playerCards.add(dealCards.get(card * (playersCount + 1) + player));
            }
        }
        return playerCards;
    }

    protected List<Card> collectDealerCards(int playersCount, int cardsCount, List<Card> dealCards) {
        List<Card> dealerCards = new ArrayList<>();
        for (int i = 0; i < cardsCount; i++) {
            // The dealer takes slot playersCount of each round; with no betting players every
            // drawn card goes to the dealer.
            dealerCards.add(dealCards.get(i * (playersCount + 1) + playersCount));
        }
        return dealerCards;
    }

    protected DataResponseMessage createDealResponse(List<Card> playerCards, Card dealerCard) {
        BlackJackDealInfo data = new BlackJackDealInfo();
        data.setPlayerCards(playerCards);
        data.setDealerCard(dealerCard);
        return new BlackJackDealResponse(data);
    }

    protected DataResponseMessage createErrorResponse() {
        // Fixed error code 710 is the only failure the offline deal produces.
        BlackJackDealError error = new BlackJackDealError(710);
        return new BlackJackDealErrorResponse(error);
    }

    protected DataResponseMessage createFinishResponse(List<Card> dealerCards) {
        BlackJackFinishInfo data = new BlackJackFinishInfo();
        data.setDealerCards(dealerCards);
        return new BlackJackFinishNotification(data);
    }

    protected void addInputResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(BlackJackInputRequest.class, new OfflineServer.SingleResponseCreator<BlackJackInputRequest, ResponseMessage>() {
            @Override
            public ResponseMessage createSingleResponse(BlackJackInputRequest request) {
                BlackJackInputResultInfo data = new BlackJackInputResultInfo();
                // Only the cards info is set; actions the switch below does not handle leave it
                // null.
                data.setCardsInfo(getInputCards(request.getAction()));
                return new BlackJackInputResultResponse(data);
            }
        });
    }

    protected List<Card> getInputCards(int actionId) {
        List<Card> nextCards;
        switch (actionId) {
            // Actions 2 and 4 draw INPUT_HIT_CARDS_COUNT (one) card and action 5 draws
            // INPUT_SPLIT_CARDS_COUNT (two).
            case 2:
            case 4:
                nextCards = getNextCards(INPUT_HIT_CARDS_COUNT);
                break;
            case 5:
                nextCards = getNextCards(INPUT_SPLIT_CARDS_COUNT);
                break;
            default:
                nextCards = null;
        }
        return nextCards;
    }

    protected List<Card> getNextCards(int cardCount) {
        List<Card> cards = new ArrayList<>(cardCount);

        for (int i = 0; i < cardCount; i++) {
            // Each card comes from nextCard, so queued forced cards are dealt before random ones,
            // in the order given.
            cards.add(serverCard(cardsGenerator.nextCard()));
        }

        return cards;
    }

    protected void performCheat() {
        cardsGenerator.addCheat(getCheatCode());
        setCheatCode(null);
    }

    protected Card serverCard(com.bralevo.ngm.games.common.table.ui.widget.Card card) {
        // Suit and rank are sent as their enum ordinals in decimal text, so reordering either enum
        // changes what the reply carries.
        String suite = String.valueOf(card.getSuit().ordinal());
        String value = String.valueOf(card.getRank().ordinal());
        return new Card(suite, value);
    }
}
