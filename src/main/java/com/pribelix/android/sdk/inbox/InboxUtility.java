package com.pribelix.android.sdk.inbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.pribelix.android.sdk.inbox.view.ImageCache;
import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.content.inbox.DatabaseHandler;
import com.pribelix.android.sdk.internal.content.inbox.GetInboxMessageResponseHandler;
import com.pribelix.android.sdk.internal.content.inbox.GetMessagesResponseHandler;
import com.pribelix.android.sdk.internal.content.inbox.InboxInfo;
import com.pribelix.android.sdk.internal.content.inbox.InboxService;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.internal.tracking.event.EventService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton coordinating inbox sync, local storage, read and delete state, and card images.
 */
@Singleton
public class InboxUtility {
    protected Context context;
    protected Settings settings;
    protected InboxInfo inboxInfo;
    protected InboxMessageAdapter inboxMessageAdapter;

    protected InboxService inboxService;
    protected ConfigService configService;
    protected EventService eventService;

    /**
     * The tracking ID for the last sync. Used to determine whether we should actually perform
     * a full sync from the server or if we can just return the result from the last sync
     * as held within the local database (if there is been a recent sync, and if the user
     * hasn't changed since then).
     */
    private String trackingIdFromLastSync;

    /**
     * A single thread runs syncs one at a time, in submission order.
     */
    private final ExecutorService syncService = Executors.newFixedThreadPool(1);


    @Inject
    protected InboxUtility(Context context,
                           InboxInfo inboxInfo,
                           Settings settings,
                           InboxService inboxService,
                           ConfigService configService,
                           EventService eventService) {
        this.context = context;
        this.inboxInfo = inboxInfo;
        this.settings = settings;
        this.inboxService = inboxService;
        this.configService = configService;
        this.eventService = eventService;
    }

    /**
     * Sets an ArrayAdapter for the inbox, used for easier controls binding in Android and providing a neat
     * way to refresh the content of your listview.
     *
     * @param adapter An already initiated InboxMessageAdapter adapter
     */
    @Deprecated
    public void setArrayAdapter(InboxMessageAdapter adapter) {
        this.inboxMessageAdapter = adapter;
    }

    /**
     * Retrieves the inbox messages from the PribeLix backend.
     * New messages are added into the local database, and the onSuccess method on the passed
     * responseHandler will be called with the new changes applied. If the ArrayAdapter has been
     * set using the public setArrayAdapter method, then the helper adapter will also be updated.
     *
     * @param responseHandler Callback to be called with the result (success or failure).
     */
    public void getMessagesFromPribeLix(final InboxMessagesResponseHandler responseHandler) {
        // The tracking ID is read on the caller's thread, so a sync uses the ID current at request
        // time even if it changes before the work runs.
        final String trackingId = settings.getTrackingId();

        // We don't want to perform two network requests for the inbox at the same time, so
        // schedule the work to occur on a separate thread and then queue up any subsequent
        // requests, and this way we can guarantee that, when our network requests run,
        // nothing else is interfering with them.
        syncService.execute(new Runnable() {
            @Override
            public void run() {
                getMessagesFromPribeLixAsync(responseHandler, trackingId);
            }
        });
    }

    /**
     * True only when the same tracking ID synced within sync_time_limit_s, default 60. For
     * example, a sync 45 seconds ago with the same ID returns true; a sync 61 seconds ago returns
     * false.
     */
    protected boolean isReturningLocalDatabaseResult(String trackingId) {
        boolean result = false;

        if (trackingId.equals(trackingIdFromLastSync)) {
            Date lastSyncDate = settings.getInboxSyncDate();

            if (lastSyncDate != null) {
                long syncTimeLimit = configService.integerValue(ConfigService.ConfigServiceType.INBOX, "sync_time_limit_s", 60);

                Date now = new Date();

                // Elapsed time in whole seconds, truncated; a clock set backwards yields a
                // negative value, which counts as recent.
                long lastSyncSeconds = (now.getTime() - lastSyncDate.getTime()) / 1000;

                if (lastSyncSeconds < syncTimeLimit) {
                    result = true;
                }
            }
        }

        return result;
    }

