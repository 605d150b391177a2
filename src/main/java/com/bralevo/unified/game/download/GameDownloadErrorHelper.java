/*
 * Turns a game-download failure into a ready-to-show alert dialog fragment. createDialogFragment
 * tags a builder with the caller's request id, picks exactly one configure method from the error's
 * type, then builds. IO errors are further split by their message text and HTTP errors by status
 * code. Only the Wi-Fi and limit-reached alerts carry a custom positive button id and a negative
 * button, and the Wi-Fi alert also puts the game info into the dialog's extras under GAME_INFO.
 */
package com.bralevo.unified.game.download;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.downloadmanager.HttpException;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public final class GameDownloadErrorHelper {
    /**
     * Matched against the lower-cased exception message as substrings, so these must stay lower
     * case.
     */
    private static final String TEXT_NO_SPACE_LEFT = "no space left";
    private static final String TEXT_NOT_ENOUGH_SPACE = "not enough space";

    /**
     * Bundle key under which the Wi-Fi alert stores the GameInfo in the dialog's extras.
     */
    public static final String GAME_INFO = "gameInfo";

    /**
     * Positive-button ids given to the limit-reached and Wi-Fi alerts, so a result handler can
     * tell those choices apart from the plain OK buttons, which get no id here.
     */
    public static final int BUTTON_ID_GAME_MANAGEMENT = 1000;
    public static final int BUTTON_ID_CONTINUE_DOWNLOAD = 1001;

    /**
     * Static helpers only, so no instances are made.
     */
    private GameDownloadErrorHelper() {
    }

    @NonNull
    public static AlertDialogFragmentSupport createDialogFragment(int requestId, @Nullable Throwable error) {
        Alert.Builder builder = Alert.builder().requestId(requestId);

        // A null error gets the generic alert; null also fails every instanceof test below and
        // ends in the final else, which configures the same alert.
        if (error == null) {
            configureSomethingWentWrongAlert(builder);
        }

        if (error instanceof GameLayer.NoInternetException) {
            configureNoInternetAlert(builder);
        } else if (error instanceof GameLayer.OnlyWifiException) {
            configureUpdateOnWifiOnlyAlert(builder, ((GameLayer.OnlyWifiException) error).gameInfo);
        } else if (error instanceof GameLayer.GameLimitReachedException) {
            configureGamesLimitReachedAlert(builder);
        } else if (error instanceof TimeoutException || error instanceof UnknownHostException) {
            configureServerIsNotAvailableAlert(builder);
        } else if (error instanceof IOException) {
            String message = error.getMessage();

            if (null != message) {
                // Lower-casing lets "No space left on device" or "Not enough space" match the
                // constants regardless of case; a null message skips matching and falls to the
                // generic alert.
                message = message.toLowerCase();

                if (message.contains(TEXT_NO_SPACE_LEFT) || message.contains(TEXT_NOT_ENOUGH_SPACE)) {
                    configureNotEnoughSpaceAlert(builder);
                } else {
                    configureSomethingWentWrongAlert(builder);
                }
            } else {
                configureSomethingWentWrongAlert(builder);
            }
        } else if (error instanceof HttpException) {
            // Only a 404 is treated as the server being unavailable; any other HTTP status gets
            // the generic alert.
            if (((HttpException) error).getErrorCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                configureServerIsNotAvailableAlert(builder);
            } else {
                configureSomethingWentWrongAlert(builder);
            }
        } else {
            configureSomethingWentWrongAlert(builder);
        }

        return builder.build();
    }

    private static void configureNoInternetAlert(@NonNull Alert.Builder builder) {
        builder.message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"));
    }

    private static void configureUpdateOnWifiOnlyAlert(@NonNull Alert.Builder builder, GameInfo gameInfo) {
        Bundle bundle = new Bundle();

        // The GameInfo travels with the dialog so whoever handles BUTTON_ID_CONTINUE_DOWNLOAD can
        // read which game it was.
        bundle.putParcelable(GAME_INFO, gameInfo);

        builder.message(I18N.get("LOBBY_UPDATE_ON_WIFI_MESSAGE"))
                .extras(bundle)
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .positiveButtonId(BUTTON_ID_CONTINUE_DOWNLOAD)
                .positiveButton(I18N.get("LOBBY_POPUP_YES"));
    }

    private static void configureGamesLimitReachedAlert(@NonNull Alert.Builder builder) {

        builder.title(I18N.get("LOBBY_GAMES_LIMIT_REACHED_MESSAGE_TITLE"))
                .message(I18N.get("LOBBY_GAMES_LIMIT_REACHED_MESSAGE_TEXT"))
                .positiveButtonId(BUTTON_ID_GAME_MANAGEMENT)
                .positiveButton(I18N.get("LOBBY_GAMES_LIMIT_REACHED_GAME_MANAGEMENT_TEXT"))
                .negativeButton(I18N.get("LOBBY_GAMES_LIMIT_REACHED_DONT_DOWNLOAD_TEXT"));
    }

    private static void configureNotEnoughSpaceAlert(@NonNull Alert.Builder builder) {
        builder.message(I18N.get("LOBBY_NOT_ENOUGH_SPACE_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"));
    }

    private static void configureServerIsNotAvailableAlert(@NonNull Alert.Builder builder) {
        builder.message(I18N.get("LOBBY_SERVER_IS_NOT_AVAILABLE_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"));
    }

    private static void configureSomethingWentWrongAlert(@NonNull Alert.Builder builder) {
        builder.message(I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"));
    }
}
