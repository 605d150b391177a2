/*
 * Tracks one logical download made of several files, moving each file between three lists (pending
 * queue, downloadedFiles and failedFiles) and keeping byte counters that the nested files update
 * directly. A driver calls prepare, which sends HEAD requests to sum sizes and decide whether
 * paused files can resume. It then calls downloadPart repeatedly with a shared buffer, and each
 * call reads one chunk of the first queued file only. When the queue empties, the state becomes
 * Downloaded, and a further call on the empty queue turns it into Failed if an exception was
 * recorded. pause, reset, setFiles and cleanUp rewind or reshape the lists between runs.
 */
package com.bralevo.middle.downloadmanager;

import com.bralevo.unified.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadItem {

    private final String id;
    /**
     * Pending files in order; downloadPart only ever reads the head. Copy-on-write lists let
     * prepare keep iterating while it removes entries inside its own loop, since the iterator
     * walks a snapshot.
     */
    private final List <DownloadFile> queue = new CopyOnWriteArrayList <>();
    private final List <DownloadFile> downloadedFiles = new CopyOnWriteArrayList <>();
    private final List <DownloadFile> failedFiles = new CopyOnWriteArrayList <>();
    private State state = State.Non;
    /**
     * Exception of the most recent failing file. It stays after that file moves to failedFiles and
     * is cleared only by reset.
     */
    private Exception exception = null;
    /**
     * Written by the nested DownloadFile objects: totalSize grows by each file's HEAD size in
     * prepare, and downloadedSize grows by resumed file lengths and by every chunk written. Both
     * are zeroed when the file set changes and on reset.
     */
    private long totalSize = 0;
    private long downloadedSize = 0;
    private boolean prepared = false;
    /**
     * When true, a file that fails in prepare is set aside in failedFiles and the others go on.
     * When false, the first such failure fails the whole item.
     */
    private boolean cleanUpWillBeHandledByClient;
    private static final String LOG_TAG = DownloadItem.class.getSimpleName();

    public enum State {Non, InQueue, Downloaded, Downloading, Paused, Failed, Canceled}

    DownloadItem(String id, DownloadFile downloadFile) {
        this.id = id;
        queue.add(downloadFile);
    }

    DownloadItem(String id, List <DownloadFile> files) {
        this.id = id;
        queue.addAll(files);
    }

    public void setCleanUpWillBeHandledByClient(boolean cleanUpWillBeHandledByClient) {
        this.cleanUpWillBeHandledByClient = cleanUpWillBeHandledByClient;
    }

    public boolean isCleanUpWillBeHandledByClient() {
        return cleanUpWillBeHandledByClient;
    }

    /**
     * Destinations of finished and still-queued files; failed ones are reported only by
     * getFailedFiles.
     */
    public List <File> getFiles() {
        List <File> list = new ArrayList <>();

        for (DownloadFile downloadedFile : downloadedFiles) {
            list.add(downloadedFile.destination);
        }

        for (DownloadFile downloadFile : queue) {
            list.add(downloadFile.destination);
        }

        return list;
    }

    public List <File> getFailedFiles() {
        List <File> list = new ArrayList <>();
        for (DownloadFile downloadFile : failedFiles) {
            list.add(downloadFile.destination);
        }
        return list;
    }

    /**
     * Reconciles the item with a new list using DownloadFile equality (same URL and destination).
     * Listed files missing from the new list have their destination deleted and are removed, and
     * new ones are appended to the queue. Example: downloaded {A}, queued {B}, new list {B, C}
     * deletes A's file, keeps B queued and queues C.
     */
    void setFiles(List <DownloadFile> fileList) {
        boolean wasChanged = false;
        List<DownloadFile> removeList = new LinkedList <>();
        for (DownloadFile downloadedFile : downloadedFiles) {
            if (!fileList.contains(downloadedFile)) {
                downloadedFile.cleanUp();
                removeList.add(downloadedFile);
            }
        }
        if (!removeList.isEmpty()) {
            downloadedFiles.removeAll(removeList);
            // Emptied so the same list can collect the queued removals next.
            removeList.clear();
            wasChanged = true;
        }
        for (DownloadFile downloadFile : queue) {
            if (!fileList.contains(downloadFile)) {
                downloadFile.cleanUp();
                removeList.add(downloadFile);
            }
        }
        if (!removeList.isEmpty()) {
            queue.removeAll(removeList);
            wasChanged = true;
        }
        for (DownloadFile downloadFile : fileList) {
            if (!downloadedFiles.contains(downloadFile) && !queue.contains(downloadFile)) {
                queue.add(downloadFile);
                wasChanged = true;
            }
        }
        // Any change makes the old sizes meaningless, so the counters are zeroed and prepare must
        // run again.
        if (wasChanged) {
            totalSize = 0;
            downloadedSize = 0;
            prepared = false;
        }
    }

    void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    boolean isPrepared() {
        return prepared;
    }

    /**
     * prepared is set before the loop, so it stays true even when the loop stops early. When the
     * item fails here, later files get no HEAD request, and totalSize covers only the files
     * checked so far.
     */
    void prepare() {
        prepared = true;

        for (DownloadFile downloadFile : queue) {
            downloadFile.prepare(this);
            if (downloadFile.getState() == State.Failed) {
                if (!cleanUpWillBeHandledByClient) {
                    state = State.Failed;
                    exception = downloadFile.getException();
                    break;
                }
                exception = downloadFile.getException();
                downloadFile.close();
                // Removing inside the loop is allowed because the copy-on-write iterator keeps
                // walking its original snapshot.
                queue.remove(downloadFile);
                failedFiles.add(downloadFile);
            }
        }
    }

    /**
     * Advances only the queue head, by at most one buffer read. A finished file is closed and
     * moved to downloadedFiles, a failed one moves to failedFiles with its exception kept, and a
     * paused one just has its streams closed and stays at the head. Example: with queue [A, B], if
     * A's read returns -1, A becomes Downloaded and moves, and B is the head on the next call.
     */
    void downloadPart(byte[] buffer) {
        // Reached on the call after the last file left the queue. A recorded exception turns the
        // earlier Downloaded state into Failed here.
        if (queue.isEmpty()) {
            if (exception != null) {
                state = State.Failed;
            } else {
                state = State.Downloaded;
            }
            return;
        }
        DownloadFile file = queue.get(0);
        // Streams are null before the first call and after close, so a paused head is reopened
        // here with a fresh GET, which carries a Range header when resuming.
        if (!file.isStarted()) {
            file.startDownload();
        }
        file.downloadPart(buffer);
        State fileState = file.getState();
        if (fileState == State.Downloaded) {
            file.close();
            queue.remove(file);
            downloadedFiles.add(file);
            if (queue.isEmpty()) {
                state = State.Downloaded;
            }
        } else if (fileState == State.Paused) {
            file.close();
        } else if (fileState == State.Failed) {
            file.close();
            queue.remove(file);
            failedFiles.add(file);
            exception = file.getException();
        }
    }

    public int getDownloadedFilesCount() {
        return downloadedFiles.size();
    }

    /**
     * Counts every file the item currently holds, whatever its outcome.
     */
    public int getTotalFilesCount() {
        return queue.size() + downloadedFiles.size() + failedFiles.size();
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getId() {
        return id;
    }

    boolean isDownloaded() {
        return getState() == State.Downloaded;
    }

    boolean isFailed() { return getState() == State.Failed; }

    public Exception getException() {
        return exception;
    }

    void cancel() {
        state = State.Canceled;
    }

    /**
     * Marks queued files Paused and appending so a later run can resume from the partial files.
     * Their streams are closed when downloadPart next sees the paused head.
     */
    void pause() {
        for (DownloadFile downloadFile : queue) {
            downloadFile.pause();
        }
        state = State.Paused;
    }

    /**
     * Moves failed and then downloaded files back behind any still-queued ones and sets each to
     * InQueue without appending. The next run therefore rewrites every destination from byte 0,
     * and nothing is deleted here.
     */
    void reset() {
        prepared = false;
        downloadedSize = 0;
        totalSize = 0;

        queue.addAll(failedFiles);
        failedFiles.clear();
        queue.addAll(downloadedFiles);
        downloadedFiles.clear();

        state = State.Non;
        exception = null;
        for (DownloadFile downloadFile : queue) {
            downloadFile.reset();
        }
    }

    /**
     * Deletes only the destinations of queued files; files in downloadedFiles and failedFiles are
     * not touched.
     */
    void cleanUp() {
        for (DownloadFile downloadFile : queue) {
            downloadFile.cleanUp();
        }
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
                "id='" + id + '\'' +
                ", queue=" + queue +
                ", downloadedFiles=" + downloadedFiles +
                ", failedFiles=" + failedFiles +
                ", state=" + state +
                ", exception=" + exception +
                ", totalSize=" + totalSize +
                ", downloadedSize=" + downloadedSize +
                ", prepared=" + prepared +
                ", cleanUpWillBeHandledByClient=" + cleanUpWillBeHandledByClient +
                '}';
    }

    /**
     * One URL-to-file transfer. state and isAppending are volatile so a change made on one thread
     * is visible to the thread reading chunks. Equality uses only URL and destination, which
     * setFiles relies on.
     */
    public static class DownloadFile {
        private final String url;
        private final File destination;
        private final OkHttpClient httpClient;
        private InputStream inputStream;
        private OutputStream outputStream;
        private volatile State state = State.InQueue;
        /**
         * Set by pause. prepare and startDownload clear it when resuming is not possible.
         */
        private volatile boolean isAppending = false;
        private DownloadItem downloadItem;
        private Exception exception = null;

        public DownloadFile(String url, File destination, OkHttpClient okHttpClient) {
            this.url = url;
            this.destination = destination;
            this.httpClient = okHttpClient;
        }

        State getState() {
            return state;
        }

        Exception getException() {
            return exception;
        }

        /**
         * Size from a HEAD request: the body's contentLength, falling back to parsing the
         * Content-Length header only when that is 0. A missing or unparsable header leaves 0. A
         * non-2xx status throws HttpException carrying the code.
         */
        public long getSize() throws Exception {
            long size = 0;
            Response response = executeHeadRequest();

            int code = response.code();
            if (!response.isSuccessful()) {
                response.close();
                throw new HttpException(code);
            }

            size = response.body().contentLength();
            //Try to get length of header
            if (size == 0) {
                try {
                    size = Long.valueOf(response.header("Content-Length"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            response.close();
            return size;
        }


        /**
         * Adds this file's HEAD size to the item total. Only status 200 counts, and any other code
         * marks the file Failed. An IOException is only logged and leaves the state unchanged.
         */
        void prepare(DownloadItem downloadItem) {
            this.downloadItem = downloadItem;
            Logger.d(LOG_TAG, "DownloadFile.prepare: " + url);
            try {
                Response response = executeHeadRequest();
                int code = response.code();
                if (code == 200) {
                    long requestContentSize = response.body().contentLength();
                    //Try to get size of header, because it is not determined size
                    if (requestContentSize == 0) {
                        try {
                            requestContentSize = Long.valueOf(response.header("Content-Length"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    downloadItem.totalSize = downloadItem.totalSize + requestContentSize;

                    if (isAppending) {
                        String header = response.header("Accept-Ranges");
                        Date lastModified = response.headers().getDate("last-modified");
                        // Resuming needs Accept-Ranges: bytes, an existing partial file, a
                        // Last-Modified header and a local file not older than it. Example: a
                        // local timestamp of 1000 ms against a server value of 2000 ms drops
                        // appending, so the file restarts from scratch.
                        if (!"bytes".equalsIgnoreCase(header) || !destination.exists() || lastModified == null ||
                                destination.lastModified() < lastModified.getTime()) {
                            isAppending = false;
                        } else {
                            // The bytes already on disk count as downloaded so progress starts
                            // from the partial length.
                            downloadItem.downloadedSize = downloadItem.downloadedSize + destination.length();
                        }
                    }
                } else {
                    failed(new HttpException(code));
                }
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        void startDownload() {
            Logger.d(LOG_TAG, "DownloadFile.startDownload: " + url);
            try {
                // Set before the request so that a failure below overrides it with Failed.
                state = State.Downloading;
                Response response = executeGetRequest();
                int code = response.code();
                if (code == 200 || code == 206) {
                    // A 200 means the whole body is coming, so appending is dropped and the file
                    // is rewritten. A 206 keeps appending.
                    isAppending = isAppending && code == 206;
                    initializeStreams(response);
                } else {
                    failed(new HttpException(code));
                }
            } catch (IOException e) {
                failed(e);
            }
        }

        /**
         * Reads at most one buffer. A result of 0 or less is treated as end of stream, so the
         * buffer must not be empty. Any exception during read or write marks the file Failed.
         */
        void downloadPart(byte[] buffer) {
            if (state == State.Downloaded || state == State.Failed || state == State.Paused) {
                return;
            }
            try {
                int bufferLength = inputStream.read(buffer);
                if (bufferLength > 0) {
                    outputStream.write(buffer, 0, bufferLength);
                    downloadItem.downloadedSize = downloadItem.downloadedSize + bufferLength;
                } else {
                    finishDownload();
                }
            } catch (Exception e) {
                failed(e);
            }
        }

        /**
         * Each stream is closed in its own try block so a failure on one still closes the other.
         * Nulling both makes isStarted false.
         */
        void close() {
            Logger.d(LOG_TAG, "DownloadFile.close: " + url);
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Close inputStream has failed", e);
            } finally {
                inputStream = null;
            }
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Close outputStream has failed", e);
            } finally {
                outputStream = null;
            }
        }

        private void failed(Exception e) {
            Logger.e(LOG_TAG, "DownloadFile.failed url: ", e);
            state = State.Failed;
            exception = e;
        }

        boolean isStarted() {
            return inputStream != null && outputStream != null;
        }

        void cancel() {
            state = State.Canceled;
        }

        /**
         * Leaves streams and the partial file alone. Clearing appending makes the next GET start
         * at byte 0 and truncate the file.
         */
        void reset(){
            Logger.d(LOG_TAG, "DownloadFile.reset: " + url);
            state = State.InQueue;
            isAppending = false;
            exception = null;
        }

        void cleanUp() {
            Logger.d(LOG_TAG, "DownloadFile.cleanUp: " + url);
            if(destination.exists()) destination.delete();
        }

        void pause() {
            Logger.d(LOG_TAG, "DownloadFile.pause: " + url);
            state = State.Paused;
            isAppending = true;
        }

        private Response executeHeadRequest() throws IOException {
            Request request = new Request.Builder()
                    .url(url).head().build();
            return httpClient.newCall(request).execute();
        }

        /**
         * Example: when appending with a 5000-byte partial file, the request sends Range:
         * bytes=5000- to ask for the rest.
         */
        private Response executeGetRequest() throws IOException {
            Request.Builder requestBuilder = new Request.Builder().url(url).get();
            long downloadedSize = destination.length();
            if (isAppending && downloadedSize > 0) {
                requestBuilder.addHeader("Range", "bytes=" + downloadedSize + "-");
            }
            return httpClient.newCall(requestBuilder.build()).execute();
        }

        /**
         * Missing parent directories are created first. FileOutputStream appends when resuming and
         * truncates otherwise.
         */
        private void initializeStreams(Response response) throws FileNotFoundException {
            inputStream = response.body().byteStream();

            if (!destination.getParentFile().exists()) {
                destination.getParentFile().mkdirs();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    destination, isAppending));
        }

        /**
         * Flushes without closing; the owning item closes the streams once it sees Downloaded.
         */
        private void finishDownload() throws IOException {
            outputStream.flush();
            state = State.Downloaded;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DownloadFile that = (DownloadFile) o;

            return url.equals(that.url) && destination.equals(that.destination);
        }

        @Override
        public int hashCode() {
            int result = url.hashCode();
            result = 31 * result + destination.hashCode();
            return result;
        }

    }

}
