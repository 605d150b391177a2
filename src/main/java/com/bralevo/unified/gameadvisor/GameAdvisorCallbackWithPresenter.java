package com.bralevo.unified.gameadvisor;

import android.support.annotation.NonNull;

import com.bralevo.unified.common.GameItemCallbackWithPresenter;
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorAdapterCallback;

/**
 * Passes the advisor pages' game tile and sub-tab events to the advisor presenter.
 */
public class GameAdvisorCallbackWithPresenter extends GameItemCallbackWithPresenter implements GameAdvisorAdapterCallback {

    /**
     * The same presenter is also handed to the base class, which passes on game tile events. This
     * field serves the sub-tab clicks.
     */
    private final GameAdvisorContract.Presenter presenter;

    public GameAdvisorCallbackWithPresenter(GameAdvisorContract.Presenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onSubTabClicked(@NonNull GameAdvisorModel.TabsItem parentItem, @NonNull GameAdvisorModel.Item subItem) {
        presenter.onSubTabClicked(parentItem, subItem);
    }
}
