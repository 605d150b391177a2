/*
 * Lists the values a network request needs: licensee details, language, token info per service
 * type, and client, operating system and device descriptors. The three service-type constants are
 * grouped by a `StringDef`, so annotated parameters are lint-checked against them.
 */
package com.bralevo.middle.network;

import android.support.annotation.StringDef;

import com.bralevo.middle.model.config.TokenInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NetworkConfiguration {

    String SECRET_SERVICE_TYPE = "Secret";

    String GAME_PLAY_SERVICE_TYPE = "GamePlay";

    String CASHIER_SERVICE_TYPE = "Cashier";

    /**
     * With `SOURCE` retention the annotation exists only for compile-time checks. Nothing of it
     * reaches runtime.
     */
    @StringDef(value = {
            SECRET_SERVICE_TYPE,
            GAME_PLAY_SERVICE_TYPE,
            CASHIER_SERVICE_TYPE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ServiceType {};

    String getPassAddress();

    String getCasinoName();

    String getClientType();

    String getClientPlatform();

    String getLanguage();

    /**
     * `serviceType` is a plain `String` here, so callers are not lint-checked against
     * `ServiceType`.
     */
    TokenInfo getTokenInfo(String serviceType);

    String getResponseType();

    String getClientVersion();

    String getOsVersion();

    String getDeliveryPlatform();

    String getDeviceBrowser();

    String getOsName();

    String getDeviceType();

    String getMultiDialogSupport();

    String getMode();

    String getDeviceId();

    String getDeviceFamily();

}
