/*
 * Parses a ratio string such as "3:2" into its two integer parts and a precomputed decimal value
 * used as the payout multiplier.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item.payout;

public class Payout {

    public static final String WIN_TYPE_NONE = "none";

    protected final int numerator;
    protected final int denominator;
    protected final double value;

    public Payout(String payout) {
        // Splitting "3:2" gives numerator 3, denominator 2 and value 1.5. The 1.f factor forces
        // float division, so 1:3 is stored with float precision (0.33333334) before widening to
        // double.
        String[] split = payout.split(":");
        numerator = Integer.parseInt(split[0]);
        denominator = Integer.parseInt(split[1]);
        value = 1.f * numerator / denominator;
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Payout{" + numerator + ":" + denominator + "(" + value + ")}";
    }
}
