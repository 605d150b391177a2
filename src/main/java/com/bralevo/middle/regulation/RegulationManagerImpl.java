package com.bralevo.middle.regulation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.location.LocationService;
import com.bralevo.middle.model.config.LocationCheckType;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import rx.Observable;
import rx.Subscription;

public class RegulationManagerImpl implements LobbyRegulationManager {
    private static final String LOG_TAG = "RegulationManager";

    private final LocationService locationService;
    private final Repository repository;
    private Subscription countryCodeSubscription;

    public RegulationManagerImpl(Context context, LocationService locationService, Repository repository) {
        this.locationService = locationService;
        this.repository = repository;
    }

    @Override
    public Observable<Void> validateCounty() {
        // Deferred so the config is read when the check is subscribed to, not when this is called.
        return Observable.defer(() -> {
            RegulationConfig regulationConfig = repository.getRegulationConfig();
            // Without a config or any country list, the check passes without asking for a
            // location.
            if (regulationConfig == null || !regulationConfig.hasCountryRestrictions()) {
                return Observable.just(null);
            }
            // Only the first code is checked; later codes are left to subscribe.
            return locationService.getCountryCode()
                    .first()
                    .flatMap(countryCode -> {
                        // Stored before the check, so the code is kept even when the country is
                        // refused.
                        repository.setCurrentCountryCode(countryCode);
                        return checkCountry(regulationConfig, countryCode);
                    });
        });
    }

    /**
     * Keeps the repository's country code up to date for the connected session.
     */
    @Override
    public void subscribe(@NonNull NCNetworkManager networkManager) {
        // Drops the earlier subscription so only one stream updates the country code.
        unsubscribeCountryCode();
        countryCodeSubscription = locationService.getCountryCode()
                .subscribe(countryCode -> {
                    // Null codes are skipped so an unknown location does not overwrite a known
                    // code.
                    if (countryCode != null) {
                        repository.setCurrentCountryCode(countryCode);
                    }
                }, throwable -> Logger.w(LOG_TAG, "Cannot update country code: " + throwable.getMessage()));
    }

    @Override
    public boolean gameAvailableInBonusMode(String gameCode) {
        RegulationConfig regulationConfig = repository.getRegulationConfig();
        // Without a config every game is available in bonus mode.
        return regulationConfig == null || regulationConfig.isGameAvailableInBonusMode(gameCode);
    }

    @Override
    public void onLogout() {
        unsubscribeCountryCode();
    }

    private Observable<Void> checkCountry(RegulationConfig regulationConfig, String countryCode) {
        // An unknown country fails only with UNKNOWN_LOCATION_BLOCKED; any other check type lets
        // it through.
        if (countryCode == null) {
            if (regulationConfig.getUnknownLocationCheckType() == LocationCheckType.UNKNOWN_LOCATION_BLOCKED) {
                return Observable.error(new UnknownCountryException());
            }
            return Observable.just(null);
        }
        // Blocked countries are refused even when they are also on the allow list.
        if (!regulationConfig.isCountryAllowed(countryCode)) {
            return Observable.error(new BlockedCountryException(countryCode));
        }
        return Observable.just(null);
    }

    /**
     * Safe to call repeatedly; it clears the field after unsubscribing.
     */
    private void unsubscribeCountryCode() {
        if (countryCodeSubscription != null) {
            countryCodeSubscription.unsubscribe();
            countryCodeSubscription = null;
        }
    }
}
