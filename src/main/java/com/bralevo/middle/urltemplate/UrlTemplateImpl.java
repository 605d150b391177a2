/*
 * Expands a URL template by resolving placeholders in its authority, path segments and query
 * values through annotated methods of a UrlTagHandler, which are indexed by reflection when the
 * object is built. processUrl parses the URL into three reactive streams: one for the authority,
 * one for the path and one for the query. Each placeholder is resolved through valueForUrlTag, and
 * the three results are zipped into one string. findTag and findTagByParameter pick the single tag
 * that matches a placeholder. Input that does not start with "http" is passed through untouched.
 */
package com.bralevo.middle.urltemplate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.UrlsConfig;
import com.bralevo.unified.commons.UrlType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class UrlTemplateImpl implements UrlTemplate {

    private final String DOMAIN_PLACEHOLDER = "{domain}";

    private final Context context;
    private final MiddleLayer middleLayer;
    /**
     * Maps each tag built from a handler method's annotation (value, async flag, path flag) to
     * that method; filled once by init in the constructor, so it is ready before any processUrl
     * call.
     */
    private Map<UrlTag, Method> handlerMethods = new HashMap<>();

    public UrlTemplateImpl(Context context, MiddleLayer middleLayer) {
        this.context = context;
        this.middleLayer = middleLayer;
        init();
    }

    @Override
    public Single<String> processUrl(String urlId, String url, final Map<String, String> queryParams) {
        Single<String> result;
        // The check ignores case, so "https" URLs are also expanded; null or non-http input is
        // returned as-is, and no handler is consulted.
        if (url == null || !url.toLowerCase().startsWith("http")) {
            result = Single.just(url);
        } else {
//          Replace the "]|" separator with "]&" so that Uri treats it as a query parameter delimiter.
            url = url != null ? url.replace("]|", "]&") : url;
            final Uri patternUrl = Uri.parse(url);
            // The URL id is compared, ignoring case, with the configured mapping for the IMS JSON
            // type, or with the type id itself when no config entry exists; only a match gets the
            // JSON-aware handler.
            UrlTagHandler tagHandler = getUrlMapping(UrlType.IMS_URL_JSON.id()).equalsIgnoreCase(urlId) ?
                    new ExternalJsonAwareTagHandler(context, middleLayer, queryParams) :
                    new UrlTagHandlerImpl(context, middleLayer, queryParams);
            final UrlTagHandler handler = tagHandler;

            Observable<String> urlAuthorigtyReplaced = Observable.just(patternUrl.getAuthority())
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String authority) {
                            // Only the literal "{domain}" in the authority triggers a lookup; for
                            // example, with the value "eu", the authority "{domain}.svc" becomes
                            // "eu.svc".
                            if (patternUrl.getAuthority().contains(DOMAIN_PLACEHOLDER)) {
                                UrlTag urlTag = findTagByParameter(DOMAIN_PLACEHOLDER);
                                return valueForUrlTag(handler, urlTag, DOMAIN_PLACEHOLDER).toObservable();
                            }
                            // A null item is emitted rather than nothing, so that zip still
                            // receives one authority value; the map below then keeps the original
                            // authority.
                            return Observable.just(null);
                        }
                    }).map(new Func1<String, String>() {
                        @Override
                        public String call(String domainValue) {
                            if (!TextUtils.isEmpty(domainValue)){
                                return patternUrl.getAuthority().replace(DOMAIN_PLACEHOLDER,domainValue);
                            } else {
                                return patternUrl.getAuthority();
                            }
                        }
                    });

            Observable<Uri.Builder> pathReplaced = Observable.from(patternUrl.getPathSegments())
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String pathSegment) {
                            // Path segments are matched only against path-variable tags; a segment
                            // with no matching tag resolves to itself.
                            UrlTag urlTag = findTag(patternUrl, pathSegment, true);
                            return valueForUrlTag(handler, urlTag, pathSegment).toObservable();
                        }
                    })
                    .toList()
                    .map(new Func1<List<String>, Uri.Builder>() {
                        @Override
                        public Uri.Builder call(List<String> path) {
                            Uri.Builder resultUriBuilder = new Uri.Builder();
                            resultUriBuilder.scheme(patternUrl.getScheme());
                            // This authority is provisional; the zip step overwrites it with the
                            // resolved domain value.
                            resultUriBuilder.encodedAuthority(patternUrl.getAuthority());
                            for (String pathPart : path) {
                                resultUriBuilder.appendEncodedPath(pathPart);
                            }
                            // appendEncodedPath("") keeps a trailing slash, so "/a/b/" is not
                            // rebuilt as "/a/b".
                            if (patternUrl.getPath().endsWith("/")) {
                                resultUriBuilder.appendEncodedPath("");
                            }
                            return resultUriBuilder;
                        }
                    });

            Observable<Uri> queryReplaced = Observable.from(patternUrl.getQueryParameterNames())
                    .flatMap(new Func1<String, Observable<Pair<String, String>>>() {
                        @Override
                        public Observable<Pair<String, String>> call(final String paramName) {
                            // For query parameters, the tag is matched against the parameter's
                            // value, not its name; the original value is the fallback when nothing
                            // resolves.
                            UrlTag urlTag = findTag(patternUrl, paramName, false);
                            String defaultValue = patternUrl.getQueryParameter(paramName);
                            return valueForUrlTag(handler, urlTag, defaultValue)
                                    .map(new Func1<String, Pair<String, String>>() {
                                        @Override
                                        public Pair<String, String> call(String queryValue) {
                                            return new Pair<>(paramName, queryValue);
                                        }
                                    }).toObservable();
                        }
                    })
                    .toList()
                    .map(new Func1<List<Pair<String, String>>, Uri>() {
                        @Override
                        public Uri call(List<Pair<String, String>> queryParams) {
                            // This builder only encodes the resolved pairs; the zip step reads its
                            // encoded query back and attaches it to the path builder.
                            Uri.Builder queryParamsBuilder = new Uri.Builder();
                            for (Pair<String, String> keyValue : queryParams) {
                                queryParamsBuilder.appendQueryParameter(keyValue.first, keyValue.second);
                            }
                            return queryParamsBuilder.build();
                        }
                    });

            // zip takes one item from each of the three streams; first().toSingle() turns that
            // into a Single. The work runs on the io scheduler and its result is delivered on the
            // Android main thread.
            result = Observable.zip(
                    urlAuthorigtyReplaced,
                    pathReplaced,
                    queryReplaced,
                    new Func3<String, Uri.Builder, Uri, String>() {
                        @Override
                        public String call(String domainValue, Uri.Builder authorityAndPathUris, Uri queryUri) {
                            return authorityAndPathUris
                                    .authority(domainValue)
                                    .encodedQuery(queryUri.getEncodedQuery())
                                    .build().toString();
                        }
                    }).first()
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return result;
    }

    private void init() {
        // Only methods declared directly on UrlTagHandler are scanned; a method carrying several
        // annotations through the UrlTags container is registered once per annotation.
        Method[] methods = UrlTagHandler.class.getDeclaredMethods();
        for (Method m : methods) {
            UrlTagAnnotation annotation = m.getAnnotation(UrlTagAnnotation.class);
            if (annotation != null) {
                handlerMethods.put(new UrlTag(annotation.value(), annotation.isAsync(), annotation.isPathVariable()), m);
            }
            UrlTags annotations = m.getAnnotation(UrlTags.class);
            if (annotations != null) {
                for (UrlTagAnnotation urlTagAnnotation : annotations.value()) {
                    handlerMethods.put(new UrlTag(urlTagAnnotation.value(), urlTagAnnotation.isAsync(), urlTagAnnotation.isPathVariable()), m);
                }
            }
        }
    }

    /**
     * Returns the configured value for the key if one exists, else the key itself, so callers
     * always get a non-null string to compare when the key is non-null.
     */
    private String getUrlMapping(String urlType) {
        UrlsConfig urlsConfig = middleLayer.getRepository().getUrlsConfig();
        return urlsConfig != null && urlsConfig.containsKey(urlType) ? urlsConfig.get(urlType) : urlType;
    }

    /**
     * A null tag or an unregistered tag yields the default value, and so does a reflection
     * failure, which is printed and then falls through to the final return.
     */
    private Single<String> valueForUrlTag(final UrlTagHandler tagHandler, UrlTag urlTag, final String defaultValue) {
        if (urlTag != null) {
            Method handlerMethod = handlerMethods.get(urlTag);
            if (handlerMethod != null) {
                try {
                    Func1<Throwable, String> errorFunc = new Func1<Throwable, String>() {
                        @Override
                        public String call(Throwable throwable) {
                            return defaultValue;
                        }
                    };
                    // Handler methods are invoked with no arguments. Async tags must return a
                    // Single, and errors inside it become the default value. A sync method that
                    // throws does so during invoke, so the InvocationTargetException catch returns
                    // the default value instead.
                    return urlTag.isAsync() ?
                            ((Single<String>) handlerMethod.invoke(tagHandler)).onErrorReturn(errorFunc) :
                            Single.just((String) handlerMethod.invoke(tagHandler)).onErrorReturn(errorFunc);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return Single.just(defaultValue);
    }

    /**
     * The path flag must match the kind of placeholder being resolved. A second match throws a
     * RuntimeException, which, raised inside flatMap, ends the whole processUrl Single with an
     * error.
     */
    private UrlTag findTag(Uri patternUri, String paramName, boolean pathVariable) {
        UrlTag result = null;
        for (UrlTag urlTag : handlerMethods.keySet()) {
            if (pathVariable == urlTag.isPathVariable() &&
                    urlTag.matches(urlTag.isPathVariable() ? paramName : patternUri.getQueryParameter(paramName))) {
                if (result != null) {
                    throw new RuntimeException("More than one urlTag for placeholder");
                }
                result = urlTag;
            }
        }
        return result;
    }

    /**
     * Considers every tag regardless of its path flag; a tag whose matches call raises
     * PatternSyntaxException is printed and skipped rather than aborting the search.
     */
    private UrlTag findTagByParameter(String parameter) {
        UrlTag result = null;
        for (UrlTag urlTag : handlerMethods.keySet()) {
            try {
                if (urlTag.matches(parameter)) {
                    if (result != null) {
                        throw new RuntimeException("More than one urlTag for placeholder");
                    }
                    result = urlTag;
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
