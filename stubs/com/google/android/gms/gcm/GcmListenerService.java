// Stand-in for Play services' GcmListenerService: a Service that hands each GCM intent it is started with to the matching callback, one at a time on a background thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String MESSAGE_TYPE = "message_type";

    private ExecutorService worker;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
                    String type = extras.getString(MESSAGE_TYPE);
                    extras.remove(MESSAGE_TYPE);
                    if ("deleted_messages".equals(type)) {
                        onDeletedMessages();
                    } else if ("send_event".equals(type)) {
                        onMessageSent(extras.getString("google.message_id"));
                    } else if ("send_error".equals(type)) {
                        onSendError(extras.getString("google.message_id"), extras.getString("error"));
                    } else {
                        String from = extras.getString("from");
                        extras.remove("from");
                        onMessageReceived(from, extras);
                    }
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        worker.shutdown();
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }
}
