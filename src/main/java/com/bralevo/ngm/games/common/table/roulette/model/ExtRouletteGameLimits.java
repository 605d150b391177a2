/*
 * Extends the roulette limits model so initialization never proceeds without limit data. When the
 * server supplies none, a locally built set with one limits entry is used instead, and an error
 * notification goes to the platform.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.table.model.user.RouletteGameLimits;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtRouletteGameLimits extends RouletteGameLimits {

    public ExtRouletteGameLimits() {

    }

    public ExtRouletteGameLimits(Comparator<RouletteLimits> comparator) {
        super(comparator);
    }

    @Override
    public void initialize(GameLimitsInfo data) {
        // Null data, a null limits list and an empty list all take this branch. The notification
        // passes true, the same flag RoundProcessor passes for a fatal error code, and
        // super.initialize then runs on the substitute.
        if (data == null || data.getRouletteLimits() == null || data.getRouletteLimits().isEmpty()) {
            data = getDummyLimits();
            RouletteGame.cp().sendGameErrorNotification(true);
        }
        super.initialize(data);
    }

    private GameLimitsInfo getDummyLimits() {
        // Each call to getDummyLimitsInfo builds a new object, so the root info and the entry's
        // alternative info are separate instances.
        final GameLimitsInfo root = this.getDummyLimitsInfo();
        root.setRouletteLimits(this.getDummyRouletteLimits());
        return root;
    }

    private GameLimitsInfo getDummyLimitsInfo() {
        final GameLimitsInfo limitsInfo = new GameLimitsInfo();
        limitsInfo.setMinBet(1L);
        limitsInfo.setMaxBet(50000L);
        limitsInfo.setMinPosBet(0L);
        limitsInfo.setMaxPosBet(0L);
        limitsInfo.setFunNoticeGames(0);
        limitsInfo.setFunNoticePayouts(0);
        return limitsInfo;
    }

    /**
     * Protected so subclasses can supply a different fallback. It returns one entry named alt0
     * covering five limit types, each as a minimum and maximum, in a singleton list that cannot be
     * modified.
     */
    protected List<RouletteLimits> getDummyRouletteLimits() {
        final Map<RouletteLimitTypesEnum, LimitsData> limitsMap = new HashMap<>();
        limitsMap.put(RouletteLimitTypesEnum.TABLE_LIMIT, new LimitsData(10L, 1000000L));
        limitsMap.put(RouletteLimitTypesEnum.STRAIGHT_LIMIT, new LimitsData(10L, 10000L));
        limitsMap.put(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT, new LimitsData(10L, 100000L));
        limitsMap.put(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT, new LimitsData(100L, 100000L));
        limitsMap.put(RouletteLimitTypesEnum.DOUBLE_STREET_LIMIT, new LimitsData(100L, 100000L));

        final RouletteLimits rouletteLimits = new RouletteLimits();
        rouletteLimits.setTableLimitsName("alt0");
        rouletteLimits.setInfoAlternative(this.getDummyLimitsInfo());
        rouletteLimits.setLimits(limitsMap);

        return Collections.singletonList(rouletteLimits);
    }
}
