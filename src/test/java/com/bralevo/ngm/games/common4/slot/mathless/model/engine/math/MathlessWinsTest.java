package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessScatter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Generation 4 mathless slot: the server's win items, as they arrive in a spin response, become the round's wins. */
public class MathlessWinsTest {

    static MathlessWinItem item(String type, Integer symbol, Long amount, Integer... slots) {
        MathlessWinItem i = new MathlessWinItem();
        i.setType(type);
        i.setSymbolId(symbol);
        i.setAmount(amount);
        // Slots are set only when given, so the scatter item has none and carries its positions in
        // setScatter instead.
        if (slots.length > 0) i.setSlots(Arrays.asList(slots));
        return i;
    }

    static MathlessScatter at(int x, int y) {
        MathlessScatter s = new MathlessScatter();
        s.setX(x);
        s.setY(y);
        return s;
    }

    @Before
    public void slotConfig() {
        SlotGameConfiguration config = new SlotGameConfiguration();
        // An Animations object with no settings leaves framing on, as the isFramed assertion
        // expects.
        config.setAnimationsConfig(new SlotGameConfiguration.Animations());
        GameContext.setConfig(config);
    }

    @After
    public void clear() {
        // The cast picks the GameConfiguration overload; a bare null would match more than one.
        GameContext.setConfig((GameConfiguration) null);
    }

    @Test
    public void serverWinItemsBecomeRoundWinsAndUnpayableItemsAreDropped() throws Exception {
        MathlessWinItem scatter = item("scatter", 9, 500L);
        // 1-based (1,1), (3,2), (5,3) become (0,0), (2,1), (4,2).
        scatter.setScatter(Arrays.asList(at(1, 1), at(3, 2), at(5, 3)));
        MathlessWonComponent won = new MathlessWonComponent();
        // The line item gives one row per reel: 1, 1, 0 on reels 0 to 2, and -1 on reels 3 and 4.
        won.setWins(Arrays.asList(
                item("line", 4, 120L, 1, 1, 0, -1, -1),
                scatter,
                item("line", 5, 0L, 0, 0, 0),          // nothing paid
                item("bonus", 5, 50L, 0, 0, 0),        // not a round-win type
                item("way", null, 50L, 0, 0, 0)));     // no symbol
        // 620 is the two payable items: 120 + 500.
        won.setTotalWinAmount(620L);
        MathlessSpinInfo info = new MathlessSpinInfo();
        info.setWon(won);

        // The response makes a round trip through the Gson serializer and deserializer, so the
        // calculator sees what a server message parses to; the resolver must know the response
        // type.
        ClientTypeResolver resolver = new ClientTypeResolver();
        resolver.addType(MathlessSpinResponse.class);
        MathlessSpinResponse fromServer = (MathlessSpinResponse) new GsonMessageDeserializer(resolver)
                .deserialize(GsonMessageSerializer.getInstance().serialize(new MathlessSpinResponse(info)));

        List<RoundWin> wins = new MathlessWinCalculator().parseWinnings(fromServer.getData().getWon());
        // Of five items only the line and the scatter remain; the zero amount, the bonus type and
        // the missing symbol each drop one.
        assertEquals(2, wins.size());

        RoundWin line = wins.get(0);
        assertEquals(RoundWin.Type.LINE, line.getType());
        // list index is the reel, value the row; negative rows are reels without a winning symbol
        assertEquals(Arrays.asList(new Slot(0, 1), new Slot(1, 1), new Slot(2, 0)), line.getWinningSlots());
        assertEquals(120.0, line.getWin(), 0);
        // Three is the number of reels with a non-negative row.
        assertEquals(3, line.getPayout().getSymbolCount());
        assertEquals(IPayout.Type.LINE_BET, line.getPayout().getType());
        assertEquals(IPayout.Rule.PATH, line.getPayout().getRule());
        assertTrue("symbol frames are on unless the animation config disables them", line.isFramed());

        RoundWin sc = wins.get(1);
        assertEquals(RoundWin.Type.SCATTER, sc.getType());
        // scatter coordinates come 1-based
        assertEquals(Arrays.asList(new Slot(0, 0), new Slot(2, 1), new Slot(4, 2)), sc.getWinningSlots());
        assertEquals(IPayout.Type.TOTAL_BET, sc.getPayout().getType());
        assertEquals(IPayout.Rule.DISPLAY, sc.getPayout().getRule());
        assertEquals(9, sc.getPayout().getSymbolId());
    }
}
