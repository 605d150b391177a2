package com.bralevo.middle.regulation;

import android.support.annotation.NonNull;

import com.bralevo.unified.commons.IRegulationManager;
import com.bralevo.unified.network.NCNetworkManager;

import rx.Observable;

/**
 * Market rules of the lobby: checks that the device's country may use the app.
 */
public interface LobbyRegulationManager extends IRegulationManager {

    /**
     * Resolves the device's country and fails with BlockedCountryException or
     * UnknownCountryException when the regulation config does not let it in.
     */
    Observable<Void> validateCounty();

    /**
     * Starts following the device's country code, replacing any earlier subscription.
     */
    void subscribe(@NonNull NCNetworkManager networkManager);

    /**
     * Stops following the country code until subscribe is called again.
     */
    void onLogout();

    class BlockedCountryException extends Exception {
        public BlockedCountryException(String countryCode) {
            super("Country is blocked: " + countryCode);
        }
    }

    /**
     * Raised only when the config asks to block unknown locations.
     */
    class UnknownCountryException extends Exception {
        public UnknownCountryException() {
            super("Country cannot be determined");
        }
    }
}
