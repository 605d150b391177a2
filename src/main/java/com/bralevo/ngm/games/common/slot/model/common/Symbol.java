/*
 * Holds a slot symbol's ids, group, display order and a list of image slices, where index 0 is the
 * plain slice and higher indices are blurred variants. The constructor stores the values and then
 * builds the slice list through Resources, so slice lookup must already work when a symbol is
 * created. Callers pick a variant by blurring level, and levels outside the list are clamped to
 * its ends.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

public class Symbol {
	
	public static final String BLURRED_STATE_KEY = "blurred";

	protected int id;
	protected int payoutId;
	protected String sysName;
	protected String group;
	protected String sliceId;
	protected int order;
	/**
	 * Filled by initSlices; a slice's position in the list is its blurring level.
	 */
	private List<Slice> slices = new ArrayList<>();
	
	public Symbol(int id, int payoutId, String sysName, String group, String sliceId, int order) {
		this.id = id;
		this.payoutId = payoutId;
		this.sysName = sysName;
		this.group = group;
		this.sliceId = sliceId;
		this.order = order;
		initSlices();
	}
	
	//***************************************************
	// SYMBOL BLURRING
	//***************************************************
	
	protected void initSlices() {
		// Clearing first lets a repeated call rebuild the list instead of appending to it.
		slices.clear();
		slices.add(Resources.slice(sliceId));
		String blurredSliceId = Resources.stateId(sliceId, BLURRED_STATE_KEY); 
		Slice slice = Resources.slice(blurredSliceId);
		// When no single blurred slice exists, numbered state ids 1, 2, 3 and so on are looked up
		// and added until the first lookup returns null.
		if (slice == null) {
			int i  = 1;
			while ((slice = Resources.slice(Resources.stateId(blurredSliceId, String.valueOf(i++)))) != null) {
				slices.add(slice);
			}
		} else {
			slices.add(slice);
		}
	}

	//***************************************************
	// GETTERS
	//***************************************************
	
	public int getId() {
		return id;
	}
	public Integer getPayoutId() {
		return payoutId;
	}
	public String getSysName() {
		return sysName;
	}
	public String getGroup() {
		return group;
	}
	public String getSliceId() {
		return sliceId;
	}
	public int getOrder() {
		return order;
	}
	public Slice getSlice() {
		return getSlice(0);
	}
	public Slice getSlice(int blurringLevel) {
		// Example with three slices: level -2 returns index 0 and level 7 returns index 2.
		return slices.isEmpty() ? null : slices.get(limitBlurringLevel(blurringLevel));
	}	
	public List<Slice> getSlices() {
		// The live list is returned, so a caller's changes alter what getSlice returns.
		return slices;
	}
	private int limitBlurringLevel(int blurringLevel) {
		if (blurringLevel < 0) {
			blurringLevel = 0;
		} else if (blurringLevel >= slices.size()) {
			blurringLevel = slices.size() - 1;
		}
		return blurringLevel;
	}

	//***************************************************
	// OBJECT OVERRIDES
	//***************************************************

	@Override
	public String toString() {
		return "[" + 
				"id: "		+ id		+ ", "	+
				"payoutId: "+ payoutId	+ ", "	+
				"sysName: '"+ sysName	+ "', "	+
				"group: '"	+ group		+ "', "	+
				"slice: '"	+ sliceId	+ "'"	+
				" ]";
	}

}
