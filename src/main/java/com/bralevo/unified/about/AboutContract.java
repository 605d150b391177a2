/*
 * Groups the about screen's MVP interfaces: the view only receives an AboutInfo to display, while
 * the presenter and navigator reuse header and common behavior unchanged.
 */
package com.bralevo.unified.about;

import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

public interface AboutContract {
    interface Model {

    }

    interface Presenter extends HeaderContract.Presenter {

    }

    interface View extends IView {
        void showInfo(AboutInfo aboutInfo);
    }

    interface Navigator extends ICommonNavigator {

    }
}
