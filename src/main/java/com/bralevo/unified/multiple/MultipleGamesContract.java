/*
 * Defines the contract between three parts: a screen that shows up to three games at once, a
 * model, and a presenter. The model records which numbered slot is big or small and what each slot
 * holds. The presenter reacts to lifecycle events, clicks and game events. It calls View methods
 * that name a slot by its Layout number, and it reads and updates the Model's LayoutState records.
 */
package com.bralevo.unified.multiple;

import android.support.annotation.IntDef;

import com.bralevo.middle.userservice.BrokenGames;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public interface MultipleGamesContract {

    /**
     * Slot operations on the UI side take a Layout number from 1 to 3, not a position; the Model
     * tracks which slot is currently big or small.
     */
    interface View {
        void launchGameInNewActivity(LaunchGameParams params);

        void updateGameState(@Layout int layout, LayoutState state);

        void switchGamesToLoginState();

        void setAvailableMultipleGames(List<LobbyGameInfo> games);

        void openGame(@Layout int layout, LobbyGameInfo game, boolean isRealMode);

        void closeGame(@Layout int layout);

        void minimizeGameToLeft(@Layout int layout);

        void minimizeGameToRight(@Layout int layout);

        void maximizeGame(@Layout int layout);

        void showBrokenGamesDialog(BrokenGames games);

        void showGameUnavailableMessage(List<String> gameNames, boolean isRealMode);

        void setQuickSwitchEnabled(boolean enable);

        void setLoadingView(boolean isEnabled);

        void openGameInfo(String gameCode);

        void showGamesWheel();
        void hideGamesWheel();

        void goToLobby();
    }

    /**
     * Maps the big, right small and left small roles to slot numbers and keeps one LayoutState per
     * slot.
     */
    interface Model {
        int getBigLayout();

        void setBigLayout(int layoutId);

        int getRightSmallLayout();

        void setRightSmallLayout(int layoutId);

        int getLeftSmallLayout();

        void setLeftSmallLayout(int layoutId);

        boolean isSmallLayout(int layoutId);

        boolean isRealMode();

        void setRealMode(boolean isRealMode);

        boolean isThirdGameEnabled();

        boolean isSkipBrokenGameCheck();

        void setSkipBrokenGameCheck(boolean isSkipBrokenGameCheck);

        LobbyGameInfo getPendingGame();

        LayoutState getBigLayoutState();

        LayoutState getRightSmallLayoutState();

        LayoutState getLeftSmallLayoutState();

        LayoutState getLayoutState(@Layout int layout);

        Map<Integer, LayoutState> getLayoutStates();
    }

    interface Presenter {

        List<LobbyGameInfo> getAvailableGames();

        int getNumberOfOpenedGames();

        void onLoggedIn();

        void onCreate();

        void onPause();

        void onResume();

        void onGameItemClicked(LobbyGameInfo gameInfo);

        void onAutoPlayStarted();

        void onAutoPlayStopped();

        void onFinishGame(int layout);

        void onGameStateChanged(@Layout int layout, boolean isAutoPlayInProgress);

        void onRightSmallGameClicked();

        void onLeftSmallGameClicked();

        void onRightSmallGameCloseClicked();

        void onLeftSmallGameCloseClicked();

        void onReplaceGame(LobbyGameInfo gameInfo, int closeLayout, int openLayout, boolean realMode);

        void checkBrokenGames();

        void onLaunchGameInNewScreen(LaunchGameParams gameParams);

        void onLaunchGameInNewScreenConfirmed(LaunchGameParams gameParams);
        
        void resumeBrokenGame(String gameId);

        void processBrokenGameLater();
    }

    /**
     * Source-only retention: lint can check that ints passed as layouts are one of the three
     * constants below, and there is no effect at run time.
     */
    @IntDef({LAYOUT_FIRST, LAYOUT_SECOND, LAYOUT_THIRD})
    @Retention(RetentionPolicy.SOURCE)
    @interface Layout {
    }

    int LAYOUT_FIRST = 1;
    int LAYOUT_SECOND = 2;
    int LAYOUT_THIRD = 3;

    /**
     * Mutable record for one slot. Its fields are package-private and the record is shared by
     * reference, so a write through getLayoutState is seen everywhere that slot's state is read.
     */
    class LayoutState {
        boolean isOpened;
        String gameId;
        boolean isAutoPlayInProgress;
        boolean isGameBusy;
        int engine;
        String gameName;

        /**
         * Puts every field back to the value a new LayoutState starts with, so a slot can be
         * reused for the next game.
         */
        void clearState() {
            isOpened = false;
            gameId = null;
            isAutoPlayInProgress = false;
            isGameBusy = false;
            engine = 0;
            gameName = null;
        }
    }
}
