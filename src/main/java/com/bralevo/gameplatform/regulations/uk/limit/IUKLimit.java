package com.bralevo.gameplatform.regulations.uk.limit;

/**
 * Contract for an autoplay stop condition: callers feed money changes through update, test
 * isReached, and order limits by sortWeight.
 */
public interface IUKLimit {

    boolean isReached();

    void update(long diffInCents);

    void setReached(boolean reached);

    void reset();

    /**
     * Higher weight sorts earlier under UKLimitComparator.
     */
    int sortWeight();

    /**
     * Creates a deep copy of this IUKLimit instance. Returned value must be equivalent of
     * this IUKLimit instance.
     *
     * @return deep copy of this IUKLimit instance.
     */
    IUKLimit createCopy();

}
