/*
 * Rebuilds the lobby sections each time the screen resumes and whenever the middle layer reports a
 * config change while the screen is started. A rebuild filters the lobby content's sections,
 * clears the view, lets a new SectionsBuilder add them and then triggers the appearance animation.
 * The other methods map user actions onto the navigator, the settings, the more-apps model or the
 * download manager.
 */
package com.bralevo.unified.main;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.webkit.ExternalPageParams;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainScreenPresenter extends BasePresenterWithGameItem<MainScreenContract.View, MainScreenContract.Navigator>
        implements MainScreenContract.Presenter {

    private final LobbyRepository lobbyRepository;
    private Subscription subscription;

    public MainScreenPresenter(MainScreenContract.View view, MainScreenContract.Navigator navigator,
                               MiddleLayer middleLayer) {
        super(view, navigator, middleLayer, "Games Grid/List");
        this.lobbyRepository = middleLayer.getLobbyRepository();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is created only here, so onStop expects onStart to have run first.
        subscription = middleLayer.getConfigChangedObservable()
                .subscribe(this.onSuccess);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    private void updateUi() {
        // A new builder is created on every refresh, so no builder state carries over between
        // rebuilds.
        SectionsBuilder sectionsBuilder = new SectionsBuilder(view, lobbyRepository, middleLayer.getSettings(), middleLayer.getGameLayer());

        // Sections pass through the content filter before any of them are built.
        List<Section> sections = middleLayer.getContentFilter().filterItems(lobbyRepository.getContent().getSections());
        // Order matters: clearing first stops a refresh from adding sections on top of the old
        // ones, and the animation runs only once all sections are in place.
        view.clearVisualState();
        sectionsBuilder.buildSections(sections);
        view.animateAppearanceIfNeeded();
    }

    /**
     * A config change carries no data; each emission triggers a full rebuild.
     */
    Action1 onSuccess = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            updateUi();
        }
    };

    @Override
    public void categoryClicked(Category category) {
        navigator.openCategory(category);
    }

    @Override
    public void onMoreClicked(Category category, List<LobbyGameInfo> games) {
        // Copied because the navigator method takes an ArrayList.
        navigator.openCategory(category, new ArrayList<>(games));
    }

    @Override
    public void headerClicked() {
        view.scrollContentUp();
    }

    @Override
    public void promotionBannerClicked(PromotionItem promotionItem) {
        navigator.handlePromotionClick(promotionItem);
    }

    @Override
    public void promotionsMoreButtonClicked() {
        navigator.openImsPage(UrlType.PROMOTIONS, I18N.get("LOBBY_PROMOTIONS_SCREEN_TITLE"));
    }

    @Override
    public void appConfigureButtonClicked() {
        navigator.openAppConfigure();
    }

    @Override
    public void appConfigureButtonStateChanged(boolean isClosed) {
        middleLayer.getSettings().setAppConfigureButtonClosed(isClosed);
    }

    @Override
    public void onItemClick(AppInfo appModel, DownloadItem downloadItem) {
        if (appModel.isInstalled()) {
            navigator.openExternalApp(appModel.getApplicationId());
        } else {
            // For an app that is not installed, a null download item or null file list makes the
            // click do nothing.
            if (downloadItem != null && downloadItem.getFiles() != null) {
                if (downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                    // A finished download installs its first file.
                    AndroidUtils.installApplication(downloadItem.getFiles().get(0), view.getContext());
                } else if (AndroidUtils.isGooglePlayLink(appModel.getGooglePlayLink())) {
                    AndroidUtils.openInGooglePlay(view.getContext(), appModel.getGooglePlayLink());
                } else {
                    middleLayer.getMoreAppsModel().downloadApp(appModel, downloadItem);
                }
            }
        }
    }

    @Override
    public void onProgressClick(DownloadItem downloadItem) {
        // Only the Paused state resumes; every other state is sent to pauseDownload.
        if (downloadItem.getState().equals(DownloadItem.State.Paused)) {
            DownloadManager.Companion.get().download(downloadItem);
        } else {
            DownloadManager.Companion.get().pauseDownload(downloadItem);
        }
    }

    @Override
    public void onMoreInfoClicked(String url) {
        navigator.openUrlInNativeWebView(new ExternalPageParams(url));
    }

    @Override
    public void onGameTourClicked(GameTourModel gameTour) {
        navigator.openGameTour(gameTour);
    }

    @Override
    public void onShowGameToutInfoClicked() {
        view.showMessageDialog(I18N.get("LOBBY_GAME_TOUR_INFO_MESSAGE"));
    }
}
