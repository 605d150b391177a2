/*
 * Defines the contract between the manual game management screen and its presenter. The view shows
 * progress, the game list or an empty state, a removal approval dialog, the game limit, the
 * Wi-Fi-only setting and storage sizes. The presenter receives selection, deletion, approval and
 * setting changes.
 */
package com.bralevo.unified.gamemanagement.manual;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.PresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.ui.IView;

import java.util.List;

public class GameManagementManualContract {

    public interface View extends IView {
        void showProgress();
        void hideProgress();
        void animateProgress();

        void showNoGames();
        void showGames(List<LobbyGameInfo> games);
        void showApproveDialog(List<LobbyGameInfo> games);

        /**
         * Passes the current limit together with the lowest and highest values allowed.
         */
        void setLimit(int limitValue, int minLimit, int maxLimit);
        void setWifiOnly(boolean wifiOnly);

        void setSizes(long totalSize, long installedSize, long downloadedSize, long updateSize, long cacheSize, long freeSize);
    }

    public interface Presenter extends PresenterWithGameItem {
        void approveRemoveGamesClicked(List<LobbyGameInfo> games);
        void deleteGamesClicked(List<LobbyGameInfo> games);
        void gamesSelectionChanged(List<LobbyGameInfo> games);

        void onWifiOnlyChanged(boolean wifiOnly);
        void onGameLimitChanged(int newLimit);
    }

    public interface Navigator extends ICommonNavigator {
    }

}
