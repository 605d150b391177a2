/*
 * Decides whether an app update is due from the repository's error config. An update counts as
 * available only when that config carries the unsupported-version code and holds a non-empty
 * update link under this app's package name. Every update it reports is forced, and its URL is
 * that same link. The Play Store check turns an out-of-date result into
 * GooglePlayForceUpdateAvailableException and passes errors through the base class mapping.
 */
package com.bralevo.middle.update;

import android.content.Context;
import android.text.TextUtils;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.DynamicErrorManager;

import rx.Completable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

public class ExternalJsonUpdateDelegate extends UpdateDelegate {

    public ExternalJsonUpdateDelegate(MiddleLayer middleLayer, Context context) {
        super(middleLayer, context);
    }

    @Override
    public Completable checkGooglePlayVersion() {
        // A true result becomes a null value and then plain completion, so only the false case
        // reaches the error.
        return isLatestVersion()
                .flatMap(new Func1<Boolean, Single<?>>() {
                    @Override
                    public Single<?> call(Boolean latestVersion) {
                        if (latestVersion)
                            return Single.just(null);
                        else
                            return Single.error(new UpdateManager.GooglePlayForceUpdateAvailableException());
                    }
                })
                .toCompletable()
                .onErrorResumeNext(onErrorResumeNext);
    }

    @Override
    public Single<Boolean> isLatestVersion() {
        // The config is read inside the subscribe callback, so each subscription sees the error
        // config current at that moment rather than at creation.
        return Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                //1.Check error response
                if (middleLayer.getRepository().getErrorConfig() != null
                        && middleLayer.getRepository().getErrorConfig().getCode() == DynamicErrorManager.Bet365ErrorCodes.JSON_UNSUPPORTED_VERSION_ERROR.id) {
                    //2.Has update links
                    if (middleLayer.getRepository().getErrorConfig() != null
                            && middleLayer.getRepository().getErrorConfig().getLinksForUpdate() != null
                            && !TextUtils.isEmpty(middleLayer.getRepository().getErrorConfig().getLinksForUpdate().get(context.getPackageName()))) {
                        // Example: the code matches and the map holds a non-empty link for the
                        // package name, so the result is false. A matching code with a null map or
                        // an empty link still reports true.
                        singleSubscriber.onSuccess(false); //Not latest
                    } else
                        singleSubscriber.onSuccess(true); //Latest, no links
                } else
                    singleSubscriber.onSuccess(true); //Latest, error called by other reason
            }
        });
    }

    @Override
    public Single<Integer> updateType() {
        return Single.just(UpdateManager.UPDATE_TYPE_FORCE);
    }

    @Override
    public Single<String> getUpdateUrl(int updateType) {
        // Reads the same map entry that made isLatestVersion report false; the updateType argument
        // does not change the result.
        return Single.just(middleLayer.getRepository().getErrorConfig().getLinksForUpdate().get(context.getPackageName()));
    }
}
