package com.bralevo.middle.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.lobby.model.AboutInfo;

import java.util.Set;

import rx.Observable;
import rx.Single;

/**
 * User and app settings kept on the device; observeChanges emits the key of each stored change.
 */
public interface Settings {
    Observable<String> observeChanges(String... types);

    Observable<Void> checkForUpdates();

    Single<AboutInfo> getAboutInfo();

    void onAppLaunched();

    void setFirstLaunch(boolean isFirstLaunch);

    boolean isFirstLaunch();

    void setAgeVerified(boolean ageVerified);

    boolean isAgeVerified();

    void setGdprVerified(boolean isVerified);

    boolean isGdprVerified();

    void setNeedOfferFingerprintLogin(boolean showFingerprintDialog);

    boolean needOfferFingerprintLogin();

    void setFingerprintOfferDialogShown(boolean wasShown);

    boolean isFingerprintOfferDialogShown();

    void setFingerprintEnabled(boolean isEnabled);

    boolean isFingerprintEnabled();

    void saveEncryptedPassword(String password);

    /**
     * Milliseconds; stored with setFingerprintDisableExpirationTime.
     */
    long getFingerprintDisabledExpirationTimeInMillis();

    void setFingerprintDisableExpirationTime(long timeInMillis);

    String getEncryptedPassword();

    void saveLogin(String login);

    String getLogin();

    void setSoundEnabled(boolean isSoundEnabled);

    boolean isSoundEnabled();

    void saveUsername(String userName);

    String getSavedUserName();

    void setServerTimeEnabled(boolean isServerTimeEnabled);

    boolean isServerTimeEnabled();

    void setGameAdvisorTemporaryHidden(boolean isHidden);

    boolean isGameAdvisorTemporaryHidden();

    void setIsRememberMeEnabled(boolean isEnabled);

    boolean isRememberMeEnabled();

    void setQuickGameSwitchingTooltipShown(boolean isShown);

    boolean isQuickGameSwitchingTooltipShown();

    void setCurrentLayout(String layout);

    String getCurrentLayout();

    boolean isAppConfigureButtonClosed();

    boolean isLeftHanded();

    void setLeftHanded(boolean isLeftHanded);

    void setAppConfigureButtonClosed(boolean isClosed);

    /**
     * Overloaded for String and boolean; read each back with getCustomString or getCustomBool
     * under the same key.
     */
    void setCustomValue(String key, String value);

    /**
     * May return null, so callers must check the result.
     */
    @Nullable
    String getCustomString(String key);

    void setCustomValue(String key, boolean value);

    boolean getCustomBool(String key, boolean defValue);

    void setCustomInt(String key, int value);

    int getCustomInt(String key);

    /**
     * value may be null; getCustomStringSet may likewise return null for the same key.
     */
    void setCustomStringSet(@NonNull String key, @Nullable Set<String> value);

    void removeValue(String key);

    @Nullable
    Set<String> getCustomStringSet(@NonNull String key);

    boolean isWifiUpdateOnly();

    void setWifiUpdateOnly(boolean isWifiUpdateOnly);

    int getGameLimit();

    void setGameLimit(int gameLimit);

    boolean getAutoRemovingStatus();

    void setAutoRemovingStatus(boolean status);

    int getAutoRemovingPeriod();

    void setAutoRemovingPeriod(int period);
}
