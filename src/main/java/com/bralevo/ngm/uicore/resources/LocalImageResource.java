/*
 * Image resource that fetches its raw url, not the resolved source url, through PlayN's
 * getRemoteImage. The returned image is stored in data before it has loaded, and its callback
 * later hands the result to setData or the failure cause to setException.
 */
package com.bralevo.ngm.uicore.resources;

import playn.core.Image;
import playn.core.PlayN;
import playn.core.util.Callback;

public class LocalImageResource extends DataLoadableResource<Image> {

    public LocalImageResource() {
        super();
    }

    @Override
    public Type getResourceType() {
        return Type.IMAGE;
    }

    @Override
    protected void prepareResource() {
        data = PlayN.assets().getRemoteImage(getUrl());
        data.addCallback(new Callback<Image>() {
            @Override
            public void onSuccess(Image result) {
                setData(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }
}
