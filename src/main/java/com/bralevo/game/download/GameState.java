/*
 * Lifecycle states of a game, with helpers that translate a download item's state into a game
 * state and tell update states apart. The mapping keeps update-related states when the download is
 * queued, running or paused, so an update is not reported as a fresh download.
 */
package com.bralevo.game.download;

import com.bralevo.middle.downloadmanager.DownloadItem;

public enum GameState {

    Non, Downloaded, Downloading, Paused, Failed, Installing, Installed,
    Deleting, CheckingUpdate, WaitingForUpdate, Updating, InstallingUpdate;

    public static GameState mapFromDownloadState(GameState gameState, DownloadItem.State downloadItemState) {
        GameState update;
        // Canceled, Failed and Downloaded map directly regardless of the current game state; any
        // download state not listed falls back to Non.
        switch (downloadItemState) {
            case Canceled:
                update = Non;
                break;
            case InQueue:
                // For example, a queued item while the game is Updating becomes WaitingForUpdate,
                // while a queued item for an Installed game becomes Downloading.
                switch (gameState) {
                    case CheckingUpdate:
                        update = CheckingUpdate;
                        break;
                    case Updating:
                    case WaitingForUpdate:
                        update = WaitingForUpdate;
                        break;
                    default:
                        update = Downloading;
                }
                break;
            case Downloaded:
                update = Downloaded;
                break;
            case Downloading:
                switch (gameState) {
                    case CheckingUpdate:
                        update = CheckingUpdate;
                        break;
                    // A running or waiting update that reports Downloading becomes Updating.
                    case Updating:
                    case WaitingForUpdate:
                        update = GameState.Updating;
                        break;
                    default:
                        update = Downloading;
                }
                break;
            case Failed:
                update = Failed;
                break;
            case Paused:
                // Pausing during an update yields WaitingForUpdate rather than Paused, so the game
                // still counts as an update in isUpdate.
                switch (gameState) {
                    case CheckingUpdate:
                        update = CheckingUpdate;
                        break;
                    case Updating:
                    case WaitingForUpdate:
                        update = WaitingForUpdate;
                        break;
                    default:
                        update = Paused;
                }
                break;
            default:
                update = Non;
        }
        return update;
    }

    public static boolean isUpdate(GameState state) {
        switch (state) {
            case CheckingUpdate:
            case WaitingForUpdate:
            case Updating:
            case InstallingUpdate:
                return true;
            default:
                return false;
        }
    }
}
