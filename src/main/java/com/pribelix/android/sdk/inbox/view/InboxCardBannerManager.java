/*
 * Keeps one process-wide banner state: the current message list, an index into it, and a timer
 * that advances the index and broadcasts NEW_MESSAGE_BROADCAST so every banner fragment redraws.
 * Fragments report resume and pause, and while at least one is resumed the manager listens for
 * tracking id changes and session starts, each of which triggers a reload. A reload stops the
 * timer and fetches messages through InboxUtility, falling back to getAll() on failure. Card
 * images are then preloaded, and only after that is the new list swapped in and the timer started;
 * an empty result instead sets the no-messages flag and broadcasts once.
 */
package com.pribelix.android.sdk.inbox.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.inbox.InboxMessagesResponseHandler;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class InboxCardBannerManager {

    public static final String NEW_MESSAGE_BROADCAST = "OL_NEWBANNERMESSAGE";

	private static InboxCardBannerManager instance = null;

	private Context context;

	/**
	 * Count of resumed banner fragments; it decides when the receiver is registered and whether a
	 * timer finish advances the index.
	 */
	private int numberOfBanners = 0;

	private List<InboxMessage> currentMessages;

	private int currentMessage = -1;

	private CountDownTimer messageTimer;

	private BroadcastReceiver trackingIdChangedReceiver;

	private boolean noMessages = false;

	/**
	 * The context from the first call is kept from then on; later arguments are ignored.
	 */
	public static synchronized InboxCardBannerManager getInstance(Context context) {

		if (instance == null) {
			instance = new InboxCardBannerManager(context);
		}

		return instance;
	}

	protected InboxCardBannerManager(Context context) {
		super();
		currentMessages = new ArrayList<InboxMessage>();
		setContext(context);
        loadMessages();
	}

	public boolean isNoMessages() {
		return noMessages;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void fragmentResume() {

		synchronized (this) {

			numberOfBanners++;

			// Register a new tracking id observer
			registerTrackingIdRefreshObserver();
		}
	}

	private void registerTrackingIdRefreshObserver() {

		// Only the change from 0 to 1 registers, so several resumed banners share one receiver.
		if (numberOfBanners == 1) {

			this.trackingIdChangedReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					loadMessages(); // Load messages when tracking id changes or a session starts
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.pribelix.android.sdk.TRACKING_ID_CHANGED");
			intentFilter.addAction("com.pribelix.android.sdk.SESSION_STARTED");
			context.registerReceiver(trackingIdChangedReceiver, intentFilter);
		}
	}

	public void fragmentPause() {

		synchronized (this) {

			numberOfBanners--;

			// Remove tracking id observer
			unregisterTrackingIdRefreshObserver();
		}
	}

	private void unregisterTrackingIdRefreshObserver() {

		// Unregisters on the change from 1 to 0, matching the registration above.
		if (numberOfBanners == 0) {
			context.unregisterReceiver(trackingIdChangedReceiver);
		}
	}

	private void stop() {

		// Stop the timer if it hasn't been stopped yet
		if (messageTimer != null) {
			messageTimer.cancel();
			messageTimer = null;
		}
	}

	private void start() {

		// Reset to the first message and schedule the rotation
		currentMessage = -1;
		displayNextBannerItem();
		// With the default of 5 seconds this is 5000 ms; the tick interval equals the duration, so
		// onFinish is the only callback that does work.
		final int animationTimeMillis = InboxCardBannerOptions.bannerAnimationTimeSeconds * 1000;
		// Each start() replaces messageTimer, so stop() cancels the most recently started timer.
		messageTimer = new CountDownTimer(
				animationTimeMillis,
				animationTimeMillis) {

			@Override
			public void onTick(long millsUntilFinished) {

			}

			@Override
			public void onFinish() {

				// Check if banners should be displayed
				if (numberOfBanners > 0) {
					displayNextBannerItem();
				}

				// Restart the timer
				start();
			}
		};
		messageTimer.start();
	}

	private void displayNextBannerItem() {

		// Wraps to the start: with three messages the index goes 0, 1, 2, and then 3 becomes 0.
		this.currentMessage++;
		if (this.currentMessage >= currentMessages.size()) {
			this.currentMessage = 0;
		}

		// Update banners
		Logger.v("Update InboxMessage Banners");
		Intent updateBannersMessage = new Intent(NEW_MESSAGE_BROADCAST);
		// Sent as a normal broadcast on the kept context; fragments receive it only between their
		// onResume and onPause.
		context.sendBroadcast(updateBannersMessage);
	}

	public InboxMessage getCurrentMessage() {
		if (currentMessages.size() < 1) {
			return null;
		} else {

			if (this.currentMessage < 0) {
				this.currentMessage = 0;
			}
			return currentMessages.get(this.currentMessage);
		}
	}

    private void preLoadMessageImages(final List<InboxMessage> messages) {

        // Check there are messages
        if(messages != null && messages.size() != 0) {

            // Build a list of messages with images
            List<InboxMessage> messagesWithImages = new ArrayList<>();
            for(InboxMessage message : messages) {
                if(message.getCardImageUrl() != null && !"".equals(message.getCardImageUrl())) {
                    messagesWithImages.add(message);
                }
            }
            // There are no images to fetch, so the new list is used and rotation starts at once.
            if(messagesWithImages.size() == 0) {

                // Start rotation
                currentMessages = messages;
                start();
            } else {

                // Convert the list to an array
                InboxMessage[] messagesWithImageToLoad = messagesWithImages.toArray(new InboxMessage[messagesWithImages.size()]);

                // Load the images
                CardImageRetrieverPreLoad preloader = new CardImageRetrieverPreLoad(new CardImageRetrieverPreLoad.ImagePreloadHandler() {
                    // The new list replaces the old one only after preloading, so until then
                    // banners keep drawing from the previous list.
                    @Override
                    public void onPreLoad() {

                        // Set the messages
                        currentMessages = messages;

                        // Start rotation
                        start();
                    }
                });
                // Runs on the thread pool executor rather than the default serial one; onPreLoad
                // then runs on the main thread.
                preloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messagesWithImageToLoad);
            }
        } else {

            // No messages
            currentMessages = messages != null ? messages : new ArrayList<InboxMessage>();
            // Set here and cleared at the start of the next loadMessages.
            noMessages = true;

            // Update banners
            Intent updateBannersMessage = new Intent(NEW_MESSAGE_BROADCAST);
            context.sendBroadcast(updateBannersMessage);
        }
    }

    private void loadMessages() {

        // Reset the flags and counters
        noMessages = false;
        currentMessage = -1;

        // Get the inbox utility
        final InboxUtility inboxUtility = PribeLix.getInstance().getInboxUtility();

        // Stop the timer
        stop();

        // Load the messages
        final InboxCardBannerManager manager = this;
        // Both callbacks lock the manager, the same monitor that guards fragmentResume and
        // fragmentPause.
        inboxUtility.getMessagesFromPribeLix(new InboxMessagesResponseHandler() {
            @Override
            public void onSuccess(List<InboxMessage> messages) {
                synchronized (manager) {

                    // Pre load the messages
                    preLoadMessageImages(messages);
                }
            }

            // On failure, whatever getAll() returns goes through the same empty check as a fetched
            // list.
            @Override
            public void onFailure(String message) {
                synchronized (manager) {

                    // Pre load the messages
                    preLoadMessageImages(inboxUtility.getAll());
                }
            }
        });
    }
}
