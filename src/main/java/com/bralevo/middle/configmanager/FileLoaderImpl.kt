/*
 * Loads a file through the online loader and retries failed attempts, then falls back to the
 * offline loader for any error except FileNotFoundException, which is passed on to the caller. The
 * blocking and Single paths share one retry predicate, so both paths retry and fall back by the
 * same rules.
 */
package com.bralevo.middle.configmanager

import com.bralevo.unified.commons.ext.retry
import java.io.FileNotFoundException
import rx.Single

class FileLoaderImpl(
        private val onlineFileLoader: FilesLoader,
        private val offlineFileLoader: FilesLoader
) : FilesLoader() {

    private val retryTimes = 3
    /**
     * Retries stop once count reaches 3, and stop at once on a FileNotFoundException.
     */
    private val retryPredicate = { count: Int, error: Throwable -> count < retryTimes && !isFileNotFound(error) }

    override fun loadFile(url: String): String {
        try {
            return onlineFileLoader.retry (retryPredicate) {
                loadFile(url)
            }
        } catch (e: Throwable) {
            // A missing file is rethrown rather than served from the offline copy; any other error
            // falls through to the offline loader.
            if (isFileNotFound(e)) throw e
        }
        return offlineFileLoader.loadFile(url)
    }

    override fun loadFileSingle(url: String): Single<String> {
        return onlineFileLoader.loadFileSingle(url)
                .retry(retryPredicate::invoke)
                .onErrorResumeNext {
                    // As in the blocking path, only a not-found error skips the offline fallback.
                    if (isFileNotFound(it))
                        Single.error(it)
                    else
                        offlineFileLoader.loadFileSingle(url)
                }
    }

    private fun isFileNotFound(error: Throwable) = error is FileNotFoundException

}
