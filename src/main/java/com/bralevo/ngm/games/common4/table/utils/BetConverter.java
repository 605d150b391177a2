/*
 * Holds stateless converters that read bet amounts from a BetArea. They come in two families: the
 * last placed bet and the chips currently on the area. Each family offers a total, a regular-only
 * amount and a list of golden chips. EMPTY_GOLDEN ignores its argument.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.utils.Converter;

import java.util.Collections;
import java.util.List;

public final class BetConverter {

    /**
     * Only the static converters are meant to be used, so the class cannot be instantiated.
     */
    private BetConverter() {
    }

    public static final Converter<BetArea, Long> LAST_TOTAL = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getLastBet();
        }
    };

    public static final Converter<BetArea, Long> LAST_REGULAR = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getLastRegularBet();
        }
    };

    public static final Converter<BetArea, List<Long>> LAST_GOLDEN = new Converter<BetArea, List<Long>>() {
        @Override
        public List<Long> convert(BetArea bet) {
            return bet.getLastGoldenChips();
        }
    };

    /**
     * The CURRENT_* converters read from the area's chips, while the LAST_* converters ask the
     * area for its last bet.
     */
    public static final Converter<BetArea, Long> CURRENT_TOTAL = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getChips().getValue();
        }
    };

    public static final Converter<BetArea, Long> CURRENT_REGULAR = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getChips().getRegularValue();
        }
    };

    public static final Converter<BetArea, List<Long>> CURRENT_GOLDEN = new Converter<BetArea, List<Long>>() {
        @Override
        public List<Long> convert(BetArea bet) {
            return bet.getChips().getGoldenChips();
        }
    };

    /**
     * Always returns an empty immutable list, for callers that need a golden-chips converter but
     * must count no golden chips.
     */
    public static final Converter<BetArea, List<Long>> EMPTY_GOLDEN = new Converter<BetArea, List<Long>>() {
        @Override
        public List<Long> convert(BetArea bet) {
            return Collections.<Long>emptyList();
        }
    };
}
