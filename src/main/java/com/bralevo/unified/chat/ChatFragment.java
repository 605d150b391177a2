/*
 * View side of the chat screen. It inflates a layout with a chat container and a loading view,
 * styles both from the lobby's "screen_chat:chat" config, and lets ChatPresenter show progress,
 * the chat web view or an error alert. The presenter gets the hosting activity as its navigator,
 * so that activity must implement ChatContract.Navigator. The presenter is also told whether the
 * error alert survived recreation, which is found by its fragment tag, and closing that alert is
 * reported back to the presenter.
 */
package com.bralevo.unified.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.ui.BaseFragment;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.LoadingView;

public final class ChatFragment extends BaseFragment<ChatContract.Presenter, ChatContract.Navigator>
        implements ChatContract.View, AlertButtonListener {

    private static final String STYLE_LOADING = "loading";
    private static final String FM_TAG_CHAT_ERROR = "ChatErrorAlert";
    /**
     * Identifies the error alert in onAlertButtonClicked.
     */
    private static final int ALERT_ID_CHAT_ERROR = 21000;

    private ViewGroup chatContainer;
    private LoadingView loadingView;

    public static Fragment newInstance() {
        final Fragment result = new ChatFragment();
        result.setArguments(new Bundle());
        return result;
    }

    @Override
    protected ChatContract.Presenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a Navigator. The last
        // argument is true when the error alert is still in the child fragment manager after
        // recreation, so the presenter does not start loading again behind it.
        return new ChatPresenter(
                this,
                (ChatContract.Navigator) getActivity(),
                getMiddle(),
                getChildFragmentManager().findFragmentByTag(FM_TAG_CHAT_ERROR) != null
        );
    }

    @Nullable
    @Override
    public android.view.View onCreateView(final LayoutInflater inflater,
                                          final @Nullable ViewGroup container,
                                          final @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(final android.view.View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatContainer = (ViewGroup) findViewById(R.id.chat_container);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // Indeterminate because loading reports no percentage.
        loadingView.getProgressView().setIndeterminate(true);

        // When no style is configured, the layout keeps its XML appearance.
        Style style = getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle("screen_chat:chat");
        if (style != null) {
            StyleHelper.applyViewStyle(chatContainer, style);
            Style loadingStyle = style.getContentStyle(STYLE_LOADING);
            if (loadingStyle != null) {
                // Clears the background set in the layout first, so only the loading style decides
                // it.
                loadingView.setBackground(null);
                StyleHelper.applyViewStyle(loadingView, loadingStyle);
            }
            Style progressStyle = style.getContentStyle("progress:progress_");
            if (progressStyle != null) {
                loadingView.getProgressView().applyStyle(progressStyle);
            }
        }
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showChat(@NonNull final android.view.View layout) {
        // Drops any chat view that was added earlier before the new one goes in.
        chatContainer.removeAllViews();

        // The web view may still be attached to an earlier container, and addView throws
        // IllegalStateException for a view that already has a parent, so it is detached first.
        final ViewParent parent = layout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layout);
        }
        chatContainer.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showError() {
        // The tag lets createPresenter find this alert after recreation.
        Alert.builder()
                .requestId(ALERT_ID_CHAT_ERROR)
                .message(I18N.get("LOBBY_CHAT_ERROR"))
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
                .show(getChildFragmentManager(), FM_TAG_CHAT_ERROR);
    }

    @Override
    public void onAlertButtonClicked(
            int requestId,
            int buttonType,
            @Nullable Bundle extras
    ) {
        // Any button of this alert counts as closing it and ends the screen through the presenter.
        if (requestId == ALERT_ID_CHAT_ERROR) {
            presenter.onErrorClosed();
        }
    }
}
