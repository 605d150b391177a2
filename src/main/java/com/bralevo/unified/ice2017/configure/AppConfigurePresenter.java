/*
 * Presenter that loads layouts when the screen resumes and applies the one the user picks.
 * onResume splits the stored layouts into the current one and all the others and hands both to the
 * view. A selection is applied through Layouts before the navigator is told.
 */
package com.bralevo.unified.ice2017.configure;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.header.HeaderPresenter;

import java.util.ArrayList;
import java.util.List;

public class AppConfigurePresenter extends HeaderPresenter<AppConfigureContract.View, AppConfigureContract.Navigator>
        implements AppConfigureContract.Presenter {

    private Layouts layouts;

    public AppConfigurePresenter(AppConfigureContract.View view, AppConfigureContract.Navigator navigator,
                                 MiddleLayer middleLayer) {
        super(view, navigator);
        this.layouts = middleLayer.getLayouts();
    }

    @Override
    public void onResume() {
        LayoutInfo currentLayout = layouts.getCurrentLayout();
        List<LayoutInfo> layoutsList = new ArrayList<>();
        for (LayoutInfo layoutInfo : layouts.getLayouts()) {
            // Compares by reference, so only the exact instance returned by getCurrentLayout is
            // left out. Every other entry keeps its original order.
            if (layoutInfo != currentLayout) {
                layoutsList.add(layoutInfo);
            }
        }
        view.showLayouts(currentLayout, layoutsList);
    }

    @Override
    public void onLayoutSelected(LayoutInfo layoutInfo) {
        // The layout is applied before applyNewLayout runs, so the navigator already sees the new
        // layout as current.
        this.layouts.applyLayout(layoutInfo.getId());
        navigator.applyNewLayout();
    }
}
