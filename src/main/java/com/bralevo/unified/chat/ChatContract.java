/*
 * Groups the chat screen's three roles: the presenter hears when the error dialog closes, the view
 * toggles progress and shows the chat or an error, and the navigator closes the screen.
 */
package com.bralevo.unified.chat;

import android.support.annotation.NonNull;

import com.bralevo.unified.ui.INavigator;
import com.bralevo.unified.ui.IPresenter;
import com.bralevo.unified.ui.IView;

public interface ChatContract {

    interface Presenter extends IPresenter {

        void onErrorClosed();

    }

    interface View extends IView {

        void showProgress();

        void hideProgress();

        void showChat(@NonNull android.view.View layout);

        void showError();

    }

    interface Navigator extends INavigator {

        void closeCurrentScreen();

    }

}
