/*
 * Connects the automatic removal screen to the middle layer's game management. It feeds storage
 * sizes once the view exists, restores the saved removal switch and period on each resume, and
 * saves the changes the view reports. Period labels come from one localized plural pattern whose
 * {0} is replaced with the week count.
 */
package com.bralevo.unified.gamemanagement.auto;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.header.HeaderPresenter;

public class GameManagementAutoPresenter extends HeaderPresenter<GameManagementAutoContract.View,
        GameManagementAutoContract.Navigator> implements GameManagementAutoContract.Presenter {

    /**
     * Localized weeks pattern, loaded in the constructor; it is static, so every instance shares
     * the last loaded value.
     */
    private static String WEEKS_STRING;

    private final MiddleLayer middleLayer;

    public GameManagementAutoPresenter(GameManagementAutoContract.View view,
                                       GameManagementAutoContract.Navigator navigator,
                                       MiddleLayer middle) {
        super(view, navigator);
        this.middleLayer = middle;
        WEEKS_STRING = I18N.get("LOBBY_GAME_MANAGEMENT_AUTO_REMOVAL_WEEKS_PLURAL");
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        middleLayer.getGameManagement().getDownloadedGamesSize().subscribe(gameSizes -> {
            // Arguments in order: total space, used space minus games (40 used with 10 in games
            // gives 30), the games size twice, zero, and free space.
            view.setSizes(middleLayer.getGameManagement().getTotalSpace(),
                    middleLayer.getGameManagement().getUsedSpace() - gameSizes,
                    gameSizes, gameSizes, 0, middleLayer.getGameManagement().getFreeSpace());
            view.animateProgress();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        view.setAutoRemovalState(middleLayer.getGameManagement().getAutoRemovingStatus(),
                middleLayer.getGameManagement().getAutoRemovingPeriod(),
                WEEKS_STRING.replace("{0}", String.valueOf(middleLayer.getGameManagement().getAutoRemovingPeriod())));
        view.setAutoRemovalStatus(middleLayer.getGameManagement().getAutoRemovingStatus());
    }

    @Override
    public void setAutoRemovalStatus(boolean isAutoRemoval) {
        middleLayer.getGameManagement().setAutoRemovingStatus(isAutoRemoval);
        // Turning removal off resets the stored period to the configured default and shows it, so
        // re-enabling starts from that default.
        if (!isAutoRemoval) {
            middleLayer.getGameManagement().setAutoRemovingPeriod(middleLayer.getRepository().getAutoremovalConfig().getDefaultValue());
            view.setAutoRemovalState(isAutoRemoval, middleLayer.getRepository().getAutoremovalConfig().getDefaultValue(),
                    WEEKS_STRING.replace("{0}", String.valueOf(middleLayer.getRepository().getAutoremovalConfig().getDefaultValue())));
        }
    }

    @Override
    public void setAutoRemovalValue(int progress) {
        // The value already includes the minimum offset added by the fragment, so it is stored as
        // a week count.
        middleLayer.getGameManagement().setAutoRemovingPeriod(progress);
        view.setAutoRemovalState(middleLayer.getGameManagement().getAutoRemovingStatus(), progress,
                WEEKS_STRING.replace("{0}", String.valueOf(progress)));
    }
}