    private void getMessagesFromPribeLixAsync(final InboxMessagesResponseHandler responseHandler, final String trackingId) {
        if (isReturningLocalDatabaseResult(trackingId)) {
            // This is going to happen a fair bit during a user session, such as when the Activity
            // is navigated in and out of.  Since we've recently done a sync, we should be able
            // to return the results from the database, rather than bounce out to the network
            // again.
            if (responseHandler != null) {
                DatabaseHandler db = new DatabaseHandler(context);
                final List<InboxMessage> inboxMessages = db.getAllMessages(trackingId);
                db.close();

                // The cached result is delivered on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        responseHandler.onSuccess(inboxMessages);
                    }
                });
            }
        } else {
            // Keeps the sync thread blocked until the response path counts it down, so the next
            // queued sync cannot start early and the sync date is recorded after completion.
            final CountDownLatch syncLatch = new CountDownLatch(1);
            // The MD5 of local state lets the server answer with no messages when nothing differs.
            final String hash = getTableHash(trackingId);

            Logger.d("DB Hash is: " + hash);

            final GetMessagesResponseHandler getMessagesResponseHandler = new GetMessagesResponseHandler() {

                @Override
                public void onSuccess(List<JSONObject> new_messages) {
                    DatabaseHandler db = new DatabaseHandler(context);

                    try {
                        if (new_messages == null) {
                            // When we determine that we have a state match with the server,
                            // no new messages are returned from the server, but we do still
                            // want to pass back a list of the messages already in the SDK.
                            if (responseHandler != null) {
                                responseHandler.onSuccess(db.getAllMessages(trackingId));
                            }

                            syncLatch.countDown();
                        } else {
                            // Starts as every local remote ID; IDs the server still lists are
                            // removed, and the rest are deleted below as gone from the server.
                            List<Long> anList = db.getAllRemoteIds(trackingId);
                            final JSONObject messagesMarkedForDeletion = new JSONObject();

                            // One count per server message, released either at once or when its
                            // download finishes or fails.
                            CountDownLatch messageDownloadLatch = new CountDownLatch(new_messages.size());

                            for (JSONObject message : new_messages) {
                                handleMessageFromServer(db, anList, messagesMarkedForDeletion, message, messageDownloadLatch);
                            }

                            for (Long remoteId : anList) {
                                InboxMessage message = db.getMessageUsingRemoteId(remoteId, trackingId);
                                db.deleteMessage(message);
                            }

                            if (inboxMessageAdapter != null) {
                                inboxMessageAdapter.refresh(db.getAllMessages(trackingId));
                                inboxMessageAdapter.notifyDataSetChanged();
                            }

                            if (responseHandler != null) {
                                // Waiting on the latch on the main thread would freeze the UI, so
                                // the wait moves to a background task and the result is delivered
                                // in onPostExecute.
                                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                                    // We're running on the main thread - if we just wait around until we get
                                    // that latch signal here then we'll end up blocking the UI thread
                                    // responsiveness, when what we actually want to do is adjust the latch
                                    // so that it registers that we're done getting the requested messages
                                    // and then use that as a trigger to return off the main thread and
                                    // notify the view that the data changed.
                                    AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
                                        @Override
                                        protected void onPostExecute(Integer integer) {
                                            super.onPostExecute(integer);
                                            DatabaseHandler db = new DatabaseHandler(context);
                                            responseHandler.onSuccess(db.getAllMessages(trackingId));
                                            db.close();
                                            syncLatch.countDown();
                                        }

                                        @Override
                                        protected Integer doInBackground(Void... voids) {
                                            try {
                                                // We'll let the operation run for a maximum of 30 seconds
                                                messageDownloadLatch.await(30, TimeUnit.SECONDS);
                                            } catch (InterruptedException ignored) {
                                            }
                                            return 0;
                                        }
                                    };
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    try {
                                        // We'll let the operation run for a maximum of 30 seconds
                                        messageDownloadLatch.await(30, TimeUnit.SECONDS);
                                    } catch (InterruptedException ignored) {
                                    }

                                    DatabaseHandler resultDb = new DatabaseHandler(context);
                                    responseHandler.onSuccess(resultDb.getAllMessages(trackingId));
                                    resultDb.close();
                                    syncLatch.countDown();
                                }
                            } else {
                                // We don't have a handler to pass this off to, so we'll just
                                // trust that we're doing all this down in the background and
                                // indicate straight away that we're done.
                                syncLatch.countDown();
                            }

                            // Replaces the stored deletion flags with only those deletions re-sent
                            // to the server in this sync.
                            inboxInfo.setFlaggedDeletions(messagesMarkedForDeletion, trackingId);
                        }
                    } finally {
                        // Closes this handle even if handling throws; the helpers above open their
                        // own handles.
                        db.close();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (responseHandler != null) {
                        responseHandler.onFailure(error);
                    }

                    // Failure must also release the latch or the sync thread blocks forever.
                    syncLatch.countDown();
                }

                // Decides, for one server message, whether to download, re-delete, or reconcile
                // read state. It must count the latch down exactly once per message.
                private void handleMessageFromServer(DatabaseHandler db,
                                                     List<Long> anList,
                                                     JSONObject messagesMarkedForDeletion,
                                                     JSONObject message,
                                                     final CountDownLatch messageDownloadLatch) {
                    try {
                        long messageId = message.getLong("id");

                        InboxMessage localMessage = db.getMessageUsingRemoteId(messageId, trackingId);

                        boolean messageRequiresDownload = false;

                        if (localMessage == null) {
                            // A message the user deleted locally but the server still lists is
                            // deleted on the server again instead of downloaded.
                            if (inboxInfo.isFlaggedForDeletion(messageId, trackingId)) {
                                inboxService.deleteInboxMessage(messageId, trackingId);
                                messagesMarkedForDeletion.put(Long.toString(messageId), true);
                            } else {
                                messageRequiresDownload = true;
                                inboxService.getInboxMessage(messageId, message.optLong("delivered_at", -1), trackingId, new GetInboxMessageResponseHandler() {
                                    @Override
                                    public void onFail() {
                                        messageDownloadLatch.countDown();
                                    }

                                    @Override
                                    public void onSuccess(InboxMessage inboxMessage) {
                                        DatabaseHandler hdb = new DatabaseHandler(context);
                                        try {
                                            hdb.addMessage(inboxMessage, trackingId);

                                            if (inboxMessageAdapter != null) {
                                                inboxMessageAdapter.refresh(hdb.getAllMessages(trackingId));
                                                inboxMessageAdapter.notifyDataSetChanged();
                                            }
                                        } finally {
                                            hdb.close();
                                            // Counted down after the insert, so a waiter reads the
                                            // database with this message in it.
                                            messageDownloadLatch.countDown();
                                        }
                                    }
                                });
                            }
                        } else {
                            anList.remove(Long.valueOf(localMessage.getMessageId()));
                            // Read on either side wins: server-read marks it read locally, and
                            // local-read is pushed to the server.
                            if (message.getInt("read") != 0) {
                                db.setMessageAsRead(localMessage);
                            } else if (localMessage.isReadStatus()) {
                                inboxService.updateMessageReadStatus(messageId, trackingId);
                            }
                        }

                        // Non-download paths release their count here; download paths release it
                        // in the callback.
                        if (!messageRequiresDownload) {
                            messageDownloadLatch.countDown();
                        }
                    } catch (JSONException e) {
                        Logger.e("PribeLix-InboxUtility: ", "JSON Error in GetState", e);
                    }
                }
            };

            inboxService.getInboxState(hash, 0, new ArrayList<>(), trackingId, getMessagesResponseHandler);

            try {
                // Waits with no timeout; an interrupt logs and still marks the sync done.
                syncLatch.await();
            } catch (InterruptedException e) {
                Logger.w("InterruptedException thrown when getting the Inbox state:" + e);
            }

            settings.setInboxSyncDate(new Date());
            trackingIdFromLastSync = trackingId;
        }
    }

    /**
     * Deletes a message from the SDK and also informs our backend service of the change.
     *
     * @param inboxMessage The message to be deleted.
     */
    public void deleteMessageFromDB(InboxMessage inboxMessage) {
        String trackingId = settings.getTrackingId();
        DatabaseHandler db = new DatabaseHandler(context);

        // Deletion is flagged locally too, so a later sync that still sees the message re-sends
        // the delete instead of downloading it again.
        inboxService.deleteInboxMessage(inboxMessage.getMessageId(), trackingId);
        db.deleteMessage(inboxMessage);
        db.close();

        inboxInfo.flagForDeletion(inboxMessage.getMessageId(), trackingId);
        eventService.registerAppEvent("Delete", "Rich Message Deleted", inboxMessage.getPhash());
    }

    /**
     * Opens an inbox message - which means it marks that message as read in the SDK locally and
     * notifies the backend service that it has been opened.
     *
     * @param inboxMessage The inbox message that's been opened.
     */
    public void openMessage(InboxMessage inboxMessage) {
        openMessage(inboxMessage, null);
    }

    /**
     * Opens an inbox message - which means it marks that message as read in the SDK locally and
     * notifies the backend service that it has been opened.
     *
     * @param inboxMessage The inbox message that's been opened.
     * @param sourcePage   The page on which this interaction with the message occurred.
     */
    public void openMessage(InboxMessage inboxMessage, String sourcePage) {
        inboxService.updateMessageReadStatus(inboxMessage.getMessageId(), settings.getTrackingId());
        if (sourcePage == null) {
            sourcePage = "";
        }
        // The event is named from the read state before it is updated below, so the first open
        // reports "Read" and later opens report "Re-Read".
        eventService.registerAppEvent(inboxMessage.isReadStatus() ? "Re-Read" : "Read", "Rich " + sourcePage + " Message " + (inboxMessage.isReadStatus() ? "Re-Read" : "Opened"), inboxMessage.getPhash());

        DatabaseHandler db = new DatabaseHandler(context);
        int result = db.setMessageAsRead(inboxMessage);
        db.close();

        // The in-memory object is only flipped when a database row was updated.
        if (result > 0) {
            inboxMessage.setIsReadStatus(true);
        }
    }

    /**
     * Gets a message for display from the local SDK database.
     *
     * @param inboxMessageId The ID of the message to be retrieved.
     * @return The message requested.
     */
    public InboxMessage getMessageForDisplay(int inboxMessageId) {
        DatabaseHandler db = new DatabaseHandler(context);
        final InboxMessage inboxMessage = db.getMessage(inboxMessageId);
        db.close();
        return inboxMessage;
    }

    /**
     * Returns the local database ID, not the server ID, and marks that message read as a side
     * effect. Returns -1 when there are none.
     */
    public int getLatestMessageId() {
        int latestMessageId;

        DatabaseHandler db = new DatabaseHandler(context);
        InboxMessage inboxMessage = db.getLatestMessage(settings.getTrackingId());

        if (inboxMessage == null) {
            db.close();
            Logger.w("No messages found for current tracking ID - returning -1");
            latestMessageId = -1;
        } else {
            db.setMessageAsRead(inboxMessage);
            db.close();
            latestMessageId = inboxMessage.getLocalDbId();
        }
        return latestMessageId;
    }


    /**
     * All inbox messages has an expiry time designated by the server and this method will
     * remove any messages in the local SDK database which are determined as having passed
     * their 'best before' date.
     */
    public void removeExpiredMessages() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.deleteAllExpiredMessages(settings.getTrackingId());
        db.close();
    }

    public List<InboxMessage> getAll() {
        DatabaseHandler db = new DatabaseHandler(context);
        List<InboxMessage> messages = db.getAllMessages(settings.getTrackingId());
        db.close();
        return messages;
    }

    public String getTableHash() {
        return getTableHash(settings.getTrackingId());
    }

    private String getTableHash(String trackingId) {
        DatabaseHandler db = new DatabaseHandler(context);
        final JSONObject hashList = db.getAllForHash(trackingId);
        db.close();
        Logger.d("PribeLix-InboxUtility: ", "GetState JSON String: " + hashList.toString());

        // Returns null if MD5 is unavailable.
        return md5(hashList.toString());
    }

    /**
     * Gets the count of unread or unopened inbox messages in the local database, this is useful for providing an update to
     * the user on the number of  'new' messages available to them in the rich inbox.
     *
     * @return number of unread items in the local inbox
     */
    public int getUnreadCount() {
        DatabaseHandler db = new DatabaseHandler(context);
        int size = db.getUnreadCount(settings.getTrackingId());
        db.close();
        return size;
    }

    /**
     * Gets the card image of an inbox message, first from the memory cache and otherwise from
     * the local database.
     *
     * @param inboxMessage, the inbox message whose card image is requested.
     * @return the card image, or null if none is available.
     */
    public Bitmap getImageForMessage(InboxMessage inboxMessage) {
        Bitmap bitmap = null;
        if (inboxMessage == null) {
            Logger.w("Can't retrieve an image for a null message!");
        } else if (inboxMessage.getCardImageUrl() != null && !"".equals(inboxMessage.getCardImageUrl())) {
            bitmap = ImageCache.getBitmapFromMemCache(inboxMessage.getCardImageUrl());
            if (bitmap == null) {
                DatabaseHandler db = new DatabaseHandler(context);
                try {
                    bitmap = db.loadImageForMessage(inboxMessage);
                } finally {
                    db.close();
                }
            }
        }

        return bitmap;
    }

    /**
     * Saves the card image of an inbox message into the local database and the memory cache.
     *
     * @param inboxMessage, the inbox message that the card image belongs to.
     * @param bitmap        the image for the card.
     */
    public void saveImageForMessage(InboxMessage inboxMessage, Bitmap bitmap) {
        if (inboxMessage == null) {
            Logger.w("Can't add an image to a null message!");
        } else if (bitmap == null) {
            Logger.w("Can't add a null image to a message!");
        } else if (inboxMessage.getCardImageUrl() != null && !"".equals(inboxMessage.getCardImageUrl())) {
            DatabaseHandler db = new DatabaseHandler(context);
            try {
                db.addImageToMessage(inboxMessage, bitmap);
                ImageCache.addBitmapToMemoryCache(inboxMessage.getCardImageUrl(), bitmap);
            } finally {
                db.close();
            }
        }
    }

    private String md5(String s) {
        String md5 = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Uses the platform default charset for the bytes.
            digest.update(s.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            // Two hex digits per byte, high nibble first, so each byte becomes two characters with
            // no leading zeros lost.
            StringBuilder sb = new StringBuilder(len << 1);
            for (byte anA : a) {
                sb.append(Character.forDigit((anA & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(anA & 0x0f, 16));
            }
            md5 = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            Logger.e("PribeLix-InboxUtility: ", "Error Generating MD5", e);
        }
        return md5;
    }

}
