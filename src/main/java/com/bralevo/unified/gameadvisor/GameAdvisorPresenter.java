/*
 * Loads advisor data for one game, builds a GameAdvisorModel from it off the main thread and
 * drives a tabbed view from that model. The model is saved to and restored from the instance-state
 * Bundle, so onStart only starts a load when no model exists yet; otherwise it sets up the view at
 * once. Tab and sub-tab handlers change selection and active-sub-item state on the model's items
 * and then ask the view to redraw. The temporary-hide flag lives in Settings and is pushed to the
 * view on each resume.
 */
package com.bralevo.unified.gameadvisor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.gameadvisor.GameAdvisorManager;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.gameadvisor.GameAdvisorData;
import com.bralevo.middle.settings.Settings;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameAdvisorPresenter extends GameAdvisorContract.Presenter {

    /**
     * Bundle key under which the model is stored as a Parcelable and read back in the constructor.
     */
    private static final String KEY_MODEL = "model";

    private final LobbyRepository lobbyRepository;

    private final GameAdvisorManager gameAdvisorManager;

    private final Settings settings;

    private final String gameId;

    /**
     * Null until it is restored or loaded. The tab handlers read it without a check, so they
     * expect tab events only after initializeView has run.
     */
    private GameAdvisorModel model;

    /**
     * Kept so onStop can cancel a load that is still running.
     */
    private Subscription dataSubscription;

    public GameAdvisorPresenter(@NonNull GameAdvisorContract.View view,
                                @NonNull GameAdvisorContract.Navigator navigator,
                                @NonNull MiddleLayer middleLayer,
                                @NonNull String gameId,
                                @Nullable Bundle savedInstanceState) {
        super(view, navigator, middleLayer);

        lobbyRepository = middleLayer.getLobbyRepository();
        settings = middleLayer.getSettings();
        gameAdvisorManager = middleLayer.getGameAdvisorManager();

        this.gameId = gameId;

        // A restored model lets onStart skip the data load entirely.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(KEY_MODEL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the view always shows the stored flag when the screen
        // returns.
        view.checkHideTemporarily(settings.isGameAdvisorTemporaryHidden());
    }

    @Override
    public void onStart() {
        super.onStart();

        // After a successful load the model stays set, so later starts only rebuild the view.
        if (model == null) {
            dataSubscription = gameAdvisorManager.getGameAdvisorData(gameId, true)
                    .observeOn(Schedulers.computation())
                    .map(new Func1<GameAdvisorData, GameAdvisorModel>() {
                        @Override
                        public GameAdvisorModel call(GameAdvisorData data) {
                            // Runs on the computation scheduler because of the observeOn above;
                            // only the subscriber below switches back to the main thread.
                            return GameAdvisorModel.create(lobbyRepository, gameId, data);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GameAdvisorModel>() {
                        @Override
                        public void call(GameAdvisorModel gameAdvisorModel) {
                            // Assigned before initializeView because that method reads the model.
                            model = gameAdvisorModel;
                            initializeView();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            // Only the message is shown and the model stays null, so the next
                            // onStart tries the load again.
                            if (t != null) {
                                view.showError(t.getMessage());
                            }
                        }
                    });
        } else {
            initializeView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling here stops a result from reaching the view after the screen has stopped;
        // onStart subscribes again if the model is still missing.
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
    }

    @Override
    void onSaveInstanceState(@NonNull Bundle outState) {
        // If the load had not finished, null is stored and the restored screen loads again.
        outState.putParcelable(KEY_MODEL, model);
    }

    @Override
    void onClose() {
        navigator.closeCurrentScreen();
    }

    @Override
    void onHideTemporarily(boolean hideTemporarily) {
        // Only persists the flag; onResume reads it back to the view.
        settings.setGameAdvisorTemporaryHidden(hideTemporarily);
    }

    @Override
    void onTabSelected(int position) {
        // Keeps exactly one root item selected: with items A, B, C and position 2, all three are
        // cleared and then only C is marked. The position must be a valid index into this list.
        final List<GameAdvisorModel.Item> items = model.getRootItemList();

        for (GameAdvisorModel.Item item: items) {
            item.setSelected(false);
        }

        items.get(position).setSelected(true);
        view.setCurrentContentItem(position);
    }

    @Override
    void onTabUnselected(int position) {}

    @Override
    void onTabReselected(int position) {
        final GameAdvisorModel.Item rootItem = model.getRootItemList().get(position);

        // Reselection matters only for tabs items, where it toggles between an active sub item's
        // page and the sub-tab list.
        if(rootItem.getItemType() == GameAdvisorModel.ITEM_TYPE_TABS) {
            final GameAdvisorModel.TabsItem rootTabItem = (GameAdvisorModel.TabsItem) rootItem;
            final GameAdvisorModel.Item activeSubItem = rootTabItem.getActiveSubItem();
            // Clearing the active sub item brings back the list, and marking that sub item
            // selected highlights it there.
            if(activeSubItem != null) {
                rootTabItem.setActiveSubItem(null);
                activeSubItem.setSelected(true);
            } else {
                // Restores the active sub item from the selected one. If several are selected the
                // last wins; if none is selected it stays null.
                for(GameAdvisorModel.Item subTabItem: rootTabItem.getSubItemList()) {
                    if(subTabItem.isSelected()) {
                        rootTabItem.setActiveSubItem(subTabItem);
                    }
                }

            }

            // Asks the view to redraw with the changed root items.
            view.refreshContent(model.getRootItemList());
        }
    }

    @Override
    void onSubTabClicked(@NonNull GameAdvisorModel.TabsItem rootItem, @NonNull GameAdvisorModel.Item subItem) {
        // Selects the parent tab and records the sub item, so the tabs item is now shown as that
        // sub item's content instead of the list.
        rootItem.setSelected(true);
        rootItem.setActiveSubItem(subItem);
        view.refreshContent(model.getRootItemList());
    }

    private void initializeView() {
        // Called on both the fresh-load and the restored path, so both end in the same view setup.
        view.hideTabsLayout(true);
        view.setupTabs(model.getSimilarGamesItem());
    }
}
