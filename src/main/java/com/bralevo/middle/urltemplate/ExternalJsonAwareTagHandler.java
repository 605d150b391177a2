/*
 * Resolves the language tag differently from UrlTagHandlerImpl, asking the language manager for
 * its JSON-request language using this handler's context.
 */
package com.bralevo.middle.urltemplate;

import android.content.Context;

import com.bralevo.middle.MiddleLayer;

import java.util.Map;

public class ExternalJsonAwareTagHandler extends UrlTagHandlerImpl {

    public ExternalJsonAwareTagHandler(Context context, MiddleLayer middleLayer, Map<String, String> params) {
        super(context, middleLayer, params);
    }

    @Override
    public String handleLanguage() {
        return getMiddleLayer().getLanguageManager().getLanguageForJsonRequest(getContext());
    }

}
