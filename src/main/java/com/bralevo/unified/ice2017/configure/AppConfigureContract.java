/*
 * Defines the three roles of the layout configuration screen. The view lists the current layout
 * and the alternatives, the presenter receives the chosen layout, and the navigator reacts once it
 * is applied.
 */
package com.bralevo.unified.ice2017.configure;

import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import java.util.List;

public interface AppConfigureContract {

    interface Navigator extends HeaderContract.Navigator {
        void applyNewLayout();
    }

    interface Presenter extends HeaderContract.Presenter {
        void onLayoutSelected(LayoutInfo layoutInfo);
    }

    interface View extends IView {
        void showLayouts(LayoutInfo currentLayout, List<LayoutInfo> layouts);
    }

}
