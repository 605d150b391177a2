/*
 * Request message carrying a coin value and an optional golden chips payload for a table game.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.messages.api.RequestMessage;

public class BaccaratCoinRequestData extends RequestMessage {

	/**
	 * Fixes the Java serialization identity, and changing it stops older serialized forms from
	 * deserializing.
	 */
	private static final long serialVersionUID = -3676008370668230357L;

	private Long coin;
	private GoldenChipsRequestData goldenChipsData;

	public BaccaratCoinRequestData(){
		// Both constructors pass 1 to RequestMessage, so every instance carries that value
		// whichever constructor builds it.
		super(1);
	}

	public BaccaratCoinRequestData(Long coin, GoldenChipsRequestData goldenChipsRequestData){
		super(1);
		this.coin = coin;
		this.goldenChipsData = goldenChipsRequestData;
	}

	public Long getCoin() {
		return coin;
	}

	public void setCoin(Long coin) {
		this.coin = coin;
	}

	public GoldenChipsRequestData getGoldenChipsData() {
		return goldenChipsData;
	}

	public void setGoldenChipsData(GoldenChipsRequestData goldenChipsData) {
		this.goldenChipsData = goldenChipsData;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The chips field is labelled goldenChipsRequestData in the output.
		return "BaccaratCoinRequestData [coin=" + coin + ", goldenChipsRequestData=" + goldenChipsData + "]";
	}

}
