/*
 * Pairs a tutorial page id with its tooltips; the list is held as passed, and toString reports its
 * size or "null".
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import java.util.List;

public class TutorialPage {

    public enum TUTORIAL_PAGE {
        platform, main, autoplay;
    }
	
	private String pageId;
	private List<TutorialTooltip> tooltips;
	
	public TutorialPage(String pageId, List<TutorialTooltip> tooltips) {
		this.pageId = pageId;
		this.tooltips = tooltips;
	}
	
	public String getPageId() {
		return pageId;
	}
	public List<TutorialTooltip> getTooltips() {
		return tooltips;
	}

    @Override
    public String toString() {
        return "\nId: " + pageId + ", tooltips: " + (tooltips == null ? "null" : tooltips.size()) + "\n";
    }
}
