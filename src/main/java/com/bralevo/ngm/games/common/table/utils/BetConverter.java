/*
 * Holds stateless Converter constants that each read one bet figure from a BetArea, either from
 * its record of the last bet or from the chips now on it, split into total, regular and golden
 * parts, so callers can pick which figure to collect by passing a constant.
 */
package com.bralevo.ngm.games.common.table.utils;

import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.utils.Converter;

import java.util.Collections;
import java.util.List;

/**
 * The utility final class for {@link BetArea bets} properties retrieving.
 */
public final class BetConverter {

    /**
     * Reads the stored last-bet total, unlike CURRENT_TOTAL, which reads the chips placed now.
     */
    public static final Converter<BetArea,Long> LAST_TOTAL = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getLastBet();
        }
    };

    public static final Converter<BetArea,Long> LAST_REGULAR = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getLastRegularBet();
        }
    };

    public static final Converter<BetArea,List<Long>> LAST_GOLDEN = new Converter<BetArea, List<Long>>() {
        @Override
        public List<Long> convert(BetArea bet) {
            return bet.getLastGoldenChips();
        }
    };

    /**
     * The three current-value converters go through getChips(), so the area must have a chips
     * object when converted.
     */
    public static final Converter<BetArea,Long> CURRENT_TOTAL = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getChips().getValue();
        }
    };

    public static final Converter<BetArea,Long> CURRENT_REGULAR = new Converter<BetArea, Long>() {
        @Override
        public Long convert(BetArea bet) {
            return bet.getChips().getRegularValue();
        }
    };

    public static final Converter<BetArea,List<Long>> CURRENT_GOLDEN = new Converter<BetArea, List<Long>>() {
        @Override
        public List<Long> convert(BetArea bet) {
            return bet.getChips().getGoldenChips();
        }
    };

    /**
     * Ignores its argument and returns the shared immutable empty list, so callers must not add to
     * the result.
     */
    public static final Converter<BetArea,List<Long>> EMPTY_GOLDEN = new Converter<BetArea, List<Long>>() {
        @Override
        public List<Long> convert(BetArea bet) {
            return Collections.emptyList();
        }
    };

    private BetConverter(){
    }
}
