/*
 * Extends the base slot offline server with replies for this game's init and configured-spin
 * requests. An init request gets a typed init response parsed from JSON with an empty data object.
 * A configured spin gets an optional jackpot notification followed by a spin response, and that
 * response's display is built reel by reel. Each cell of the display is either a random symbol
 * from the "regular" feature's reel set or, when that set is not found in the config, the symbol
 * the engine display currently shows there. The config and random fields come from the base
 * configurator.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class MathlessOfflineConfigurator extends SlotCasinoOfflineConfigurator {

    public MathlessOfflineConfigurator() {
        super(SlotGame.config());
    }

    @Override
    public OfflineServer configureServer(OfflineServer server) {
        // The base server setup runs first; the init creator below is added on top of it.
        super.configureServer(server);

        server.addResponseCreator(MathlessInitGameRequest.class,
                new OfflineServer.SingleResponseCreator<MathlessInitGameRequest, ResponseMessage>() {
                    @Override
                    public ResponseMessage createSingleResponse(MathlessInitGameRequest request) {
                        // The response class comes from the type resolver, so each game gets its
                        // own init-response subtype without changing this code.
                        return Network.getMessageSerializer().fromJson("{\"data\":{}}", MathlessGameContext.getTypeResolver().getInitGameResponseClass());
                    }
                });

        return server;
    }

    @Override
    protected void addSpinResponseCreator(OfflineServer offlineServer) {
        super.addSpinResponseCreator(offlineServer);

        offlineServer.addResponseCreator(MathlessConfigedSpinRequest.class,
                new OfflineServer.ResponseCreator<MathlessConfigedSpinRequest, ResponseMessage>() {
                    @Override
                    public List<ResponseMessage> createResponse(MathlessConfigedSpinRequest request) {
                        List<ResponseMessage> responses = new ArrayList<>();
                        // The jackpot notification is added first so it comes before the spin
                        // response in the returned list; when there is none, only the spin
                        // response is returned.
                        ResponseMessage jackpotNotification = getJackpotNotification(null);
                        if (jackpotNotification != null) responses.add(jackpotNotification);

                        // The JSON starts the display as an empty array, so the loop below can
                        // append one row per reel.
                        DataResponseMessage<? extends MathlessSpinInfo> response = Network.getMessageSerializer()
                                .fromJson("{\"data\":{\"display\":[]}}", MathlessGameContext.getTypeResolver().getSpinResponseClass());


                        // The reel set id comes from the "regular" feature, and its strips are
                        // looked up in the config's reels map, which gives null when the id has no
                        // entry.
                        String reelSetId = ((ReelsSpinFeature) config.getFeatures().get("regular")).getReelsSet();
                        List<Reel> reelSet = config.getReels().get(reelSetId);
                        // Builds one row per reel, each holding as many symbols as that reel's
                        // visible height. For example, 5 reels with height 3 give 5 rows of 3
                        // symbol ids.
                        for (int i = 0; i < SlotGame.anticipation().getReelsCount(); i++) {
                            MathlessDisplayRow row = new MathlessDisplayRow();
                            row.setRow(new ArrayList<Integer>());
                            response.getData().getDisplay().add(row);
                            int n = SlotGame.engine().getDisplay().getHeight(i);
                            for (int j = 0; j < n; j++) {
                                if (reelSet != null) {
                                    List<Integer> symbols = reelSet.get(i).getSymbols();
                                    // Each position draws independently and uniformly from reel
                                    // i's strip, so a row need not be a consecutive stretch of
                                    // that strip.
                                    row.getRow().add(symbols.get(random.nextInt(symbols.size())));
                                } else {
                                    // Without a reel set, the row copies what the display already
                                    // shows, so the offline spin leaves the symbols unchanged.
                                    row.getRow().add(SlotGame.engine().getDisplay().getSymbolUIId(i, j));
                                }
                            }
                        }

                        responses.add(response);
                        return responses;
                    }
                });
    }
}
