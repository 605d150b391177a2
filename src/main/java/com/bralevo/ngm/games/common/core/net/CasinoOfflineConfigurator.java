/*
 * Stands in for the casino back end when the game runs without a network. configureServer
 * registers one callback per request type on the given OfflineServer, and each callback builds a
 * new response whenever that request arrives. Most responses carry default-constructed info
 * objects; credit, coin sizes and bet limits are filled from the GameConfiguration held in config.
 * Every add method is protected, so a subclass can replace any single reply. A subclass can also
 * build a randomized jackpot message with getJackpotNotification and read the last chat text
 * through getCheatCode. The chat callback is the only one that stores state.
 */
package com.bralevo.ngm.games.common.core.net;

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
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.system.common.types.api.security.authentication.GameServerDisconnectInfo;
import com.bralevo.system.gateway.security.authentication.messages.GameServerDisconnectNotification;
import com.bralevo.system.gateway.security.authentication.messages.LogoutRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CasinoOfflineConfigurator implements IOfflineConfigurator {

    /**
     * Static, so every configurator instance draws its jackpot values from one shared sequence.
     */
    protected static final Random random = new Random();

    protected GameConfiguration config;
    /**
     * Holds the text of the most recent ChatRequest; it stays null until the first one arrives,
     * and each later one overwrites it rather than adding to it.
     */
    protected String cheatCode;

    public CasinoOfflineConfigurator(GameConfiguration config) {
        this.config = config;
    }

    /**
     * Each add method registers different request classes, so this order only fixes the order of
     * calls. Registration appends to the server's per-class lists, so configuring the same server
     * twice makes each request produce its response twice. Returns the same server instance.
     */
    @Override
    public OfflineServer configureServer(final OfflineServer offlineServer) {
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
     * A logout is answered with a disconnect notification carrying a default-constructed info
     * object, not with a logout-specific reply.
     */
    protected void addLogoutResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(LogoutRequest.class, 
                new OfflineServer.SingleResponseCreator<LogoutRequest, GameServerDisconnectNotification>() {
            @Override
            public GameServerDisconnectNotification createSingleResponse(LogoutRequest request) {
                return new GameServerDisconnectNotification(new GameServerDisconnectInfo());
            }
        });
    }

    /**
     * The limits are rebuilt on every request through createLimitsResponse, so a subclass that
     * overrides that method changes this reply without touching the registration.
     */
    protected void addGameLimitsResponseCreator(final OfflineServer offlineServer) {
        offlineServer.addResponseCreator(GameLimitsRequest.class, 
                new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
                return createLimitsResponse();
            }
        });
    }

    /**
     * Slot and table logins are registered separately because the server looks callbacks up by
     * exact request class. Both report the configured demo balance as credit, read anew on each
     * login, so a changed config value shows on the next login.
     */
    protected void addGameLoginResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(SlotGameLoginRequest.class, 
                new OfflineServer.SingleResponseCreator<SlotGameLoginRequest, GameLoginResponse>() {
            @Override
            public GameLoginResponse createSingleResponse(SlotGameLoginRequest request) {
                GameLoginResponse res = new GameLoginResponse(new GameLoginInfo());
                res.getData().setCredit(config.getDemoBalance());
                return res;
            }
        });
        offlineServer.addResponseCreator(TableGameLoginRequest.class, 
                new OfflineServer.SingleResponseCreator<TableGameLoginRequest, GameLoginResponse>() {
            @Override
            public GameLoginResponse createSingleResponse(TableGameLoginRequest request) {
                GameLoginResponse res = new GameLoginResponse(new GameLoginInfo());
                res.getData().setCredit(config.getDemoBalance());
                return res;
            }
        });
    }

    protected void addReserveBrokenGamesResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(ReserveBrokenGamesRequest.class, 
                new OfflineServer.SingleResponseCreator<ReserveBrokenGamesRequest, ReserveBrokenGamesResponse>() {
            @Override
            public ReserveBrokenGamesResponse createSingleResponse(ReserveBrokenGamesRequest request) {
                return new ReserveBrokenGamesResponse(new ReserveBrokenGamesInfo());
            }
        });
    }

    protected void addBrokenGamesListResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(BrokenGamesListRequest.class, 
                new OfflineServer.SingleResponseCreator<BrokenGamesListRequest, BrokenGamesListResponse>() {
            @Override
            public BrokenGamesListResponse createSingleResponse(BrokenGamesListRequest request) {
                return new BrokenGamesListResponse(new BrokenGamesListInfo());
            }
        });
    }

    /**
     * The chat text is stored as the cheat code and the callback returns null.
     * SingleResponseCreator turns that into a null list, which onRequest skips, so a ChatRequest
     * produces no response message at all.
     */
    protected void addCheatResponseCreator(final OfflineServer offlineServer) {
        offlineServer.addResponseCreator(ChatRequest.class, 
                new OfflineServer.SingleResponseCreator<ChatRequest, ResponseMessage>() {

            @Override
            public ResponseMessage createSingleResponse(ChatRequest request) {
                setCheatCode(request.getChatMessage());
                return null;
            }
        });
    }
    /**
     * The list holds two strings: the configured coin size via toString, then the literal "1". If
     * getCoinSize returns null, the call to toString throws a NullPointerException when the
     * request arrives, not at registration.
     */
    protected void addFreeSpinsBonusCoinsizeRequestCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(FreeSpinsBonusCoinsizeRequest.class, 
                new OfflineServer.SingleResponseCreator<FreeSpinsBonusCoinsizeRequest, FreeSpinsBonusCoinsizeResponse>() {
            @Override
            public FreeSpinsBonusCoinsizeResponse createSingleResponse(FreeSpinsBonusCoinsizeRequest request) {
                FreeSpinsBonusCoinsizeInfo data = new FreeSpinsBonusCoinsizeInfo();
                data.setFsbCoinsize(Arrays.asList(
                        config.getCoinSize().toString(),
                        "1"
                ));
                return new FreeSpinsBonusCoinsizeResponse(data);
            }
        });
    }
    protected void addFreeSpinsBonusRequestCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(FreeSpinsBonusRequest.class,
                new OfflineServer.SingleResponseCreator<FreeSpinsBonusRequest, FreeSpinsBonusResponse>() {
            @Override
            public FreeSpinsBonusResponse createSingleResponse(FreeSpinsBonusRequest request) {
                return new FreeSpinsBonusResponse(new FreeSpinsBonusInfo());
            }
        });
    }
    /**
     * The feature queries get default-constructed info objects. The server-time reply is built
     * with no info object at all.
     */
    protected void addUnlockedFeaturesResponses(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(GetActivatedGameFeaturesRequest.class, 
                new OfflineServer.SingleResponseCreator<GetActivatedGameFeaturesRequest, GetActivatedGameFeaturesResponse>() {
            @Override
            public GetActivatedGameFeaturesResponse createSingleResponse(GetActivatedGameFeaturesRequest request) {
                return new GetActivatedGameFeaturesResponse(new GetActivatedGameFeaturesInfo());
            }
        });
        offlineServer.addResponseCreator(GetUnlockedFeaturesRequest.class, 
                new OfflineServer.SingleResponseCreator<GetUnlockedFeaturesRequest, GetUnlockedFeaturesResponse>() {
            @Override
            public GetUnlockedFeaturesResponse createSingleResponse(GetUnlockedFeaturesRequest request) {
                return new GetUnlockedFeaturesResponse(new UnlockedFeaturesInfo());
            }
        });
        offlineServer.addResponseCreator(ServerTimeRequest.class, 
                new OfflineServer.SingleResponseCreator<ServerTimeRequest, ServerTimeResponse>() {
            @Override
            public ServerTimeResponse createSingleResponse(ServerTimeRequest request) {
                return new ServerTimeResponse();
            }
        });
    }

    /**
     * Starts from 20 reel entries, made of nine 1s, five 2s, three 3s and three 4s, then mixes
     * them by random swaps. The start time is a fixed value, not read from a clock.
     */
    protected ResponseMessage getJackpotNotification() {
        MarvelJackpotGameInfo data = new MarvelJackpotGameInfo();
        data.setStartTime(4L);
        List<Integer> reelInfo = new ArrayList<>();
        int i;
        for (i = 0; i < 9; i++) {
            reelInfo.add(1);
        }
        for (i = 0; i < 5; i++) {
            reelInfo.add(2);
        }
        for (i = 0; i < 3; i++) {
            reelInfo.add(3);
        }
        for (i = 0; i < 3; i++) {
            reelInfo.add(4);
        }
        // Makes 25 swaps, each between two positions drawn from 0 to 18. A draw can pick the same
        // position twice, and that swap changes nothing.
        for (i = 0; i < 25; i++) {
            int i1 = random.nextInt(19);
            int i2 = random.nextInt(19);
            Integer temp = reelInfo.get(i1);
            reelInfo.set(i1, reelInfo.get(i2));
            reelInfo.set(i2, temp);
        }
        data.setReelInfo(reelInfo);
        // nextInt(300000) returns 0 to 299999, so the win lies between 30000 and 329999.
        long totalWin = random.nextInt(300000) + 30000;
        data.setTotalWin(totalWin);
        // nextInt(3) returns 0 to 2, so the level is 1, 2 or 3.
        int winningLevel = random.nextInt(3) + 1;
        data.setWinningLevel(winningLevel);
        return new MarvelJackpotGameNotification(data);
    }

    protected String getCheatCode() {
        return cheatCode;
    }

    protected void setCheatCode(String cheatCode) {
        this.cheatCode = cheatCode;
    }

    /**
     * The bet range is fixed at 1 to 25000, and the position bets and fun-notice counters are set
     * to zero. Only the coin sizes come from config, so every game gets these same limits unless a
     * subclass overrides this method.
     */
    protected GameLimitsResponse createLimitsResponse() {
        GameLimitsResponse gameLimitsResponse = new GameLimitsResponse(new GameLimitsInfo());
        gameLimitsResponse.getData().setMaxBet(25000l);
        gameLimitsResponse.getData().setMinBet(1l);
        gameLimitsResponse.getData().setMaxPosBet(0l);
        gameLimitsResponse.getData().setMinPosBet(0l);
        gameLimitsResponse.getData().setFunNoticeGames(0);
        gameLimitsResponse.getData().setFunNoticePayouts(0);
        gameLimitsResponse.getData().setCoinSizes(config.getCoinSizes());
        return gameLimitsResponse;
    }

}
