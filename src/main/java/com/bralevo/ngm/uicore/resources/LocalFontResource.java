/*
 * Font resource that loads by calling Fonts.registerSystemFont with its raw url for both
 * arguments, passing the callback's result to setData on success or the cause to setException on
 * failure. It always reports FONT as its type.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Fonts;

import playn.core.util.Callback;

public class LocalFontResource extends DataLoadableResource<String> {

    public LocalFontResource() {
        super();
    }

    @Override
    public Type getResourceType() {
        return Type.FONT;
    }

    @Override
    protected void prepareResource() {
        Fonts.registerSystemFont(getUrl(), getUrl(), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                setData(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }

}
