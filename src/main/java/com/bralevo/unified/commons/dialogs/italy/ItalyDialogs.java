/*
 * Italy-specific dialogs. The mode-choice method returns an RxJava Observable of ModeChooseEvent,
 * and the four bring-money methods return an Observable of BringMoneyEvent, each taking an
 * ItalyModel as fieldsModel. The limit, transaction-result and autoplay-confirm methods return
 * void.
 */
package com.bralevo.unified.commons.dialogs.italy;

import android.app.Activity;

import rx.Observable;

public interface ItalyDialogs {

    Observable<ModeChooseEvent> showModeChooseDialog(Activity activity);

    Observable<BringMoneyEvent> showBringRealMoneyDialog(Activity activity, ItalyModel fieldsModel);

    Observable<BringMoneyEvent> showBringGameBonusDialog(Activity activity, ItalyModel fieldsModel);

    Observable<BringMoneyEvent> showBringMultiBonusesDialog(Activity activity, ItalyModel fieldsModel);

    Observable<BringMoneyEvent> showBringFsbDialog(Activity activity, ItalyModel fieldsModel);

    void showReachedLimitDialog(Activity activity, long amountCents);

    void showTransactionResult(Activity activity, long amountCents, String currencySign);

    void showAutoPlayConfirmDialog(Activity activity);
}
