package com.bralevo.middle.frontend.multidomain;

import rx.Completable;

/**
 * Provides access to domain processing
 */
public interface MultiDomain {

    /**
     * Initialization by layouts.json resources used and domain received nullably.
     */
    Completable initializeByCdn();

    /**
     * Initialization by ogw socket connection used and domain received nullably.
     */
    Completable initializeByOgw();

    /**
     * Performs domains initialization by layouts.json resources if needed.
     * Order: {@link MultiDomain#initializeByCdn}
     */
    Completable checkInitializationByCdn();

    /**
     * Performs domains initialization by ogw socket connection if needed.
     * Order: {@link MultiDomain#initializeByOgw}
     */
    Completable checkInitializationByOgw();

    /**
     * Requests Front end and stores the received list of domains for the next app launches.
     * Order: {@link MultiDomain#initializeByCdn}
     * {@link MultiDomain#checkInitializationByCdn}
     */
    Completable updateDomains();

    /**
     * Process received url with a domain.
     *
     * @param url url to process
     * @return url with the domain in place of the placeholder, or the url unchanged if
     * processing is skipped or no domain is set
     */
    String processUrl(String url);

    /**
     * Returns possibility to access multidomain from outside
     */
    boolean enabled();

    /**
     * Converts url id (e.g. "patch") to state id for multidomain (e.g. "patch_multi")
     *
     * @param urlType type of url to convert
     * @return url id with the multidomain suffix
     */
    String convertUrlIdToMultiDomain(String urlType);
}
