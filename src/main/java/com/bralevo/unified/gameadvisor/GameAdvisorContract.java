package com.bralevo.unified.gameadvisor;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.ui.IView;

import java.util.List;

/**
 * The game advisor screen: tabs of similar games and pages for the game being played.
 */
public interface GameAdvisorContract {

    /**
     * The view shows one tab per item, reports which tab is selected and pages through the content
     * items.
     */
    interface View extends IView {
        void setupTabs(@NonNull List<GameAdvisorModel.Item> itemList);

        void refreshContent(@NonNull List<GameAdvisorModel.Item> itemList);

        void hideTabsLayout(boolean hide);

        int getSelectedTabPosition();

        void setCurrentContentItem(int position);

        void checkHideTemporarily(boolean needHide);

        void showError(String errorDescription);
    }

    interface Navigator extends ICommonNavigator {
    }

    /**
     * The presenter drives the tabs and pages and reaches other screens through the navigator.
     */
    abstract class Presenter extends BasePresenterWithGameItem<View, Navigator> {

        Presenter(View view, Navigator navigator, MiddleLayer middleLayer) {
            super(view, navigator, middleLayer, "Game Advisor");
        }

        abstract void onSaveInstanceState(@NonNull Bundle outState);

        abstract void onClose();

        abstract void onHideTemporarily(boolean hideTemporarily);

        abstract void onTabSelected(int position);

        abstract void onTabUnselected(int position);

        abstract void onTabReselected(int position);

        /**
         * rootItem is the tabs item that holds subItem.
         */
        abstract void onSubTabClicked(@NonNull GameAdvisorModel.TabsItem rootItem, @NonNull GameAdvisorModel.Item subItem);
    }
}
