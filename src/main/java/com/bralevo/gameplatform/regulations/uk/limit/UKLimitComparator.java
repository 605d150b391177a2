/*
 * Orders limits by descending sortWeight, so weight 2 sorts before weight 1.
 */
package com.bralevo.gameplatform.regulations.uk.limit;

import java.util.Comparator;

public class UKLimitComparator implements Comparator<IUKLimit> {
    @Override
    public int compare(IUKLimit lhs, IUKLimit rhs) {
        return rhs.sortWeight() - lhs.sortWeight();
    }
}
