/*
 * Builds the Italian-regulation data layer on one mutable ItalyModel, which the network callbacks
 * fill and the getters read back. User balance arrives after each regulator login: bonus balances
 * are fetched, then the free-spin coin size if there are free spins, and the results are written
 * into the model as cent amounts. updateUserBalance refreshes only the balance, while the table
 * balance and game-mode replies are passed through from network event streams. Game-mode changes
 * stay local until sendGameMode pushes them, and bringMoney stores the code the server returns.
 */
package com.bralevo.gameplatform.regulations.italian.data;

import android.support.v4.util.Pair;

import com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo;
import com.bralevo.casino.common.types.game.response.TableBalanceInfo;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse;
import com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse;
import com.bralevo.casino.gateway.game.messages.TableBalanceResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel.Balance;
import com.bralevo.unified.utils.Logger;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Provides data to ui
 */

public class DataSourceImpl implements DataSource {
	private static final String TAG = "DataSourceImpl";
	/**
	 * Single model shared by every method here; the Rx callbacks write it and the synchronous
	 * getters read whatever was written last, so getters return defaults until a balance has
	 * arrived.
	 */
	private ItalyModel model = new ItalyModel(10 * 10000);
	private ComponentProvider componentProvider;
	private final Lobby lobby;

	public DataSourceImpl(final ComponentProvider componentProvider, Lobby lobby) {
		this.componentProvider = componentProvider;
		model.setCurrencySign(lobby.getCurrencySign());
		this.lobby = lobby;
	}

	@Override
	public Observable<Balance> observeUserBalance() {
		// Nothing is emitted until a RegulatorLoginResponse arrives, and each later login response
		// starts a fresh bonus fetch and emits a new Balance.
		Observable<RegulatorLoginResponse> loginResponseObservable = componentProvider.getNetworkManager().registerEventHandler(RegulatorLoginResponse.class);
		return loginResponseObservable.flatMap(new Func1<RegulatorLoginResponse, Observable<Balance>>() {
			@Override
			public Observable<Balance> call(final RegulatorLoginResponse loginResponse) {
				String gameCode = componentProvider.getGameContext().getCurrentGameCode();
				return ItRx.getBonusesByContext(componentProvider.getNetworkManager(), gameCode)
					.flatMap(new Func1<GetBonusesByContextResponse, Single<Pair<GetBonusesByContextResponse, FreeSpinsBonusCoinsizeResponse>>>() {
						@Override
						public Single<Pair<GetBonusesByContextResponse, FreeSpinsBonusCoinsizeResponse>> call(final GetBonusesByContextResponse bonusesByContextResponse) {
							// When the current game is not allowed in bonus mode, the free-spin
							// count and bonus balance are zeroed in the response itself, so the
							// model shows no bonus and the coin-size request below is skipped.
							if (!lobby.getRegulationManager().gameAvailableInBonusMode(gameCode)) {
								bonusesByContextResponse.getData().setFsbBalance(0);
								bonusesByContextResponse.getData().setFunBalance(0.d);
							}
							// Coin size is requested only for a positive free-spin count;
							// otherwise the pair carries null, which the next step checks before
							// setting the price.
							if (bonusesByContextResponse.getData().getFsbBalance() > 0)
								return ItRx.getFreeSpinsBonusCoinSize(componentProvider.getNetworkManager())
									.map(new Func1<FreeSpinsBonusCoinsizeResponse, Pair<GetBonusesByContextResponse, FreeSpinsBonusCoinsizeResponse>>() {
										@Override
										public Pair<GetBonusesByContextResponse, FreeSpinsBonusCoinsizeResponse> call(final FreeSpinsBonusCoinsizeResponse freeSpinsBonusCoinsizeResponse) {
											return new Pair<>(bonusesByContextResponse, freeSpinsBonusCoinsizeResponse);
										}
									});
							else
								return Single.just(new Pair<>(bonusesByContextResponse, null));
						}
					})
					.map(new Func1<Pair<GetBonusesByContextResponse, FreeSpinsBonusCoinsizeResponse>, Balance>() {
						@Override
						public Balance call(final Pair<GetBonusesByContextResponse, FreeSpinsBonusCoinsizeResponse> pair) {
							final GetBonusesByContextResponse bonusesByContextResponse = pair.first;
							final FreeSpinsBonusCoinsizeResponse freeSpinsBonusCoinsizeResponse = pair.second;
							model.setLoginInfo(loginResponse.getData());
							GetBonusesByContextInfo data = bonusesByContextResponse.getData();
							// Server amounts are decimals; multiplying by 100 and rounding gives
							// cents, e.g. 3.5 becomes 350, and rounding instead of casting avoids
							// losing a cent to floating-point error.
							long gameBonusBalance = Math.round(data.getFunBalance() * 100);
							long fsbCount = data.getFsbBalance();
							long realMoneyBalance = Math.round(data.getMonetaryBalance() * 100);

							model.setBalance(new Balance(realMoneyBalance, gameBonusBalance, fsbCount));
							Logger.d(TAG, "balance from server: " + model.getBalance().toString());

							if (freeSpinsBonusCoinsizeResponse != null) {
								// The price is the product of the first three coin-size entries
								// parsed as integers, e.g. "1", "10", "2" gives 20; fewer than
								// three entries or a non-numeric one throws inside map, which ends
								// the stream with an error.
								model.setFsbPrice(Integer.parseInt(freeSpinsBonusCoinsizeResponse.getData().getFsbCoinsize().get(0)) *
										Integer.parseInt(freeSpinsBonusCoinsizeResponse.getData().getFsbCoinsize().get(1)) *
										Integer.parseInt(freeSpinsBonusCoinsizeResponse.getData().getFsbCoinsize().get(2)));
							}
							// The transferred total mixes cents already moved with the free spins
							// moved, converted to coins by the model, and is kept as the value
							// getTransferredAmount returns.
							long totalTransferInCents = loginResponse.getData().getTotalTransferAmountInCents().longValue();
							long totalTransferFSB = loginResponse.getData().getTotalTransferFSBs();
							long brought = totalTransferInCents + model.spinsToCoins(totalTransferFSB);
							model.setBrought(brought);
							return model.getBalance();
						}
					}).toObservable();
			}
		});
	}

