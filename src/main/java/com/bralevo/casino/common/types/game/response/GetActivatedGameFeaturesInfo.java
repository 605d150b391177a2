/*
 * Info response listing activated game features as a count plus a list of names.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GetActivatedGameFeaturesInfo implements IInfo {

	/**
	 * featureAmount is set separately from featureNames, and nothing keeps it equal to the list's
	 * size.
	 */
	private Integer featureAmount;
	private List<String> featureNames;

	public Integer getFeatureAmount() {
		return featureAmount;
	}
	public void setFeatureAmount(Integer featureAmount) {
		this.featureAmount = featureAmount;
	}
	public List<String> getFeatureNames() {
		return featureNames;
	}
	public void setFeatureNames(List<String> featureNames) {
		this.featureNames = featureNames;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Brace-style output with no parent text, since the class implements IInfo directly.
		final StringBuilder sb = new StringBuilder("GetActivatedGameFeaturesInfo{");
		sb.append("featureAmount=").append(featureAmount);
		sb.append(", featureNames=").append(featureNames);
		sb.append('}');
		return sb.toString();
	}
}
