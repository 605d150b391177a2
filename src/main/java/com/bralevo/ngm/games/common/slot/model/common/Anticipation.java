/*
 * After each spin, decides which reels should play an anticipation effect and on which reels a
 * configured feature symbol can still complete a win. setup reads the "anticipation" entries of
 * the project configuration into per-symbol rules and caches, for every payline, the slot it uses
 * on each reel. calculate clears all flags, then walks the reels in stop order and counts matching
 * symbols for each rule, either along the active paylines or over whole configured reels.
 * isAnticipationStarted and isAnticipationStopped read those flags to find where a run of
 * anticipated reels begins and ends. setReelsStopOrder changes every index conversion, so the
 * order must be set before calculate for the flags to follow it.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.num.JMFloat;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Anticipation implements IAnticipation {

	/**
	 * One flag per display reel, true when that reel should play anticipation; the boxed elements
	 * start null and only become FALSE through the constructor's cancelAnticipation call, which
	 * unboxing readers such as isReelHasAnticipation rely on.
	 */
	protected Boolean[] anticipation;

	protected final List<SymbolAnticipationConfig> anticipationConfigList;
	/**
	 * For each feature symbol id, one flag per reel marking where that symbol still counts toward
	 * a reachable win; symbols missing from the map count as possible everywhere.
	 */
	protected Map<Integer, boolean[]> featureIndicator;

	/**
	 * Row per payline, column per reel: the payline's slot on that reel, or null when the line
	 * does not touch it; built only when the configuration has anticipation entries.
	 */
	protected Slot[][] slotsCache;
	/**
	 * Optional order in which reels stop, as display reel indices; null means left to right, so a
	 * sequence position equals the reel index.
	 */
	protected List<Integer> reelsStopOrder;

	/**
	 * Passed to the display's symbol matching, and used by isFeaturePossible(Slot) to also test a
	 * slot's original symbol.
	 */
	protected boolean checkOriginalSymbols;

	private interface CFG {
		String ANTICIPATION = "anticipation";
		String SYMBOL_ID = "symbol";
		String WIN_COUNT = "win_count";
		String REELS = "reels";
		String PAYLINE = "payline";
	}

	public Anticipation() {
		this(SlotGame.config().isCheckOriginalSymbols());
	}

	public Anticipation(boolean checkOriginalSymbols) {
		this.checkOriginalSymbols = checkOriginalSymbols;
		// Allocated before setup because setup sizes the per-symbol arrays and the payline cache
		// from its length.
		anticipation = new Boolean[getReelsCount()];

		anticipationConfigList = new ArrayList<>();
		featureIndicator = new HashMap<>();
		setup(Project.config());
		// Replaces the null Boolean elements with FALSE and clears the per-symbol arrays, so reads
		// are valid before the first calculate.
		cancelAnticipation();
	}

	/**
	 * Each entry needs symbol and win_count; payline defaults to false, and without payline a
	 * reels list is required, otherwise a RuntimeException stops parsing.
	 */
	public void setup(JMObject<JMNode> gameConfig) {
		if (gameConfig.contains(CFG.ANTICIPATION)) {
			JMArray<JMNode> config = JMM.toArray(gameConfig.get(CFG.ANTICIPATION));
			for (int i = 0; i < config.size(); i++) {
				JMObject<JMNode> anticipationCfg = (JMObject) config.get(i);
				int symbolId = anticipationCfg.getInt(CFG.SYMBOL_ID);
				int winCount = anticipationCfg.getInt(CFG.WIN_COUNT);
				List<Integer> reels = new ArrayList<>();
				JMArray<JMFloat> reelsArray = null;
				if (anticipationCfg.contains(CFG.REELS)) {
					reelsArray = (JMArray) anticipationCfg.get(CFG.REELS);
					for (int j = 0; j < reelsArray.size(); j++) {
						// Configured reels are 1-based and stored 0-based: [1, 3, 5] becomes [0,
						// 2, 4], then sorted.
						int reelNumber = reelsArray.getInt(j) - 1;
						reels.add(reelNumber);
					}
				}
				Collections.sort(reels);
				boolean payline = anticipationCfg.getBoolean(CFG.PAYLINE, false);
				if (!payline && reelsArray == null) {
					throw new RuntimeException("Cannot parse \"anticipation\" configuration: \"reels\" parameter should be specified if \"payline\" parameter is false");
				}
				SymbolAnticipationConfig symbolAnticipationConfig = new SymbolAnticipationConfig(symbolId, reels, winCount, payline);
				anticipationConfigList.add(symbolAnticipationConfig);
				// A repeated symbol id replaces the earlier array, so rules for the same symbol
				// share the latest one.
				featureIndicator.put(symbolId, new boolean[anticipation.length]);
			}

			List<Payline> lines = SlotGame.config().getPaylines();
			slotsCache = new Slot[lines.size()][anticipation.length];
			for (int i = 0; i < lines.size(); i++) {
				List<Slot> slots = lines.get(i).getSlots();
				for (Slot slot : slots) {
					// If a payline has two slots on one reel, the later one in its list takes the
					// cell.
					slotsCache[i][getReelIndex(slot)] = slot;
				}
			}
		}
	}

	@Override
	public Boolean[] getReelsAnticipation() {
		return anticipation;
	}

	@Override
	public boolean isReelHasAnticipation(int reelIndex) {
		return anticipation[reelIndex];
	}

	@Override
	public boolean isAvailable() {
		boolean available = false;
		Boolean[] reelsAnticipation = getReelsAnticipation();
		for (boolean value : reelsAnticipation) {
			if (value) {
				available = true;
				break;
			}
		}
		return available;
	}

	@Override
	public boolean isFeaturePossible(int symbolId, int reelIndex) {
		boolean[] possibleReels = featureIndicator.get(symbolId);
		// Symbols without a rule are never restricted, so the answer is true.
		return possibleReels != null ? possibleReels[reelIndex] : true;
	}

	@Override
	public boolean isFeaturePossible(Slot slot) {
		int idx = getReelIndex(slot);
		IDisplay display = SlotGame.engine().getDisplay();
		// && binds tighter than ||, so the original symbol is tried only when the current one
		// fails, checkOriginalSymbols is set and the slot has an original symbol.
		return isFeaturePossible(display.getSymbolPayoutId(slot), idx)
			|| checkOriginalSymbols && display.hasOriginalSymbol(slot)
			&& isFeaturePossible(display.getOriginalSymbolPayoutId(slot), idx);
	}

	protected boolean isFeatureAvailable(int symbolId) {
		// A rule is skipped only for the scatter symbol during free spins when the configuration
		// does not support more free spins.
		return symbolId != SlotGame.config().getScatterSymbolId() || !SlotGame.state().isFreeSpins() || SlotGame.config().isMoreFreeSpinsSupported();
	}

	//set anticipation based on configuration
	@Override
	public void calculate(IDisplay display, IBet bet) {
		// Flags from the previous spin are cleared first, because each rule below only ever sets
		// flags to true.
		cancelAnticipation();

		for (SymbolAnticipationConfig cfg : anticipationConfigList) {
			if (isFeatureAvailable(cfg.getSymbolId())) {
				boolean[] possibleReels = featureIndicator.get(cfg.getSymbolId());
				// Payline rules count symbols along each active line (the first bet.getLines()
				// lines); all other rules, including payline ones when the math pattern is not
				// paylines, count over whole configured reels.
				if (cfg.isPayline() && SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES) {
					for (int i = 0; i < bet.getLines(); i++) {
						// Position on the line of the earliest non-matching slot seen so far, or
						// -1 while none is known.
						int minSymbolIndex = -1;
						Slot[] reelSlots = slotsCache[i];
						List<Slot> slots = SlotGame.config().getPaylines().get(i).getSlots();
						int count = 0; //number of symbols found
						int remained = slots.size(); //number of symbols to check
						for (int j = 0; j < anticipation.length; j++) {
							int index = getReelIndex(j);
							if (reelSlots[index] != null) {
								int slotIndex = slots.indexOf(reelSlots[index]);
								// Reels are visited in stop order, so with a custom order a line's
								// slots arrive out of position; slots after the earliest known
								// mismatch are ignored.
								if (minSymbolIndex <= -1 || slotIndex <= minSymbolIndex) {
									remained--;
									//set anticipation on last expected reel if possible
									if (!SlotGame.settings().isTurbo() && count == cfg.getWinCount() - 1) {
										//with random reel stops check only if symbols before their first occurrence are stopped
										if (reelsStopOrder != null) {
											int n;
											if (minSymbolIndex > -1) {
												n = minSymbolIndex;
											} else {
												n = slots.size();
											}
											int k;
											// Advances k over the line positions before n while
											// each one is this slot or lies on a reel already
											// stopped; k ends at the first position still
											// spinning.
											for (k = 0; k < n && (k == slotIndex || isReelStopped(getReelIndex(slots.get(k)), index)); k++) ;
											// Flags only when every position left of this slot has
											// stopped: with order [0, 2, 1, 3, 4], win count 3 and
											// matches on reels 0 and 2, reel 1 is flagged because
											// k stops at 3 and 1 <= 3.
											if (slotIndex <= k) {
												anticipation[index] = true;
											}
										} else {
											anticipation[index] = true;
										}
									}
									if (display.isSymbolPayoutIdMatches(reelSlots[index], cfg.getSymbolId(), checkOriginalSymbols)) {
										count++;
										// The reel is marked possible only if the slots left on
										// the line could supply the rest, e.g. win count 3, count
										// 1 and 4 slots remaining gives 2 <= 4.
										if (cfg.getWinCount() - count <= remained) {
											possibleReels[index] = true;
										}
									} else {
										if (reelsStopOrder == null) {
											// With left-to-right stopping, a mismatch ends this
											// line's scan, since later slots are not counted past
											// it.
											break;
										} else {
											if (minSymbolIndex == -1 || slotIndex < minSymbolIndex) {
												minSymbolIndex = slotIndex;
												// Fewer than win-count positions precede the
												// mismatch, so this line can no longer reach the win
												// count.
												if (minSymbolIndex < cfg.getWinCount()) {
													break;
												}
												//recalculate remained and count based on minSymbolIndex
												remained = 0;
												count = 0;
												// Recounts from the line's start up to the mismatch:
												// positions on reels not yet stopped are still to
												// come, and stopped matching ones are already found.
												for (int k = 0; k < slotIndex; k++) {
													Slot slot = slots.get(k);
													if (!isReelStopped(getReelIndex(slot), index)) {
														remained++;
													} else if (display.isSymbolPayoutIdMatches(slot, cfg.getSymbolId(), checkOriginalSymbols)) {
														count++;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					// Counts matches over the configured reels in stop order; remained is how many
					// configured reels are still to be visited.
					int count = 0; //number of symbols found
					int remained = cfg.getReels().size(); //number of symbols to check
					for (int j = 0; j < anticipation.length; j++) {
						int index = getReelIndex(j);
						// Example: reels [0, 2, 4] and win count 3 with matches on reels 0 and 2
						// leave count at 2 on reaching reel 4, so reel 4 is flagged unless turbo
						// is on.
						if (cfg.getReels().contains(index)) {
							remained--;
							//set anticipation on last expected reel if possible
							if (!SlotGame.settings().isTurbo() && count == cfg.getWinCount() - 1) {
								anticipation[index] = true;
							}
							Slot[] slots = getReelSlots(index);
							// Every row of the reel is checked, so several matches on one reel
							// each raise count.
							for (Slot slot : slots) {
								if (display.isSymbolPayoutIdMatches(slot, cfg.getSymbolId(), checkOriginalSymbols)) {
									count++;
									if (cfg.getWinCount() - count <= remained) {
										possibleReels[index] = true;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean isAnticipationStarted(int reelIndex) {
		return isAnticipationStarted(reelIndex, Collections.emptyList());
	}

	@Override
	public boolean isAnticipationStarted(int reelIndex, Collection<Integer> lockedReels) {
		boolean started = false;
		// True when this reel has no anticipation but the next reel to stop, skipping locked
		// reels, has it, which marks where an anticipation run begins; the last reel in stop order
		// always gives false.
		int reelSeqIndex = getReelSeqIndex(reelIndex);
		if (reelSeqIndex < anticipation.length - 1 && !anticipation[reelIndex]) {
			int nextReelIndex;
			// Steps forward in stop order past locked reels; with a stop order, running off its
			// end yields -1 and ends the loop.
			do {
				reelSeqIndex++;
				nextReelIndex = getReelIndex(reelSeqIndex);
			} while (nextReelIndex != -1 && lockedReels.contains(nextReelIndex));
			// The bound check covers the case where every later reel was locked.
			if (reelSeqIndex < anticipation.length && anticipation[nextReelIndex]) {
				started = true;
			}
		}
		return started;
	}

	@Override
	public boolean isAnticipationStopped(int reelIndex) {
		return isAnticipationStopped(reelIndex, Collections.emptyList());
	}

	@Override
	public boolean isAnticipationStopped(int reelIndex, Collection<Integer> lockedReels) {
		// True when this reel has anticipation and the next non-locked reel to stop does not, or
		// when it is the last reel, marking the end of a run; a reel without anticipation gives
		// false.
		boolean stopped = true;
		if (anticipation[reelIndex]) {
			int reelSeqIndex = getReelSeqIndex(reelIndex);
			if (reelSeqIndex != anticipation.length - 1) {
				int nextReelIndex;
				do {
					reelSeqIndex++;
					nextReelIndex = getReelIndex(reelSeqIndex);
				} while (nextReelIndex != -1 && lockedReels.contains(nextReelIndex));
				if (reelSeqIndex < anticipation.length && anticipation[nextReelIndex]) {
					stopped = false;
				}
			}
		} else {
			stopped = false;
		}
		return stopped;
	}

	@Override
	public void cancelAnticipation() {
		Arrays.fill(anticipation, Boolean.FALSE);
		for (Map.Entry<Integer, boolean[]> entry : featureIndicator.entrySet()) {
			Arrays.fill(entry.getValue(), false);
		}
	}

	@Override
	public List<SymbolAnticipationConfig> getConfig() {
		// Returns the live list, so changes made by callers affect later calculate calls.
		return anticipationConfigList;
	}

	@Override
	public SymbolAnticipationConfig getConfigById(int payoutId) {
		// The first rule with the id is returned, or null if there is none.
		for (SymbolAnticipationConfig config : anticipationConfigList) {
			if (config.getSymbolId() == payoutId) {
				return config;
			}
		}
		return null;
	}

	@Override
	public void setReelsStopOrder(List<Integer> reelsStopOrder) {
		this.reelsStopOrder = reelsStopOrder;
	}

	/**
	 * Counts configured reels from sequence position i to the end of the stop order; without an
	 * order it counts from i's place in the sorted reel list, e.g. reels [1, 2, 4] and i = 2 gives
	 * 3 - 1 = 2.
	 */
	protected int getReelsRemained(int i, SymbolAnticipationConfig cfg) {
		int count;
		if (reelsStopOrder == null) {
			count = cfg.getReels().size() - cfg.getReels().indexOf(i);
		} else {
			count = 0;
			for (int j = i; j < reelsStopOrder.size(); j++) {
				if (cfg.getReels().contains(reelsStopOrder.get(j))) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public Slot[] getReelSlots(int reelIndex) {
		// Builds fresh slots for every row using that reel's own display height, so the result
		// length follows the reel.
		Slot[] slots = new Slot[SlotGame.engine().getDisplay().getHeight(reelIndex)];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new Slot(reelIndex, i);
		}
		return slots;
	}

	@Override
	public int getReelIndex(Slot slot) {
		return slot.getX();
	}

	//This method converts sequential number of stopped reel to its index on display (according to reels stop order)
	@Override
	public int getReelIndex(int i) {
		// Without a stop order the position is returned unchanged; with one, positions outside it
		// map to -1.
		if (reelsStopOrder != null) {
			if (i >= 0 && i < reelsStopOrder.size()) {
				i = reelsStopOrder.get(i);
			} else {
				i = -1;
			}
		}
		return i;
	}

	//This method converts reel index to its sequential number of stopped reel (according to reels stop order)
	@Override
	public int getReelSeqIndex(int i) {
		// Returns -1 for a reel missing from the stop order.
		return reelsStopOrder != null ? reelsStopOrder.indexOf(i) : i;
	}

	@Override
	public boolean isReelStopped(int index, int current) {
		// A reel counts as stopped when it stops no later than current, current included: with no
		// order, reel 2 is stopped while reel 3 stops, and reel 4 is not.
		boolean stopped = true;
		if (reelsStopOrder == null) {
			if (index > current) {
				stopped = false;
			}
		} else {
			if (reelsStopOrder.indexOf(index) > reelsStopOrder.indexOf(current)) {
				stopped = false;
			}
		}
		return stopped;
	}

	@Override
	public int getReelsCount() {
		// Uses the reel symbols matrix length when a matrix is configured, otherwise the display
		// width.
		return SlotGame.config().getReelSymbolsMatrix() != null ? SlotGame.config().getReelSymbolsMatrix().length
			: SlotGame.config().getDisplayWidth();
	}

}
