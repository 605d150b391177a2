/*
 * Delivers a local notification as a background job. onRunJob reads the text and campaign from the
 * job extras and asks the local notification service for a split test. It then blocks until the
 * success callback has read the metadata and activity class name from the same extras and sent the
 * notification. Both collaborators are injected at the start of each run. The job always returns
 * SUCCESS, even when the wait is interrupted and nothing is sent.
 */
package com.pribelix.android.sdk.internal.jobs;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.SplitTestReturnObject;
import com.pribelix.android.sdk.callbacks.SplitTestResponseHandler;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.notification.NotificationSender;
import com.pribelix.android.sdk.internal.notification.local.LocalNotificationService;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * This job handles local notifications.
 * A split test is run for the notification and after gathering its response
 * the notification is delivered to the user's device.
 */
public class LocalNotificationJob extends Job {

    public static final String TAG = "com.pribelix.LOCAL_NOTIFICATION_JOB_TAG";

    /**
     * Extras key for the text passed to the split test. The text actually shown comes from the
     * split test result.
     */
    public static final String PUSH_TEXT = "OL_TEXT";

    public static final String CAMPAIGN = "CAMPAIGN";

    /**
     * Extras key for a nested bundle, which is handed unchanged to the notification sender.
     */
    public static final String METADATA = "METADATA";

    public static final String SMALL_ICON_ID = "SMALL_ICON_ID";

    public static final String NOTIFICATION_ACTIVITY_CLASS_NAME = "NOTIFICATION_ACTIVITY_CLASS_NAME";

    @Inject
    LocalNotificationService localNotificationService;

    @Inject
    NotificationSender notificationSender;

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        doInjection();

        final PersistableBundleCompat extras = params.getExtras();

        // Both values default to null when the key is absent and are passed on as they are.
        final String pushText = extras.getString(PUSH_TEXT, null);
        final String campaign = extras.getString(CAMPAIGN, null);

        // Counted down only in onSuccess, so the wait below ends only after a notification has
        // been sent.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        localNotificationService.splitTestNotification(pushText, campaign, new SplitTestResponseHandler() {
            @Override
            public void onSuccess(SplitTestReturnObject splitTestReturnObject) {
                String phash = splitTestReturnObject.getPhash();
                String notificationText = splitTestReturnObject.getNotificationText();
                // Read inside the callback from the extras captured above rather than before the
                // split test.
                PersistableBundleCompat metadata = extras.getPersistableBundleCompat(METADATA);
                String notificationActivityClassName = extras.getString(NOTIFICATION_ACTIVITY_CLASS_NAME, null);
                notificationSender.sendNotification(notificationText, metadata, phash, notificationActivityClassName);

                // Counted down after sendNotification returns, so the job cannot finish while the
                // send is still in progress.
                countDownLatch.countDown();
            }
        });

        try {
            // Waits with no time limit.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Logger.w("Local notification job was interrupted during split test. Notification may not be delivered!");
        }

        // Reported even after an interrupt, so the job library does not treat an undelivered
        // notification as a failure.
        return Result.SUCCESS;
    }

    protected void doInjection() {
        ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
    }
}
