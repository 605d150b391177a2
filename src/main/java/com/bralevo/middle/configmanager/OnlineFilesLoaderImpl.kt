/*
 * Fetches files over HTTP with OkHttp and validates any cached copy against the server first. When
 * the cache holds a date for the url, a HEAD request reads the server's last-modified date, and
 * the cached content is returned if it is not older. Otherwise a GET downloads the file. Two
 * clients built from the shared one differ only in timeouts, and a 404 from either request becomes
 * a FileNotFoundException.
 */
package com.bralevo.middle.configmanager

import com.bralevo.middle.cookie.Cookies
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Single

class OnlineFilesLoaderImpl(private val cache: FileCache,
                            cookies: Cookies,
                            okHttpClient: OkHttpClient) : FilesLoader() {

    private val headerLastModified = "last-modified"
    private val headRequestTimeout = 5
    private val getRequestTimeout = 10

    private val getRequestsClient = createClient(okHttpClient, cookies, getRequestTimeout)
    private val headRequestsClient = createClient(okHttpClient, cookies, headRequestTimeout)

    private fun createClient(okHttpClient: OkHttpClient, cookies: Cookies, timeout: Int): OkHttpClient {
        var builder = okHttpClient.newBuilder()
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .cookieJar(object : CookieJar {
                    // Cookies only flow outward: server cookies are ignored, and requests carry
                    // those that Cookies holds for the url.
                    override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) { }
                    override fun loadForRequest(url: HttpUrl): List<Cookie> {
                        val cookieList = ArrayList<Cookie>()
                        cookies.appendUrlCookiesToList(url, cookieList)
                        return cookieList
                    }
                })
        Utils.enableTls12OnPreLollipop(builder)
        return builder.build()
    }

    override fun loadFile(url: String): String {
        val cacheDate = cache.contains(url)
        if (cacheDate != null) {
            val serverDate = doHeadDate(url)
            // With equal or newer cache dates the cache wins; a cache older than the server, or a
            // missing header, leads to a GET.
            if (serverDate != null && cacheDate.compareTo(serverDate) >= 0) {
                // Blocks until the cache load emits, and falls back to downloading if the cached
                // content is null.
                return cache.load(url).toBlocking().last().content ?: doGetContent(url)
            }
        }
        return doGetContent(url)
    }

    override fun loadFileSingle(url: String): Single<String> {
        // The blocking network work is deferred until subscription and runs on the subscribing
        // thread.
        return Single.fromCallable {
            val thread = Thread.currentThread()
            Logger.d("ConfigManager", "Loading: ${thread.name} from: $url")
            loadFile(url)
        }
    }

    // returns the server's last-modified date, or null when the header is absent
    private fun doHeadDate(url: String): Date? {
        val request = Request.Builder()
                .url(url)
                .head()
                .build()
        val response = headRequestsClient.newCall(request).execute()
        val date = response.headers().getDate(headerLastModified)
        response.close()
        // The status is checked even after close, so a 404 fails even when a date was read.
        if (response.code() == 404) throw FileNotFoundException("File not found: $url")
        return date
    }

    private fun doGetContent(url: String): String {
        val request = Request.Builder()
                .url(url)
                .get()
                .build()
        val response = getRequestsClient.newCall(request).execute()
        val date = response.headers().getDate(headerLastModified)
        // The body is read before close, because the content is needed after the response is
        // closed.
        val content = response.body()?.string()
        response.close()
        if (response.code() == 404) throw FileNotFoundException("File not found: $url")
        // Any other failure status or a missing body raises IOException.
        if (!response.isSuccessful || content == null) throw IOException("Failed to load file: $url")
        // Only responses with a last-modified date are reported through notifyFileLoaded.
        if (date != null) notifyFileLoaded(url, date, content)
        return content
    }

}
