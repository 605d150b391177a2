package com.bralevo.middle.frontend.multidomain;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.unified.utils.Logger;

import java.net.URLDecoder;

/**
 * Helpers for substituting the "[superdomain]" placeholder in URLs.
 */
final class MultiDomainUtils {

    private MultiDomainUtils() {
    }

    static final String DOMAIN_PLACEHOLDER = "[superdomain]";

    /**
     * Replaces {@link #DOMAIN_PLACEHOLDER} with domain in provided url.
     * If url could not be decoded to UTF-8 charset, just replaces the placeholder
     *
     * @param url url with {@link #DOMAIN_PLACEHOLDER}
     * @param domain domain that will replace the placeholder
     * @return url with provided domain instead of placeholder, or null if url is null
     */
    @Nullable
    static String replaceWithDomain(@Nullable String url, @NonNull String domain) {
        if (url != null) {
            try {
                // Decoding first lets an encoded placeholder such as "%5Bsuperdomain%5D" match; on
                // decode failure the original url is kept and the literal placeholder is still
                // replaced.
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                Logger.e("MultiDomainUtils: address:" + url + " can not be decoded to utf-8");
            }
            url = url.replace(DOMAIN_PLACEHOLDER, domain);
        }
        return url;
    }

}
