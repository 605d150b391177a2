/*
 * Contract between the Italian-regulation screens and their data: server streams for user balance,
 * table balance and game-mode replies, reads of a cached model, game-mode selection and sending,
 * and moving money or free spins to the table.
 */
package com.bralevo.gameplatform.regulations.italian.data;

import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel.Balance;

import rx.Observable;
import rx.Single;

public interface DataSource {
	Observable<Balance> observeUserBalance();

	Single<Balance> updateUserBalance();

	Observable<TableBalance> getTableBalance();

	Observable<ItalyGameModeResponse> observeItalyGameModeResponse();

	ItalyModel getModel();

	Balance getBalance();

	int getSelectedGameMode();

	void changeGameMode(int which);

	void sendGameMode();

	/**
	 * The Single emits a string returned by the server for the transfer.
	 */
	Single<String> bringMoney(long amountInCents, int fsbCount);

    boolean isChangeModeNotificationShowed();

	void onChangeModeNotificationShowed();

	long getLimit();

	long getTransferredAmount();

    boolean hasFreeSpins();
}
