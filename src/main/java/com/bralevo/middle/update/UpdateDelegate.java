/*
 * Base for update strategies: subclasses get the middle layer and context and supply the version
 * check, the Play Store check, the update type and the update URL. It also provides one error
 * mapping that subclasses share for their completables.
 */
package com.bralevo.middle.update;

import android.content.Context;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.geturls.GetUrls;

import rx.Completable;
import rx.Single;
import rx.functions.Func1;

public abstract class UpdateDelegate {

    protected MiddleLayer middleLayer;
    protected Context context;

    public UpdateDelegate(MiddleLayer middleLayer, Context context) {
        this.middleLayer = middleLayer;
        this.context = context;
    }

    public abstract Completable checkGooglePlayVersion();

    public abstract Single<Boolean> isLatestVersion();

    public abstract Single<Integer> updateType();

    public abstract Single<String> getUpdateUrl(int updateType);

     /**
      * Connection-related lookup errors count as up to date. A GetUrlsException with
      * IMS_LIST_IS_EMPTY or NO_CONNECTION becomes plain completion, while any other error type or
      * code is passed on unchanged.
      */
     protected final Func1<Throwable, Completable> onErrorResumeNext = new Func1<Throwable, Completable>() {
        @Override
        public Completable call(Throwable throwable) {
            if (throwable instanceof GetUrls.GetUrlsException)
                switch (((GetUrls.GetUrlsException) throwable).getError()) {
                    case IMS_LIST_IS_EMPTY:
                    case NO_CONNECTION:
                        return Completable.complete();
                }
            return Completable.error(throwable);
        }
    };
}
