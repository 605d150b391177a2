/*
 * Drives the chat screen. On resume it shows progress and subscribes both to chat lifecycle events
 * and to creation of the chat web view; on pause it drops both subscriptions. Results arrive on
 * the main thread: the view is shown when it is ready, progress hides once the chat is
 * initialized, and hide or close events reset the chat and close the screen. A failure or a
 * 20-second timeout marks the error as shown, shows the alert and resets the chat; while that flag
 * is set, resuming starts nothing, and closing the alert closes the screen.
 */
package com.bralevo.unified.chat;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.chat.Chat;
import com.bralevo.middle.chat.ChatEvent;
import com.bralevo.unified.ui.BasePresenter;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class ChatPresenter extends BasePresenter<ChatContract.View, ChatContract.Navigator>
        implements ChatContract.Presenter {

    /**
     * Maximum wait, in seconds, for the chat web view before the error path runs.
     */
    private static final long TIMEOUT_SEC = 20L;

    private final Chat chat;
    /**
     * Recreated on each resume, because in RxJava a CompositeSubscription that has been
     * unsubscribed immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription chatSubscriptions;

    /**
     * Starts from whether the alert survived recreation and is set on failure; nothing resets it,
     * so once it is true later resumes never reload.
     */
    private boolean isErrorShown;

    public ChatPresenter(
            @NonNull final ChatContract.View view,
            @NonNull final ChatContract.Navigator navigator,
            @NonNull final IMiddleLayer middleLayer,
            boolean isErrorShown) {
        super(view, navigator);
        this.chat = middleLayer.getChat();
        this.isErrorShown = isErrorShown;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isErrorShown) {
            view.showProgress();
            chatSubscriptions = new CompositeSubscription();
            chatSubscriptions.add(observeChatEvents());
            chatSubscriptions.add(observeChat());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null before the first resume, and also when the error flag kept onResume from
        // subscribing.
        if (chatSubscriptions != null && !chatSubscriptions.isUnsubscribed()) {
            chatSubscriptions.unsubscribe();
        }
    }

    @Override
    public void onErrorClosed() {
        onChatClose();
    }

    private Subscription observeChat() {
        return chat.createChatView()
                .timeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WebView>() {
                    @Override
                    public void call(final WebView layout) {
                        view.showChat(layout);
                        // Covers a chat that is already initialized when its view arrives, hiding
                        // progress here as well as on the INITIALIZED event.
                        if (chat.isInitialized()) {
                            onChatInitialized();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Set first so that a resume after recreation does not restart loading
                        // while the alert is visible.
                        isErrorShown = true;
                        view.showError();
                        view.hideProgress();
                        // Resets the chat after a failure, as the close path does.
                        chat.reset();
                    }
                });
    }

    private Subscription observeChatEvents() {
        return chat.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChatEvent>() {
                    @Override
                    public void call(final ChatEvent event) {
                        // Event values other than these three are ignored.
                        switch (event) {
                            case INITIALIZED:
                                onChatInitialized();
                                break;
                            case HIDDEN:
                                onChatHide();
                                break;
                            case CLOSED:
                                onChatClose();
                                break;
                        }
                    }
                });
    }

    private void onChatInitialized() {
        view.hideProgress();
    }

    private void onChatHide() {
        onChatClose();
    }

    /**
     * Resets the chat before asking the navigator to close the screen.
     */
    private void onChatClose() {
        chat.reset();
        navigator.closeCurrentScreen();
    }
}
