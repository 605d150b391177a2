/*
 * Answers casino gateway requests locally with canned replies instead of sending them anywhere.
 * configureServer calls each protected add method in turn, and each one registers anonymous
 * SingleResponseCreator handlers, keyed by request class, on the given OfflineServer. Most replies
 * wrap freshly constructed info objects. Login credit, coin sizes and the free-spins coin list
 * come from the shared GameConfiguration, while bet limits are fixed numbers. A chat request
 * stores its text in the cheatCode field instead of producing a reply, and subclasses can override
 * any add method or createLimitsResponse to change one reply while keeping the rest.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.common.types.game.common.response.UnlockedFeaturesInfo;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeInfo;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.GameLoginInfo;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesInfo;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.common.types.game.response.ReserveBrokenGamesInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.system.common.types.api.security.authentication.GameServerDisconnectInfo;
import com.bralevo.system.gateway.security.authentication.messages.GameServerDisconnectNotification;
import com.bralevo.system.gateway.security.authentication.messages.LogoutRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CasinoOfflineConfigurator implements IOfflineConfigurator {

    /**
     * Static, so it is shared by every instance; in this class only getJackpotNotification draws
     * from it, for the shuffle, the win amount and the level.
     */
    protected static final Random random = new Random();

    /**
     * Read inside the handlers each time a request arrives, so values are taken from the
     * configuration at reply time, not when the handlers are registered.
     */
    protected GameConfiguration config;

    /**
     * Holds the text of the most recent chat request; each new chat message overwrites it, and it
     * is null until the first one is handled.
     */
    protected String cheatCode;

    public CasinoOfflineConfigurator(GameConfiguration config) {
        this.config = config;
    }

    /**
     * Registers the default handlers and returns the same server so the call can be chained. Order
     * only matters when two handlers share a request class, because OfflineServer then runs them
     * in registration order and concatenates their replies.
     */
    public OfflineServer configureServer(OfflineServer offlineServer) {
        addBrokenGamesListResponseCreator(offlineServer);
        addReserveBrokenGamesResponseCreator(offlineServer);
        addGameLoginResponseCreator(offlineServer);
        addGameLimitsResponseCreator(offlineServer);
        addLogoutResponseCreator(offlineServer);
        addCheatResponseCreator(offlineServer);
        addFreeSpinsBonusCoinsizeRequestCreator(offlineServer);
        addFreeSpinsBonusRequestCreator(offlineServer);
        addUnlockedFeaturesResponses(offlineServer);
        return offlineServer;
    }

    /**
     * Answers a logout with a disconnect notification whose info object is freshly constructed and
     * otherwise left unset.
     */
    protected void addLogoutResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(LogoutRequest.class, new OfflineServer.SingleResponseCreator<LogoutRequest, GameServerDisconnectNotification>() {
            @Override
            public GameServerDisconnectNotification createSingleResponse(LogoutRequest request) {
                return new GameServerDisconnectNotification(new GameServerDisconnectInfo());
            }
        });
    }

    /**
     * Delegates to createLimitsResponse so a subclass can change the limits by overriding that one
     * method instead of re-registering the handler.
     */
    protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(GameLimitsRequest.class, new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
                return createLimitsResponse();
            }
        });
    }

    /**
     * Registers two handlers, one for slot logins and one for table logins, that build the same
     * reply: a new login info with only the credit set, taken from the configured demo balance.
     */
    protected void addGameLoginResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(SlotGameLoginRequest.class, new OfflineServer.SingleResponseCreator<SlotGameLoginRequest, GameLoginResponse>() {
            @Override
            public GameLoginResponse createSingleResponse(SlotGameLoginRequest request) {
                GameLoginResponse response = new GameLoginResponse(new GameLoginInfo());
                response.getData().setCredit(config.getDemoBalance());
                return response;
            }
        });
        offlineServer.addResponseCreator(TableGameLoginRequest.class, new OfflineServer.SingleResponseCreator<TableGameLoginRequest, GameLoginResponse>() {
            @Override
            public GameLoginResponse createSingleResponse(TableGameLoginRequest request) {
                GameLoginResponse response = new GameLoginResponse(new GameLoginInfo());
                response.getData().setCredit(config.getDemoBalance());
                return response;
            }
        });
    }

    /**
     * Always replies with a default reserve result; the request content is ignored.
     */
    protected void addReserveBrokenGamesResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(ReserveBrokenGamesRequest.class, new OfflineServer.SingleResponseCreator<ReserveBrokenGamesRequest, ReserveBrokenGamesResponse>() {
            @Override
            public ReserveBrokenGamesResponse createSingleResponse(ReserveBrokenGamesRequest request) {
                return new ReserveBrokenGamesResponse(new ReserveBrokenGamesInfo());
            }
        });
    }

    /**
     * The reply is built from a new, unfilled info object, so the list it reports is whatever that
     * type holds by default.
     */
    protected void addBrokenGamesListResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(BrokenGamesListRequest.class, new OfflineServer.SingleResponseCreator<BrokenGamesListRequest, BrokenGamesListResponse>() {
            @Override
            public BrokenGamesListResponse createSingleResponse(BrokenGamesListRequest request) {
                return new BrokenGamesListResponse(new BrokenGamesListInfo());
            }
        });
    }

    /**
     * Treats each chat request as a cheat entry. The message text is stored through setCheatCode
     * and null is returned, which SingleResponseCreator turns into a null list that onRequest
     * skips, so the chat gets no reply.
     */
    protected void addCheatResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(ChatRequest.class, new OfflineServer.SingleResponseCreator<ChatRequest, ResponseMessage>() {
            @Override
            public ResponseMessage createSingleResponse(ChatRequest request) {
                setCheatCode(request.getChatMessage());
                return null;
            }
        });
    }

    protected void addFreeSpinsBonusCoinsizeRequestCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(FreeSpinsBonusCoinsizeRequest.class, new OfflineServer.SingleResponseCreator<FreeSpinsBonusCoinsizeRequest, FreeSpinsBonusCoinsizeResponse>() {
            @Override
            public FreeSpinsBonusCoinsizeResponse createSingleResponse(FreeSpinsBonusCoinsizeRequest request) {
                FreeSpinsBonusCoinsizeInfo info = new FreeSpinsBonusCoinsizeInfo();
                // Builds a two-entry list of strings: the configured coin size as text, then the
                // literal "1". For example, a coin size that prints as 5 gives ["5", "1"].
                info.setFsbCoinsize(Arrays.asList(config.getCoinSize().toString(), "1"));
                return new FreeSpinsBonusCoinsizeResponse(info);
            }
        });
    }

    /**
     * Replies with a new free-spins bonus info object whatever the request asks for.
     */
    protected void addFreeSpinsBonusRequestCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(FreeSpinsBonusRequest.class, new OfflineServer.SingleResponseCreator<FreeSpinsBonusRequest, FreeSpinsBonusResponse>() {
            @Override
            public FreeSpinsBonusResponse createSingleResponse(FreeSpinsBonusRequest request) {
                return new FreeSpinsBonusResponse(new FreeSpinsBonusInfo());
            }
        });
    }

    /**
     * Groups three handlers, for activated features, unlocked features and server time, and each
     * one replies with a default-constructed object.
     */
    protected void addUnlockedFeaturesResponses(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(GetActivatedGameFeaturesRequest.class, new OfflineServer.SingleResponseCreator<GetActivatedGameFeaturesRequest, GetActivatedGameFeaturesResponse>() {
            @Override
            public GetActivatedGameFeaturesResponse createSingleResponse(GetActivatedGameFeaturesRequest request) {
                return new GetActivatedGameFeaturesResponse(new GetActivatedGameFeaturesInfo());
            }
        });
        offlineServer.addResponseCreator(GetUnlockedFeaturesRequest.class, new OfflineServer.SingleResponseCreator<GetUnlockedFeaturesRequest, GetUnlockedFeaturesResponse>() {
            @Override
            public GetUnlockedFeaturesResponse createSingleResponse(GetUnlockedFeaturesRequest request) {
                return new GetUnlockedFeaturesResponse(new UnlockedFeaturesInfo());
            }
        });
        offlineServer.addResponseCreator(ServerTimeRequest.class, new OfflineServer.SingleResponseCreator<ServerTimeRequest, ServerTimeResponse>() {
            @Override
            public ServerTimeResponse createSingleResponse(ServerTimeRequest request) {
                return new ServerTimeResponse();
            }
        });
    }

    /**
     * Builds a random jackpot notification. It is not registered as a handler here, so a caller
     * must send it on its own.
     */
    protected ResponseMessage getJackpotNotification() {
        MarvelJackpotGameInfo data = new MarvelJackpotGameInfo();
        data.setStartTime(4L);
        // The list starts with 20 values in blocks: nine 1s, five 2s, three 3s and three 4s.
        List<Integer> reelInfo = new ArrayList<Integer>();
        int i;
        for (i = 0; i < 9; i++) reelInfo.add(1);
        for (i = 0; i < 5; i++) reelInfo.add(2);
        for (i = 0; i < 3; i++) reelInfo.add(3);
        for (i = 0; i < 3; i++) reelInfo.add(4);
        // Performs 25 swaps, each between two positions drawn by nextInt(19). A round that picks
        // the same position twice leaves the list unchanged.
        for (i = 0; i < 25; i++) {
            int firstIndex = random.nextInt(19);
            int secondIndex = random.nextInt(19);
            Integer toMove = reelInfo.get(firstIndex);
            reelInfo.set(firstIndex, reelInfo.get(secondIndex));
            reelInfo.set(secondIndex, toMove);
        }
        data.setReelInfo(reelInfo);
        // nextInt(300000) yields 0 to 299999, so the total win lies between 30000 and 329999; a
        // draw of 12345 gives 42345.
        long totalWin = random.nextInt(300000) + 30000;
        data.setTotalWin(totalWin);
        // nextInt(3) yields 0 to 2, so the level is 1, 2 or 3.
        int winningLevel = random.nextInt(3) + 1;
        data.setWinningLevel(winningLevel);

        return new MarvelJackpotGameNotification(data);
    }

    /**
     * Gives subclasses the last chat text; it is null until a chat request has been handled.
     */
    protected String getCheatCode() {
        return cheatCode;
    }

    protected void setCheatCode(String cheatCode) {
        this.cheatCode = cheatCode;
    }

    /**
     * Builds fixed limits: bets from 1 to 25000, with the positional bet limits and both
     * fun-notice counters at zero. The coin sizes are taken from the configuration on each call.
     */
    protected GameLimitsResponse createLimitsResponse() {
        GameLimitsResponse response = new GameLimitsResponse(new GameLimitsInfo());
        response.getData().setMaxBet(25000L);
        response.getData().setMinBet(1L);
        response.getData().setMaxPosBet(0L);
        response.getData().setMinPosBet(0L);
        response.getData().setFunNoticeGames(0);
        response.getData().setFunNoticePayouts(0);
        response.getData().setCoinSizes(config.getCoinSizes());
        return response;
    }
}
