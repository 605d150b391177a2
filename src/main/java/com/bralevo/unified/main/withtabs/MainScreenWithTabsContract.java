/*
 * Groups the three roles of the tabbed main screen. The view renders the category tabs, home or
 * category content and the search control. The presenter, extending the header presenter, receives
 * tab, search and app-configure-button events. The navigator, extending the header navigator,
 * opens app configuration.
 */
package com.bralevo.unified.main.withtabs;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import java.util.List;

public class MainScreenWithTabsContract {
    public interface View extends IView {
        void showCategories(List<Category> categories);

        /**
         * Lets the presenter show the category-controls search only when neither header already
         * offers one.
         */
        boolean isSearchShownInHeader();

        void showHome();

        void showCategory(Category category);

        void showSearch();

        void hideSearch();
    }

    public interface Presenter extends HeaderContract.Presenter {
        void homeClicked();

        void categoryClicked(Category category);

        void init();

        void appConfigureButtonClicked();

        void appConfigureButtonStateChanged(boolean isClosed);

        /** The search button of the category controls was tapped. */
        void onSearchClicked();
    }

    public interface Navigator extends HeaderContract.Navigator {

        void openAppConfigure();
    }
}
