/*
 * Builds the data for a virtual card. It asks the UMS service for player info, downloads a QR code
 * image for that player, and packs the names, sex and image bytes into a VirtualCardData. If the
 * player info is null, the Single emits null. If the active id token is empty, the Single fails
 * with EmptyAccessIdToken. The download runs on the io scheduler, and its result is delivered on
 * the Android main thread.
 */
package com.bralevo.unified.dialogs.virtualcard;

import android.text.TextUtils;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadBytesItem;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;

import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VirtualCard {

    /**
     * Key into the URL config. Its value is a format pattern that gets the token, first name and
     * last name, in that order.
     */
    private static final String KEY_QR_CODE_SERVICE_URL = "qr_code_service";

    public Single<VirtualCardData> getVirtualCardData(final MiddleLayer middleLayer) {
        return middleLayer.getUmsService().getPlayerInfo()
                .flatMap(new Func1<GetPlayerInfoData, Single<VirtualCardData>>() {
                    @Override
                    public Single<VirtualCardData> call(GetPlayerInfoData getPlayerInfoData) {
                        if (getPlayerInfoData == null) {
                            return Single.just(null);
                        }
                        return downloadQrCode(middleLayer, getPlayerInfoData);
                    }
                });
    }

    private Single<VirtualCardData> downloadQrCode(final MiddleLayer middleLayer, final GetPlayerInfoData getPlayerInfoData) {
        // defer moves the token check and the blocking download to subscription time, on the io
        // thread set by subscribeOn, instead of running them when this method is called.
        return Single.defer(new Callable<Single<VirtualCardData>>() {

            @Override
            public Single<VirtualCardData> call() throws Exception {
                String activeIdToken = getPlayerInfoData.activeIdToken;
                if (TextUtils.isEmpty(activeIdToken)) {
                    // An exception thrown inside the deferred Callable becomes the error of the
                    // returned Single.
                    throw new EmptyAccessIdToken();
                }

                String urlPattern = middleLayer.getRepository().getUrlsConfig().get(KEY_QR_CODE_SERVICE_URL);
                // For example, the pattern "%s-%s-%s" with token "abc" and names "Ann" and "Lee"
                // gives "abc-Ann-Lee".
                DownloadBytesItem downloadBytesItem = new DownloadBytesItem(
                        String.format(urlPattern, activeIdToken, getPlayerInfoData.firstName, getPlayerInfoData.lastName),
                        middleLayer.getOkHttpClient());

                // A blocking call. Any exception it throws also ends the Single with an error.
                byte[] qrCodeBytes = downloadBytesItem.download();

                return Single.just(new VirtualCardData(
                        getPlayerInfoData.firstName, getPlayerInfoData.lastName, getPlayerInfoData.sex, qrCodeBytes));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