	@Override
	public Single<Balance> updateUserBalance() {
		// One-shot refresh: unlike observeUserBalance it does not apply the bonus-mode zeroing and
		// leaves the free-spin price and transferred total as they were.
		String gameCode = componentProvider.getGameContext().getCurrentGameCode();
		return ItRx.getBonusesByContext(componentProvider.getNetworkManager(), gameCode)
			.map(new Func1<GetBonusesByContextResponse, Balance>() {
				@Override
				public Balance call(GetBonusesByContextResponse bonusesByContextResponse) {
					final GetBonusesByContextInfo data = bonusesByContextResponse.getData();
					long gameBonusBalance = Math.round(data.getFunBalance() * 100);
					long fsbCount = data.getFsbBalance();
					long realMoneyBalance = Math.round(data.getMonetaryBalance() * 100);

					model.setBalance(new Balance(realMoneyBalance, gameBonusBalance, fsbCount));
					Logger.d(TAG, "balance from server: " + model.getBalance().toString());
					return model.getBalance();
				}
			});
	}

	@Override
	public Observable<TableBalance> getTableBalance() {
		Observable<TableBalanceResponse> tableBalanceResponseObservable =
			componentProvider.getNetworkManager().registerEventHandler(TableBalanceResponse.class);
		return tableBalanceResponseObservable.map(new Func1<TableBalanceResponse, TableBalance>() {
			@Override
			public TableBalance call(final TableBalanceResponse tableBalanceResponse) {
				final TableBalanceInfo tableBalanceData = tableBalanceResponse.getData();
				final long money = tableBalanceData.getBalance().longValue();
				// A missing free-spin count is read as 0, so TableBalance always holds a number.
				final int fsb = tableBalanceData.getFreeSpinsCount() != null ? tableBalanceData.getFreeSpinsCount() : 0;
				return new TableBalance(money, fsb);
			}
		});
	}

	@Override
	public Observable<ItalyGameModeResponse> observeItalyGameModeResponse() {
		return componentProvider.getNetworkManager().registerEventHandler(ItalyGameModeResponse.class);
	}

	@Override
	public ItalyModel getModel() {
		return model;
	}

	@Override
	public ItalyModel.Balance getBalance() {
		return model.getBalance();
	}

	@Override
	public int getSelectedGameMode() {
		return model.getSelectedMode();
	}

	/**
	 * Changing the mode clears the notification flag so the change notice can be shown again; the
	 * server is not told until sendGameMode.
	 */
	@Override
	public void changeGameMode(int which) {
		model.setSelectedMode(which);
		model.setNotificationShowed(false);
	}

	@Override
	public void sendGameMode() {
		// The reply and any error are both dropped; passing an error handler keeps RxJava from
		// raising OnErrorNotImplementedException when the call fails.
		ItRx.sendGameMode(componentProvider.getNetworkManager(), model.getSelectedMode()).subscribe(new Action1<ItalyGameModeResponse>() {
			@Override
			public void call(ItalyGameModeResponse response) {
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	@Override
	public Single<String> bringMoney(long amountInCents, int count) {
		// The window id is taken from the core helper and handed to ItRx, whose call body ignores
		// it.
		return ItRx.tableMoneyTransaction(componentProvider.getNetworkManager(), componentProvider.getCoreManager().getCoreHelper().getWindowId(), amountInCents, count)
			.map(new Func1<TableMoneyTransactionResponse, String>() {
				@Override
				public String call(final TableMoneyTransactionResponse tableMoneyTransactionResponse) {
					return tableMoneyTransactionResponse.getData().getLastRopCode();
				}
			})
			.doOnSuccess(new Action1<String>() {
				@Override
				public void call(String s) {
					model.setRopCode(s);
				}
			});
	}

	@Override
	public boolean isChangeModeNotificationShowed() {
		return model.isChangeModeNotificationShowed();
	}

	@Override
	public void onChangeModeNotificationShowed() {
		model.setNotificationShowed(true);
	}

	@Override
	public long getLimit() {
		return model.getLimit();
	}

	@Override
	public long getTransferredAmount() {
		return model.getBrought();
	}

	@Override
	public boolean hasFreeSpins() {
		// True only when the balance reports free spins and a positive price was set from the
		// coin-size reply, so this stays false before the first login balance with free spins.
		return model.getBalance().hasFreeSpins() && model.getFsbPrice() > 0;
	}

}
