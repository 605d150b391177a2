/*
 * Picks a reachable domain from candidates; the Single may emit null.
 */
package com.bralevo.middle.frontend.multidomain;

import android.support.annotation.NonNull;

import java.util.List;

import rx.Single;

interface DomainResolver {
    Single<String> getAvailableDomain(@NonNull List<String> domainList);
}
