/*
 * Runs a fixed pool of long-lived worker threads that take queued download items, download them
 * part by part and report progress, state changes and failures to registered listeners.
 * addDownload appends to downloadItems and wakes workers blocked on queueLock. A worker takes the
 * head item and waits while a pause or cancel is changing the lists. It then moves the item into
 * currentDownloads and calls downloadPart until the item reaches a stop state. pause and
 * cancelDownload act on a running item only by changing its state and the lists, and the worker's
 * loop reacts to that. Bound clients reach the service through the binder returned by onBind.
 */
package com.bralevo.middle.downloadmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bralevo.game.download.GameDownloadInfo;
import com.bralevo.game.download.GameDownloadInfoProvider;
import com.bralevo.game.download.GameState;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends Service {
    private static final String LOG_TAG = DownloadService.class.getSimpleName();

    /**
     * Used both as the pool size and as the number of workers started in onCreate; each worker
     * holds one pool thread for good, so this is the most items that can download at once.
     */
    private static final int PARALLEL_DOWNLOADS = 20;
    /**
     * Size of the single buffer each worker allocates once and passes to every downloadPart call:
     * 32 * 1024 = 32768 bytes.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    private final IBinder binder = new DownloadServiceBinder();

    private final Executor executor = Executors.newFixedThreadPool(PARALLEL_DOWNLOADS);
    /**
     * Runs reset and cleanUp for items cancelled while queued or paused, so cancelDownload does
     * not do that work on the caller's thread.
     */
    private final Executor cancelationExecutor = Executors.newFixedThreadPool(3);

    /**
     * Waiting queue; getItem always removes index 0, so items start in the order they were added.
     */
    private final List<DownloadItem> downloadItems = new CopyOnWriteArrayList<>();
    /**
     * Items a worker has taken and marked Downloading; together with downloadItems it decides
     * isDownloading.
     */
    private final List<DownloadItem> currentDownloads = new CopyOnWriteArrayList<>();
    /**
     * Items parked by pause; addDownload takes an item out again when it is resumed, and
     * cancelDownload uses it to tell a paused item from a running one.
     */
    private final List<DownloadItem> pausedItems = new ArrayList<>();

    private final Object queueLock = new Object();
    private final Object cancelLock = new Object();
    /**
     * Raised by pause and cancelDownload while they change the lists; a worker that has just taken
     * an item blocks in checkCancelation until it drops, so it reads the item's state only after
     * that change.
     */
    private AtomicBoolean waitForRemoving = new AtomicBoolean();

    private final List<DownloadServiceListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        // Each worker loops forever, so every pool thread stays busy and each worker blocks in
        // getItem until notifyDownloader wakes it.
        for (int i = 0; i < PARALLEL_DOWNLOADS; ++i) {
            executor.execute(new DownloadWorker("worker " + i));
        }
    }

    /**
     * Also used to resume: a paused item leaves pausedItems before it is queued again. No check is
     * made for an item that is already queued, so adding it again gives it a second queue entry.
     */
    void addDownload(DownloadItem downloadItem) {
        if (pausedItems.contains(downloadItem)) {
            pausedItems.remove(downloadItem);
        }
        downloadItems.add(downloadItem);

        downloadItem.setState(DownloadItem.State.InQueue);
        fireStateChanged(downloadItem);

        // Wakes every waiting worker; those that find the queue empty again go back to waiting in
        // getItem.
        notifyDownloader();
    }

    /**
     * Marks the item cancelled; a paused or queued item is cleaned up on the cancellation pool,
     * while a running item is only dropped from the lists and its worker does the cleanup once
     * its loop sees Canceled.
     */
    void cancelDownload(final DownloadItem downloadItem) {
        waitForRemoving.set(true);
        synchronized (cancelLock) {
            downloadItem.cancel();

            // A paused item is in no other list, so the short-circuit skips the queue removal for
            // it.
            boolean paused = pausedItems.remove(downloadItem);
            // An item taken off the queue by getItem is in neither list here, so its worker, not
            // this block, resets and cleans it once it sees Canceled.
            if (paused || downloadItems.remove(downloadItem)) {
                fireStateChanged(downloadItem);

                cancelationExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadItem.reset();
                        downloadItem.cleanUp();
                    }
                });
            }
            // pause already removed a paused item from currentDownloads, so only a non-paused item
            // needs this removal.
            if (!paused) {
                currentDownloads.remove(downloadItem);
            }

            // The flag is dropped and waiting workers are woken while cancelLock is still held, so
            // they resume only after this method leaves the block.
            waitForRemoving.set(false);
            notifyCancelation();
        }
    }

    /**
     * The Paused state is set first so a running worker's download loop ends at its next check;
     * the item then leaves both lists. An item found in neither list is still added to
     * pausedItems.
     */
    void pause(DownloadItem downloadItem) {
        waitForRemoving.set(true);
        synchronized (queueLock) {
            downloadItem.pause();

            if (isDownloading(downloadItem)) {
                downloadItems.remove(downloadItem);
                currentDownloads.remove(downloadItem);
            }

            pausedItems.add(downloadItem);
            waitForRemoving.set(false);
        }
        // Called after queueLock is released; it takes cancelLock itself.
        notifyCancelation();
    }

    /**
     * True while an item is queued or being downloaded, false once it has been paused, cancelled
     * or finished and removed from both lists.
     */
    public boolean isDownloading(DownloadItem downloadItem) {
        return downloadItems.contains(downloadItem) || currentDownloads.contains(downloadItem);
    }

    void addListener(DownloadServiceListener listener) {
        listeners.add(listener);
    }

    void removeListener(DownloadServiceListener listener) {
        listeners.remove(listener);
    }

    private class DownloadWorker implements Runnable {
        private final String name;

        public DownloadWorker(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            // One buffer per worker, reused for every item this worker handles.
            byte[] buffer = new byte[BUFFER_SIZE];
            //noinspection InfiniteLoopStatement
            while (true) {
                DownloadItem downloadItem = null;
                try {
                    Logger.d(LOG_TAG, name + " getItem");
                    // Blocks until an item is queued; the item is already off the queue when this
                    // returns.
                    downloadItem = getItem();

                    String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);
                    GameDownloadInfo downloadInfo = GameDownloadInfoProvider.get().getGameDownloadInfo(gameId);
                    // Missing download info counts as not an update; for an update, failed files
                    // alone do not set Failed further down.
                    boolean isGameUpdate = downloadInfo != null && GameState.isUpdate(downloadInfo.getState());

                    Logger.d(LOG_TAG, "downloads size " + downloadItems.size());

                    //noinspection all
                    Logger.d(LOG_TAG, name + " checkCancelation");
                    Logger.d(LOG_TAG, "DownloadWorker, gameId =  " +  gameId + " isGameUpdate -  " + isGameUpdate);
                    // Waits here until any pause or cancel that is changing the lists has
                    // finished, so the state check below sees its result.
                    checkCancelation();
                    // starting download
                    boolean stopped;
                    // Both locks are held, cancelLock first, so neither cancelDownload
                    // (cancelLock) nor pause (queueLock) can run between the stop check and the
                    // move into currentDownloads.
                    synchronized (cancelLock) {
                        synchronized (queueLock) {
                            stopped = stopDownloading(downloadItem);
                            if (!stopped) {
                                currentDownloads.add(downloadItem);
                                downloadItem.setState(DownloadItem.State.Downloading);
                            }
                        }
                    }
                    // The item was paused or cancelled after getItem took it; a cancelled one was
                    // in neither list when cancelDownload ran, so this worker does its cleanup.
                    if (stopped) {
                        if (downloadItem.getState() == DownloadItem.State.Canceled) {
                            downloadItem.reset();
                            downloadItem.cleanUp();
                        }
                        fireStateChanged(downloadItem);
                        continue;
                    }
                    fireStateChanged(downloadItem);
                    
                    // A resumed item that was already prepared skips preparation; progress is
                    // reported before and after, so listeners also see the values from before
                    // prepare.
                    if (!downloadItem.isPrepared()) {
                        fireProgress(downloadItem);
                        downloadItem.prepare();
                    }
                    fireProgress(downloadItem);
                    // Each pass downloads one part into the buffer; the loop ends only when the
                    // item reaches Failed, Downloaded, Canceled or Paused, whether set by
                    // downloadPart or by pause or cancelDownload on another thread.
                    while (!stopDownloading(downloadItem)) {
                        downloadItem.downloadPart(buffer);
                        fireProgress(downloadItem);
                    }

                    // Example: a non-update item that ends with one failed file is marked Failed
                    // even if its state was Downloaded; an update with failed files keeps whatever
                    // state it reached.
                    if (!isGameUpdate && !downloadItem.getFailedFiles().isEmpty()) {
                        downloadItem.setState(DownloadItem.State.Failed);
                    }

                    if (downloadItem.isFailed()) {
                        handleFailed(downloadItem, downloadItem.getException());
                    } else {
                        // Cancelled during the download loop: cancelDownload only dropped it from
                        // the lists, so the cleanup happens here.
                        if (downloadItem.getState() == DownloadItem.State.Canceled) {
                            downloadItem.reset();
                            downloadItem.cleanUp();
                        }
                        fireStateChanged(downloadItem);
                    }
                    // Removed only after listeners were told, so isDownloading stays true until
                    // then.
                    currentDownloads.remove(downloadItem);
                } catch (Exception ex) {
                    // Any exception ends only this item, and the loop goes on to the next one; a
                    // Downloading item becomes Failed, other states are kept, and handleFailed
                    // runs either way.
                    Logger.d(LOG_TAG, name + " crashed\n" + ex.getMessage());
                    if (downloadItem != null) {
                        if (downloadItem.getState() == DownloadItem.State.Downloading) {
                            downloadItem.setState(DownloadItem.State.Failed);
                        }
                        handleFailed(downloadItem, ex);
                        currentDownloads.remove(downloadItem);
                    }
                }
            }
        }

        /**
         * InQueue and Downloading keep going; it is also checked once before starting, to catch a
         * pause or cancel that came while the item was waiting.
         */
        private boolean stopDownloading(DownloadItem item) {
            final DownloadItem.State state = item.getState();
            return state == DownloadItem.State.Failed ||
                    state == DownloadItem.State.Downloaded ||
                    state == DownloadItem.State.Canceled ||
                    state == DownloadItem.State.Paused;
        }

    }

    /**
     * notifyAll needs queueLock's monitor held; the method is also synchronized on the service
     * instance.
     */
    private synchronized void notifyDownloader() {
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
    }

    /**
     * The emptiness check is repeated after each wake because notifyAll wakes every waiting worker
     * and only one of them may find the item; an interrupt is logged and waiting goes on.
     */
    private DownloadItem getItem() {
        synchronized (queueLock) {
            while (downloadItems.isEmpty()) {
                try {
                    queueLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return downloadItems.remove(0);
        }
    }

    /**
     * Returns at once when the flag is down; otherwise waits for notifyCancelation from pause or
     * cancelDownload.
     */
    private void checkCancelation() {
        synchronized (cancelLock) {
            while (waitForRemoving.get()) {
                try {
                    cancelLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyCancelation() {
        synchronized (cancelLock) {
            cancelLock.notifyAll();
        }
    }

    /**
     * Listeners are called on the calling thread, which for worker events is a worker thread; the
     * copy-on-write list lets listeners be added or removed during the loop.
     */
    private void fireFailed(DownloadItem downloadItem, Exception e) {
        for (DownloadServiceListener listener : listeners) {
            listener.onFailed(downloadItem, e);
        }
    }

    private void fireStateChanged(DownloadItem downloadItem) {
        for (DownloadServiceListener listener : listeners) {
            listener.stateChanged(downloadItem);
        }
    }

    private void fireProgress(DownloadItem downloadItem) {
        for (DownloadServiceListener listener : listeners) {
            listener.onProgress(downloadItem,
                                downloadItem.getDownloadedSize(),
                                downloadItem.getTotalSize()
            );
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public interface DownloadServiceListener {
        void onProgress(DownloadItem downloadItem, long downloaded, long total);
        void stateChanged(DownloadItem downloadItem);
        void onFailed(DownloadItem downloadItem, Exception e);
    }

    /**
     * Empty implementations of all three callbacks, so a listener overrides only the ones it
     * needs.
     */
    public abstract static class DownloadServiceListenerAdapter implements DownloadServiceListener {

        @Override
        public void onProgress(DownloadItem downloadItem, long downloaded, long total) {
        }

        @Override
        public void stateChanged(DownloadItem downloadItem) {
        }

        @Override
        public void onFailed(DownloadItem downloadItem, Exception e) {
        }
    }

    /**
     * Returned by onBind; getService hands bound clients the service instance so they can call its
     * package-private methods.
     */
    class DownloadServiceBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * If the client does not take over cleanup, the item is reset and cleaned and onFailed carries
     * the exception; otherwise the item is left as it is and only stateChanged is fired.
     */
    private void handleFailed(DownloadItem downloadItem, Exception ex) {
        if (!downloadItem.isCleanUpWillBeHandledByClient()) {
            downloadItem.reset();
            downloadItem.cleanUp();
            Logger.d(LOG_TAG, "fire failed");
            fireFailed(downloadItem, ex);
        } else {
            Logger.d(LOG_TAG, "fire state changed with Failed");
            fireStateChanged(downloadItem);
        }
    }
}
