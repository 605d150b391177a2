/*
 * Implements the ItalyDialogs entry points by turning each request into a BringDialog, a
 * ChooseModeDialog or an Alert. Each bring method builds a BringStrategy from the application
 * context and the ItalyModel, passes it to BringDialog.show and returns the strategy's event
 * stream. The mode chooser returns the ChooseModeDialog stream. The alert methods build localized
 * messages, format cent amounts through the Lobby held in the only field, and hand the builder to
 * showAlert, which picks the fragment manager.
 */
package com.bralevo.unified.dialogs.italy;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bralevo.middle.Lobby;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent;
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.italy.bring.BringDialog;
import com.bralevo.unified.dialogs.italy.bring.BringFSBStrategy;
import com.bralevo.unified.dialogs.italy.bring.BringGameBonusesStrategy;
import com.bralevo.unified.dialogs.italy.bring.BringRealMoneyStrategy;
import com.bralevo.unified.dialogs.italy.bring.BringStrategy;
import com.bralevo.unified.dialogs.italy.bring.MultiBringStrategy;

import rx.Observable;

public class ItalyDialogsImpl implements ItalyDialogs {

    /**
     * Used only to format cent amounts for the alert messages.
     */
    private final Lobby lobby;

    public ItalyDialogsImpl(@NonNull Lobby lobby) {
        this.lobby = lobby;
    }

    @Override
    public Observable<BringMoneyEvent> showBringRealMoneyDialog(@NonNull Activity activity, @NonNull ItalyModel context) {
        // The strategy receives the application context rather than the Activity, so a strategy
        // kept beyond the dialog does not hold on to the Activity.
        return BringDialog
                .show(activity.getFragmentManager(), new BringRealMoneyStrategy(activity.getApplicationContext(), context));
    }

    @Override
    public Observable<BringMoneyEvent> showBringGameBonusDialog(@NonNull Activity activity, @NonNull ItalyModel context) {
        return BringDialog
                .show(activity.getFragmentManager(), new BringGameBonusesStrategy(activity.getApplicationContext(), context));
    }

    @Override
    public Observable<BringMoneyEvent> showBringFsbDialog(@NonNull Activity activity, @NonNull ItalyModel context) {
        return BringDialog
                .show(activity.getFragmentManager(), new BringFSBStrategy(activity.getApplicationContext(), context));
    }

    @Override
    public Observable<BringMoneyEvent> showBringMultiBonusesDialog(@NonNull Activity activity, @NonNull ItalyModel context) {
        // Both sub-strategies share the application context and model with the combined one. The
        // free-spin strategy is passed before the game-bonus strategy.
        final Context appContext = activity.getApplicationContext();
        final BringStrategy gameBonusStrategy = new BringGameBonusesStrategy(appContext, context);
        final BringStrategy fsbStrategy = new BringFSBStrategy(appContext, context);
        final MultiBringStrategy mergedStrategy = new MultiBringStrategy(appContext, context, fsbStrategy, gameBonusStrategy);
        return BringDialog
                .show(activity.getFragmentManager(), mergedStrategy);
    }

    @Override
    public void showTransactionResult(@NonNull Activity activity, long cents, @NonNull String sessionCode) {
        // The session code goes into {1} and the money into {0}. Cents are divided by 100d before
        // formatting, so 12345 cents reach formatMoney as 123.45.
        Alert.Builder alertBuilder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_ITALY_TRANSACTION_RESULT)
                .message(I18N.get("GAMEUI_IT_TRANSMISSION_SYCCESS")
                        .replace("{1}", sessionCode)
                        .replace("{0}", lobby.formatMoney(cents / 100d)))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"));
        showAlert(activity, "transactionResultDialog", alertBuilder);
    }

    @Override
    public void showReachedLimitDialog(@NonNull Activity activity, long limit) {
        // limit is in cents like the transaction amount, so a limit of 50000 is formatted from
        // 500.0. The single positive button carries the YES text rather than OK.
        Alert.Builder alertBuilder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_ITALY_REACHED_LIMIT)
                .message(I18N.get("GAMEUI_IT_LIMIT_REACHED").replace("{0}", lobby.formatMoney(limit / 100d)))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_POPUP_YES"));
        showAlert(activity, "reachedLimitDialog", alertBuilder);
    }

    @Override
    public void showAutoPlayConfirmDialog(Activity activity) {
        // Offers OK and Cancel with separate button ids, so the handler for this request id can
        // tell confirmation from refusal.
        Alert.Builder alertBuilder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_AUTO_PLAY_CONFIRM_DIALOG)
                .message(I18N.get("GAMEUI_IT_AUTOPLAY_DIALOG_MESSAGE"))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"));
        showAlert(activity, "autoPlayConfirmDialog", alertBuilder);
    }

    @Override
    public Observable<ModeChooseEvent> showModeChooseDialog(@NonNull Activity activity) {
        // Unlike the alerts, this always uses the platform FragmentManager, as the bring dialogs
        // do.
        return ChooseModeDialog.show(activity.getFragmentManager());
    }

    /**
     * A FragmentActivity gets the alert through its support FragmentManager, and any other
     * Activity through the platform one. The tag names the dialog in whichever manager is used.
     */
    private void showAlert(@NonNull Activity activity, @Nullable String tag, @NonNull Alert.Builder alertBuilder) {
        if (activity instanceof FragmentActivity) {
            alertBuilder.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        } else {
            alertBuilder.show(activity.getFragmentManager(), tag);
        }

    }
}
