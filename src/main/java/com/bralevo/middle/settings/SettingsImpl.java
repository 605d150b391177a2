/*
 * Stores app settings in a private SharedPreferences file named "settings" and lets callers
 * observe which keys changed. Getters read preferences directly on the calling thread, while
 * setters wrap each write in a SettingChangeCallable and pass it to changeSetting, which runs
 * writes one at a time on a shared background thread and then emits the written key to
 * observeChanges subscribers on the main thread. The constructor builds an AboutInfo from the
 * package's version data and stores it in the Repository, which getAboutInfo later returns.
 * Auto-removal getters take their defaults from the Repository's config.
 */
package com.bralevo.middle.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.nativeclient.game.CoreBuildConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SettingsImpl implements Settings {
    /**
     * Being static, this single-thread scheduler is shared by every instance, so writes from all
     * instances in the process run one at a time in the order they were submitted.
     */
    private static final Scheduler WRITE_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());
    private final SharedPreferences settingsPreferences;
    /**
     * A PublishSubject replays nothing, so a subscriber gets only the keys written after it
     * subscribed.
     */
    private final PublishSubject<String> publishSubject;
    private final Repository repository;

    /**
     * The package lookup runs synchronously here, so the Repository already holds the AboutInfo
     * when the constructor returns.
     */
    public SettingsImpl(Context context, Repository repository) {
        this.repository = repository;
        this.settingsPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.publishSubject = PublishSubject.create();
        getPackageInfo(context);
    }

    private void getPackageInfo(Context context) {
        try {
            // Flags of 0 request only the basic package data; versionName and versionCode are all
            // that is read from it.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The date string comes from a fixed millisecond value formatted as day/month/year,
            // and SimpleDateFormat without arguments uses the default locale and time zone, so the
            // printed day can differ between devices in different time zones.
            AboutInfo aboutInfo = new AboutInfo(packageInfo.versionName, packageInfo.versionCode, "",
                    new SimpleDateFormat("dd/MM/yyyy").format(new Date(1559932151720L)),
                    CoreBuildConfig.VERSIONS);
            repository.setAboutInfo(aboutInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<String> observeChanges(final String ... types) {
        return ((types == null) || (types.length == 0)
            ? publishSubject
            : publishSubject.filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(final String type) {
                    // Matching is a case-sensitive linear scan over the requested types, run once
                    // for each emitted key.
                    for (final String param: types) {
                        if (type.equals(param)) {
                            return true;
                        }
                    }
                    return false;
                }
            }));
    }

    @Override
    public Observable<Void> checkForUpdates() {
        return Observable
            .defer(new Func0<Observable<Void>>() {
                @Override
                public Observable<Void> call() {
                    return Observable.just(null);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<AboutInfo> getAboutInfo() {
        // Single.just reads the Repository at the moment getAboutInfo is called, not when the
        // Single is subscribed, so a later subscriber still sees that earlier value.
        return Single.just(repository.getAboutInfo());
    }

    @Override
    public void onAppLaunched() {
        // reset the closed state of the app configure button on each launch
        changeSetting(booleanSettingChange("isAppConfigureButtonClosed", false));
    }

    @Override
    public void setFirstLaunch(boolean isFirstLaunch) {
        changeSetting(booleanSettingChange("isFirstLaunch", isFirstLaunch));
    }

    @Override
    public boolean isFirstLaunch() {
        // Defaults to true, so every launch counts as the first until setFirstLaunch(false) has
        // been committed.
        return settingsPreferences.getBoolean("isFirstLaunch", true);
    }


    @Override
    public void setAgeVerified(boolean ageVerified) {
        changeSetting(booleanSettingChange("ageVerified", ageVerified));
    }

    @Override
    public boolean isAgeVerified() {
        return settingsPreferences.getBoolean("ageVerified", false);
    }

    @Override
    public void setGdprVerified(boolean isVerified) {
        changeSetting(booleanSettingChange("gdprVerified", isVerified));
    }

    @Override
    public boolean isGdprVerified() {
        return settingsPreferences.getBoolean("gdprVerified", false);
    }

    @Override
    public void setNeedOfferFingerprintLogin(boolean showFingerprintDialog) {
        changeSetting(booleanSettingChange("showFingerprintDialog", showFingerprintDialog));
    }

    @Override
    public boolean needOfferFingerprintLogin() {
        // Defaults to true, so the fingerprint offer stays pending until it is explicitly turned
        // off.
        return settingsPreferences.getBoolean("showFingerprintDialog", true);
    }

    @Override
    public void setFingerprintOfferDialogShown(boolean wasShown) {
        changeSetting(booleanSettingChange("fingerprintOfferDialogShown", wasShown));
    }

    @Override
    public boolean isFingerprintOfferDialogShown() {
        return settingsPreferences.getBoolean("fingerprintOfferDialogShown", false);
    }

    @Override
    public void setFingerprintEnabled(boolean isEnabled) {
        changeSetting(booleanSettingChange("isFingerprintEnabled", isEnabled));
    }

    @Override
    public boolean isFingerprintEnabled() {
        return settingsPreferences.getBoolean("isFingerprintEnabled", false);
    }

    @Override
    public void saveEncryptedPassword(String password) {
        changeSetting(stringSettingChange("encryptedPassword", password));
    }

    @Override
    public long getFingerprintDisabledExpirationTimeInMillis() {
        // Returns 0 when nothing was ever stored.
        return settingsPreferences.getLong("fingerprintDisabledExpiration", 0);
    }

    @Override
    public void setFingerprintDisableExpirationTime(long timeInMillis) {
        changeSetting(longSettingChange("fingerprintDisabledExpiration", timeInMillis));
    }

    @Override
    public String getEncryptedPassword() {
        // The value is stored and returned exactly as passed to saveEncryptedPassword; this class
        // transforms nothing. Returns "" when unset.
        return settingsPreferences.getString("encryptedPassword", "");
    }

    @Override
    public void saveLogin(String login) {
        changeSetting(stringSettingChange("login", login));
    }

    @Override
    public String getLogin() {
        return settingsPreferences.getString("login", "");
    }

    @Override
    public void setSoundEnabled(boolean isSoundEnabled) {
        changeSetting(booleanSettingChange("isSoundEnabled", isSoundEnabled));
    }

    @Override
    public boolean isSoundEnabled() {
        return settingsPreferences.getBoolean("isSoundEnabled", true);
    }

    @Override
    public void saveUsername(String userName) {
        // The name is stored only while remember-me is on. The check runs on the write thread,
        // so a remember-me change queued just before is seen; calling this before
        // setIsRememberMeEnabled(true) leaves the old value in place.
        final SettingChangeCallable change = stringSettingChange("userName", userName);
        // The wrapper keeps the inner key, so "userName" is published only when the remember-me
        // check passed and the inner commit succeeded. With remember-me off, the && stops before
        // the write and call returns false, so nothing is stored or published.
        changeSetting(new SettingChangeCallable(change.key) {
            @Override
            public Boolean call() throws Exception {
                return isRememberMeEnabled() && change.call();
            }
        });
    }

    @Override
    public String getSavedUserName() {
        return settingsPreferences.getString("userName", "");
    }

    @Override
    public void setServerTimeEnabled(boolean isServerTimeEnabled) {
        changeSetting(booleanSettingChange("isServerTimeEnabled", isServerTimeEnabled));
    }

    @Override
    public boolean isServerTimeEnabled() {
        return settingsPreferences.getBoolean("isServerTimeEnabled", true);
    }

    @Override
    public void setGameAdvisorTemporaryHidden(boolean isHidden) {
        changeSetting(booleanSettingChange("isGameAdvisorTemporaryHidden", isHidden));

    }

    @Override
    public boolean isGameAdvisorTemporaryHidden() {
        return settingsPreferences.getBoolean("isGameAdvisorTemporaryHidden", false);
    }

    @Override
    public void setIsRememberMeEnabled(boolean isEnabled) {
        // When remember-me is turned off, the stored userName is cleared first. Both writes are
        // queued on the single write thread, so they do not happen as one atomic edit.
        if (!isEnabled) {
            changeSetting(stringSettingChange("userName", ""));
        }
        // The userName clear is queued first, so on the write thread it commits, and is published,
        // before the "isRememberMeEnabled" change.
        changeSetting(booleanSettingChange("isRememberMeEnabled", isEnabled));
    }

    @Override
    public boolean isRememberMeEnabled() {
        return settingsPreferences.getBoolean("isRememberMeEnabled", false);
    }

    @Override
    public void setQuickGameSwitchingTooltipShown(boolean isShown) {
        changeSetting(booleanSettingChange("isQuickGameSwitchingTooltipShown", isShown));
    }

    @Override
    public boolean isQuickGameSwitchingTooltipShown() {
        return settingsPreferences.getBoolean("isQuickGameSwitchingTooltipShown", false);
    }

    @Override
    public void setCurrentLayout(String layout) {
        changeSetting(stringSettingChange("currentLayout", layout));
    }

    @Override
    public String getCurrentLayout() {
        return settingsPreferences.getString("currentLayout", "");
    }

    @Override
    public boolean isAppConfigureButtonClosed() {
        return settingsPreferences.getBoolean("isAppConfigureButtonClosed", false);
    }

    @Override
    public boolean isLeftHanded() {
        return settingsPreferences.getBoolean("isLeftHanded", false);
    }

    @Override
    public void setLeftHanded(boolean isLeftHanded) {
        changeSetting(booleanSettingChange("isLeftHanded", isLeftHanded));

    }

    @Override
    public void setAppConfigureButtonClosed(boolean isClosed) {
        changeSetting(booleanSettingChange("isAppConfigureButtonClosed", isClosed));
    }

    @Override
    public void setCustomValue(final String key, final String value) {
        // Custom keys share the same file as the built-in ones, so a key such as "login" here
        // overwrites the built-in login value and notifies its observers.
        changeSetting(stringSettingChange(key, value));
    }

    @Nullable
    @Override
    public String getCustomString(final String key) {
        // Returns null when the key is absent, unlike the built-in string getters, which return
        // "". A key holding a non-string value makes getString throw ClassCastException.
        return settingsPreferences.getString(key, null);
    }

    @Override
    public void setCustomValue(final String key, final boolean value) {
        changeSetting(booleanSettingChange(key, value));
    }

    @Override
    public boolean getCustomBool(final String key, final boolean defValue) {
        return settingsPreferences.getBoolean(key, defValue);
    }

    @Override
    public void setCustomInt(String key, int value) {
        changeSetting(intSettingChange(key, value));
    }

    @Override
    public int getCustomInt(String key) {
        // Returns 0 for a missing key, so a stored 0 and an absent key cannot be told apart.
        return settingsPreferences.getInt(key, 0);
    }

    @Override
    public void setCustomStringSet(@NonNull String key, @Nullable Set<String> value) {
        // SharedPreferences treats a null set as a removal of the key; the key is still published
        // if the commit succeeds.
        changeSetting(stringSetSettingChange(key, value));
    }

    @Override
    public void removeValue(String key) {
        // This call skips the write queue: apply() runs from the calling thread and nothing goes
        // to observeChanges. A write for the same key queued earlier on the write thread may still
        // commit after this removal.
        settingsPreferences.edit().remove(key).apply();
    }

    @Nullable
    @Override
    public Set<String> getCustomStringSet(@NonNull String key) {
        // SharedPreferences callers must not modify the returned set, since it can be the instance
        // held by the preferences object.
        return settingsPreferences.getStringSet(key, null);
    }

    @Override
    public boolean isWifiUpdateOnly() {
        return settingsPreferences.getBoolean("wifi_update_only", false);
    }

    @Override
    public void setWifiUpdateOnly(final boolean isWifiUpdateOnly) {
        changeSetting(booleanSettingChange("wifi_update_only", isWifiUpdateOnly));
    }

    @Override
    public int getGameLimit() {
        // Returns -1 when no limit has been stored.
        return settingsPreferences.getInt("game_limit", -1);
    }

    @Override
    public void setGameLimit(final int gameLimit) {
        changeSetting(intSettingChange("game_limit", gameLimit));
    }
    @Override
    public boolean getAutoRemovingStatus() {
        // Java evaluates the default argument on every call, so the Repository config is read even
        // when a stored value exists.
        return settingsPreferences.getBoolean("autoPeriodEnable",  repository.getAutoremovalConfig().getDefaultStatus());
    }

    @Override
    public void setAutoRemovingStatus(boolean status) {
        changeSetting(booleanSettingChange("autoPeriodEnable", status));
    }

    @Override
    public int getAutoRemovingPeriod() {
        // As with the status, the default period is read from the Repository config on every call,
        // whether or not a value is stored.
        return settingsPreferences.getInt("autoPeriodRemove", repository.getAutoremovalConfig().getDefaultValue());
    }

    @Override
    public void setAutoRemovingPeriod(int period) {
        changeSetting(intSettingChange("autoPeriodRemove", period));
    }

    private void changeSetting(@NonNull final SettingChangeCallable changeAction) {
        // Each write is a synchronous commit() run in call order on a single background thread, so the caller returns
        // before the value is stored. A get right after a set can still see the old value. The key
        // is published on the main thread only when commit() returned true.
        Single.fromCallable(changeAction)
                .subscribeOn(WRITE_SCHEDULER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The result is false when commit failed or when a guard such as the one
                        // in saveUsername skipped the write; in either case no key is emitted.
                        // With no observers the emission is skipped, and since the subject replays
                        // nothing, no later subscriber misses anything because of that.
                        if (aBoolean && publishSubject.hasObservers()) {
                            publishSubject.onNext(changeAction.key);
                        }
                    }
                });
    }

    /**
     * Each factory only builds a deferred write; preferences are not touched until changeSetting
     * runs call() on the write thread, and call() returns the commit result used to decide
     * publishing.
     */
    private SettingChangeCallable booleanSettingChange(@NonNull final String key, final boolean value) {
        return new SettingChangeCallable(key) {
            @Override
            public Boolean call() throws Exception {
                return settingsPreferences.edit().putBoolean(key, value).commit();
            }
        };
    }

    private SettingChangeCallable intSettingChange(@NonNull final String key, final int value) {
        return new SettingChangeCallable(key) {
            @Override
            public Boolean call() throws Exception {
                return settingsPreferences.edit().putInt(key, value).commit();
            }
        };
    }

    private SettingChangeCallable longSettingChange(@NonNull final String key, final long value) {
        return new SettingChangeCallable(key) {
            @Override
            public Boolean call() throws Exception {
                return settingsPreferences.edit().putLong(key, value).commit();
            }
        };
    }

    private SettingChangeCallable floatSettingChange(@NonNull final String key, final float value) {
        return new SettingChangeCallable(key) {
            @Override
            public Boolean call() throws Exception {
                return settingsPreferences.edit().putFloat(key, value).commit();
            }
        };
    }

    private SettingChangeCallable stringSettingChange(@NonNull final String key, @Nullable final String value) {
        return new SettingChangeCallable(key) {
            @Override
            public Boolean call() throws Exception {
                return settingsPreferences.edit().putString(key, value).commit();
            }
        };
    }

    private SettingChangeCallable stringSetSettingChange(@NonNull final String key, @Nullable final Set<String> value) {
        return new SettingChangeCallable(key) {
            @Override
            public Boolean call() throws Exception {
                return settingsPreferences.edit().putStringSet(key, value).commit();
            }
        };
    }

    /**
     * The key is kept outside call() so changeSetting can publish it after the write returns true;
     * subclasses supply the write itself and return whether it succeeded.
     */
    private static abstract class SettingChangeCallable implements Callable<Boolean> {
       public final String key;

        protected SettingChangeCallable(@NonNull final String key) {
            this.key = key;
        }
    }
}
