/*
 * Holds the minimum and maximum stake for each of eleven side bets as nullable Long values, plus a
 * list of progressive coin sizes, as a plain IData carrier. Values enter and leave only through
 * paired getters and setters, which store and return exactly what they are given. Nothing here
 * checks that a minimum is at or below its maximum, that values are non-negative, or that both
 * ends of a pair are present, so any such rule must be applied by whoever fills or reads the
 * object. The toString override exists for logging and is marked GwtIncompatible, the annotation
 * GWT uses to leave members out of client compilation.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class SidebetLimits implements IData 
{
	/**
	 * The limits are boxed Longs, so a freshly built object has every limit null until its setter
	 * runs; null stays distinct from a limit of zero, and callers unboxing a getter result into a
	 * long will throw on an unset limit.
	 */
	private Long playerMinBet;
	private Long playerMaxBet;
	private Long dealerMinBet;
	private Long dealerMaxBet;
	private Long twentyOnePlusThreeMinBet;
	private Long twentyOnePlusThreeMaxBet;
	private Long busterMinBet;
	private Long busterMaxBet;
	private Long luckyLuckyMinBet;
	private Long luckyLuckyMaxBet;
	private Long top3MinBet;
	private Long top3MaxBet;
	private Long pocketBonusMinBet;
	private Long pocketBonusMaxBet;
	private Long tripsPlusMinBet;
	private Long tripsPlusMaxBet;
	private Long bustBonanzaMinBet;
	private Long bustBonanzaMaxBet;
	private Long freeFortuneMinBet;
	private Long freeFortuneMaxBet;
	private Long perfectPairMinBet;
	private Long perfectPairMaxBet;

	/**
	 * Stored by reference: the setter keeps the caller's list and the getter hands back that same
	 * list, so later changes made through either side show up here and in toString.
	 */
	private List<Long> progressiveCoinSizes;

	/**
	 * Returns whatever the setter last stored, or null if it was never called; the same holds for
	 * every getter in this class.
	 */
	public Long getPlayerMinBet() 
	{
		return playerMinBet;
	}

	/**
	 * Accepts null and any value, including one above the matching maximum, because the setters do
	 * no checking.
	 */
	public void setPlayerMinBet(Long playerMinBet) 
	{
		this.playerMinBet = playerMinBet;
	}

	public Long getPlayerMaxBet() 
	{
		return playerMaxBet;
	}

	public void setPlayerMaxBet(Long playerMaxBet) 
	{
		this.playerMaxBet = playerMaxBet;
	}

	public Long getDealerMinBet() 
	{
		return dealerMinBet;
	}

	public void setDealerMinBet(Long dealerMinBet) 
	{
		this.dealerMinBet = dealerMinBet;
	}

	public Long getDealerMaxBet() 
	{
		return dealerMaxBet;
	}

	public void setDealerMaxBet(Long dealerMaxBet) 
	{
		this.dealerMaxBet = dealerMaxBet;
	}

	public Long getTwentyOnePlusThreeMinBet() 
	{
		return twentyOnePlusThreeMinBet;
	}

	public void setTwentyOnePlusThreeMinBet(Long twentyOnePlusThreeMinBet) 
	{
		this.twentyOnePlusThreeMinBet = twentyOnePlusThreeMinBet;
	}

	public Long getTwentyOnePlusThreeMaxBet() 
	{
		return twentyOnePlusThreeMaxBet;
	}

	public void setTwentyOnePlusThreeMaxBet(Long twentyOnePlusThreeMaxBet) 
	{
		this.twentyOnePlusThreeMaxBet = twentyOnePlusThreeMaxBet;
	}

	public Long getBusterMinBet() 
	{
		return busterMinBet;
	}

	public void setBusterMinBet(Long busterMinBet) 
	{
		this.busterMinBet = busterMinBet;
	}

	public Long getBusterMaxBet() 
	{
		return busterMaxBet;
	}

	public void setBusterMaxBet(Long busterMaxBet) 
	{
		this.busterMaxBet = busterMaxBet;
	}

	public Long getLuckyLuckyMinBet() 
	{
		return luckyLuckyMinBet;
	}

	public void setLuckyLuckyMinBet(Long luckyLuckyMinBet) 
	{
		this.luckyLuckyMinBet = luckyLuckyMinBet;
	}

	public Long getLuckyLuckyMaxBet() 
	{
		return luckyLuckyMaxBet;
	}

	public void setLuckyLuckyMaxBet(Long luckyLuckyMaxBet) 
	{
		this.luckyLuckyMaxBet = luckyLuckyMaxBet;
	}

	public Long getTop3MinBet() 
	{
		return top3MinBet;
	}

	public void setTop3MinBet(Long top3MinBet) 
	{
		this.top3MinBet = top3MinBet;
	}

	public Long getTop3MaxBet() 
	{
		return top3MaxBet;
	}

	public void setTop3MaxBet(Long top3MaxBet) 
	{
		this.top3MaxBet = top3MaxBet;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes coin sizes
	 * alters this object's state.
	 */
	public List<Long> getProgressiveCoinSizes() 
	{
		return progressiveCoinSizes;
	}

	/**
	 * Passing null clears the coin sizes, and getProgressiveCoinSizes then returns null rather
	 * than an empty list.
	 */
	public void setProgressiveCoinSizes(List<Long> progressiveCoinSizes) 
	{
		this.progressiveCoinSizes = progressiveCoinSizes;
	}

	public Long getPocketBonusMinBet()
	{
		return pocketBonusMinBet;
	}

	public void setPocketBonusMinBet(Long pocketBonusMinBet)
	{
		this.pocketBonusMinBet = pocketBonusMinBet;
	}

	public Long getPocketBonusMaxBet()
	{
		return pocketBonusMaxBet;
	}

	public void setPocketBonusMaxBet(Long pocketBonusMaxBet)
	{
		this.pocketBonusMaxBet = pocketBonusMaxBet;
	}

	public Long getTripsPlusMinBet()
	{
		return tripsPlusMinBet;
	}

	public void setTripsPlusMinBet(Long tripsPlusMinBet)
	{
		this.tripsPlusMinBet = tripsPlusMinBet;
	}

	public Long getTripsPlusMaxBet()
	{
		return tripsPlusMaxBet;
	}

	public void setTripsPlusMaxBet(Long tripsPlusMaxBet)
	{
		this.tripsPlusMaxBet = tripsPlusMaxBet;
	}

	public Long getBustBonanzaMinBet()
	{
		return bustBonanzaMinBet;
	}

	public void setBustBonanzaMinBet(Long bustBonanzaMinBet)
	{
		this.bustBonanzaMinBet = bustBonanzaMinBet;
	}

	public Long getBustBonanzaMaxBet()
	{
		return bustBonanzaMaxBet;
	}

	public void setBustBonanzaMaxBet(Long bustBonanzaMaxBet)
	{
		this.bustBonanzaMaxBet = bustBonanzaMaxBet;
	}

	public Long getFreeFortuneMinBet()
	{
		return freeFortuneMinBet;
	}

	public void setFreeFortuneMinBet(Long freeFortuneMinBet)
	{
		this.freeFortuneMinBet = freeFortuneMinBet;
	}

	public Long getFreeFortuneMaxBet()
	{
		return freeFortuneMaxBet;
	}

	public void setFreeFortuneMaxBet(Long freeFortuneMaxBet)
	{
		this.freeFortuneMaxBet = freeFortuneMaxBet;
	}

	public Long getPerfectPairMinBet()
	{
		return perfectPairMinBet;
	}

	public void setPerfectPairMinBet(Long perfectPairMinBet)
	{
		this.perfectPairMinBet = perfectPairMinBet;
	}

	public Long getPerfectPairMaxBet()
	{
		return perfectPairMaxBet;
	}

	public void setPerfectPairMaxBet(Long perfectPairMaxBet)
	{
		this.perfectPairMaxBet = perfectPairMaxBet;
	}

	/**
	 * The GwtIncompatible marker keeps this method out of GWT-compiled code, so client-side code
	 * compiled that way falls back to the inherited Object toString.
	 */
	@GwtIncompatible
	@Override
	public String toString() 
	{
		// Concatenates every field into one bracketed line; null fields print as the text null,
		// and the coin size list prints through its own toString, for example [5, 10, 25].
		return "SidebetLimits [playerMinBet=" + playerMinBet + ", playerMaxBet=" + playerMaxBet + ", dealerMinBet="
				+ dealerMinBet + ", dealerMaxBet=" + dealerMaxBet + ", twentyOnePlusThreeMinBet="
				+ twentyOnePlusThreeMinBet + ", twentyOnePlusThreeMaxBet=" + twentyOnePlusThreeMaxBet
				+ ", busterMinBet=" + busterMinBet + ", busterMaxBet=" + busterMaxBet + ", luckyLuckyMinBet="
				+ luckyLuckyMinBet + ", luckyLuckyMaxBet=" + luckyLuckyMaxBet + ", top3MinBet" + top3MinBet
				+ ", top3MaxBet=" + top3MaxBet+ ", progressiveCoinSizes" + progressiveCoinSizes
				+ ", pocketBonusMinBet" + pocketBonusMinBet
				+ ", pocketBonusMaxBet" + pocketBonusMaxBet
				+ ", tripsPlusMinBet" + tripsPlusMinBet
				+ ", tripsPlusMaxBet" + tripsPlusMaxBet
				+ ", bustBonanzaMinBet" + bustBonanzaMinBet
				+ ", bustBonanzaMaxBet" + bustBonanzaMaxBet
				+ ", freeFortuneMinBet" + freeFortuneMinBet
				+ ", freeFortuneMaxBet" + freeFortuneMaxBet
				+ ", perfectPairMinBet" + perfectPairMinBet
				+ ", perfectPairMaxBet" + perfectPairMaxBet
				+ "]";
	}
	
	
}
