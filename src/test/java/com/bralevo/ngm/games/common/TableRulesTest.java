package com.bralevo.ngm.games.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.table.model.user.RouletteGameLimits;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfigParser;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.ui.widget.Card.Rank;
import com.bralevo.ngm.uicore.project.JMM;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import playn.core.Json;
import playn.core.Platform;
import playn.core.PlayN;
import playn.core.json.JsonImpl;

/** Blackjack hand value (from the game's cards/rules config); roulette limit sets and per-place bet limits. */
public class TableRulesTest {

    /** Parses config JSON (single quotes for brevity) through JMM on a platform that only answers json(). */
    static JMObject<JMNode> json(String s) {
        final Json impl = new JsonImpl();
        PlayN.setPlatform((Platform) Proxy.newProxyInstance(Platform.class.getClassLoader(),
                new Class<?>[] {Platform.class}, (proxy, m, args) -> "json".equals(m.getName()) ? impl : null));
        return JMM.parse(s.replace('\'', '"'));
    }

    @Before
    public void bjConfig() {
        CardsConfig cards = new CardsConfig();
        cards.init(json("{'cards_dealt_for_hand':2,'split_scale':0.8,'pack_shear':0,'deck_angle':0,"
                + "'rank_scores':{'two':2,'three':3,'four':4,'five':5,'six':6,'seven':7,'eight':8,'nine':9,"
                + "'ten':10,'j':10,'q':10,'k':10,'a':11}}"));
        RulesConfig rules = new RulesConfig();
        rules.init(json("{'side_bet_types':[],'gc_forbidden_bet_types':[],'card_decks':6,'dealer_stand_score':17,"
                + "'charlie_cards_count':5,'hit_confirm_score':17,'stand_confirm_score':11,'delay_after_double':0,"
                + "'max_points':21,'blackjack_cards_count':2,'alternative_ace_points':1,"
                + "'insurance_bet_multiplier':0.5,'has_paytable_highlights':false,'both_hands':false,"
                + "'deal_bets_order':'','restore_cards_order':'','old_server_split_order':false}"));
        Map<String, IConfigItem> items = new HashMap<>();
        items.put(CardsConfig.TYPE, cards);
        items.put(RulesConfig.TYPE, rules);
        GameContext.setGameConfig(new BjConfig(items));
    }

    @After
    public void clear() {
        GameContext.setGameConfig(null);
        GameContext.setUserContext(null);
    }

    static Score hand(Rank... ranks) {
        Score s = new Score();
        for (Rank r : ranks) {
            s.addRank(r);
        }
        return s;
    }

    @Test
    public void acesCountLowOnlyWhileTheHandWouldBust() {
        assertEquals(12, hand(Rank.A, Rank.A).getPoints());
        Score soft = hand(Rank.A, Rank.SIX);
        assertEquals(17, soft.getPoints());
        assertEquals(7, soft.getLowerPoints());
        Score hard = hand(Rank.A, Rank.SIX, Rank.K);
        assertEquals(17, hard.getPoints());
        assertEquals(17, hard.getLowerPoints());
        assertFalse(hard.isBust());
        assertTrue(hand(Rank.K, Rank.Q, Rank.TWO).isBust());
        assertEquals(21, hand(Rank.A, Rank.K, Rank.K).getPoints());
        assertTrue(hand(Rank.A, Rank.K, Rank.A, Rank.Q).isBust());
    }

    @Test
    public void blackjackNeedsTwoUnsplitCardsOnMaxPoints() {
        assertTrue(hand(Rank.A, Rank.K).isBlackjack());
        assertFalse(hand(Rank.SEVEN, Rank.SEVEN, Rank.SEVEN).isBlackjack());
        Score split = hand(Rank.A, Rank.K);
        split.split();
        assertFalse(split.isBlackjack());
        assertTrue(hand(Rank.TWO, Rank.THREE, Rank.TWO, Rank.THREE, Rank.FOUR).isCharlie());
        assertTrue(hand(Rank.K, Rank.TEN).isCanSplit());
        assertFalse(hand(Rank.K, Rank.NINE).isCanSplit());
    }

    static RouletteLimits set(String name, long straightMin, long straightMax) {
        RouletteLimits l = new RouletteLimits();
        l.setTableLimitsName(name);
        Map<RouletteLimitTypesEnum, LimitsData> m = new EnumMap<>(RouletteLimitTypesEnum.class);
        m.put(RouletteLimitTypesEnum.STRAIGHT_LIMIT, new LimitsData(straightMin, straightMax));
        l.setLimits(m);
        return l;
    }

    @Test
    public void rouletteLimitSetsAreOfferedHighestStraightMinFirstAndASingleSetIsSelected() {
        RouletteLimits low = set("low", 1, 100), highA = set("highA", 10, 500), highB = set("highB", 10, 1000);
        GameLimitsInfo info = new GameLimitsInfo();
        info.setRouletteLimits(Arrays.asList(low, highA, highB));
        RouletteGameLimits limits = new RouletteGameLimits();
        limits.initialize(info);
        assertFalse(limits.isSelected());
        assertEquals(Arrays.asList(highB, highA, low), limits.getList());

        GameLimitsInfo one = new GameLimitsInfo();
        one.setRouletteLimits(Arrays.asList(low));
        limits = new RouletteGameLimits();
        limits.initialize(one);
        assertSame(low, limits.getSelected());
    }

    @Test
    public void aRoulettePlaceAcceptsBetsUpToItsTypesScaledMaximum() {
        RouletteConfig config = new RouletteConfig();
        Map<BetType, BetTypeConfig> types = new EnumMap<>(BetType.class);
        types.put(BetType.STRAIGHT, new BetTypeConfig(json("{'limit_type':'straight_limit','payout_multiplier':35,'limit_multiplier':2}")));
        config.setBetTypesMap(types);
        GameContext.setGameConfig(config);
        GameLimitsInfo info = new GameLimitsInfo();
        info.setRouletteLimits(Arrays.asList(set("only", 10, 500)));
        RouletteGameLimits limits = new RouletteGameLimits();
        limits.initialize(info);
        UserContext user = new UserContext();
        user.getGameData().setLimits(limits);
        GameContext.setUserContext(user);

        BetPlace place = new BetPlace(new BetPlaceConfig(json("{'id':17,'mask_color':'#ff0000','pocket':17,'type':'straight'}")));

        assertTrue(place.canAddBet(5));            // below the minimum: still allowed, flagged
        assertEquals(BetState.EXCEED_MIN, place.getBetState());
        assertTrue(place.canAddBet(1000));         // 500 x limit multiplier 2
        assertEquals(BetState.VALID, place.getBetState());
        assertFalse(place.canAddBet(1001));
        assertEquals(BetState.EXCEED_MAX, place.getBetState());
    }

    @Test
    public void rouletteBetTypesParseOnATurkishDevice() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Map<BetType, BetTypeConfig> types = new RouletteConfigParser(json("{}")) {
                Map<BetType, BetTypeConfig> betTypes(JMObject<JMNode> node) {
                    return betTypesMap(node);
                }
            }.betTypes(json("{'split':{'limit_type':'straight_limit','payout_multiplier':17,'limit_multiplier':2}}"));
            assertEquals(RouletteLimitTypesEnum.STRAIGHT_LIMIT, types.get(BetType.SPLIT).getLimitType());
            assertEquals(BetType.STRAIGHT, new BetPlaceConfig(json("{'id':17,'mask_color':'#ff0000','pocket':17,'type':'straight'}")).getBetType());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
