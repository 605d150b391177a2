/*
 * Describes one tutorial tooltip: its id, header, text, screen position, width, arrows and group.
 * Only the header can change after construction. toString prints header, text, the position's x
 * and y, width, the arrow count or "null" when there is no arrow list, and the group; position is
 * read without a null check, so the tooltip must have a position when printed.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;

public class TutorialTooltip {

	public enum TOOLTIP {
		lines,
		line_bet,
		bet_max,
		autoplay,
		spin,
		autoplay_wheel,
		play_auto
	}

	private String id;
	private String header;
	private String text;
	private IPoint2D position;
	private Integer width;
	private List<TooltipArrow> arrows;
	// represents groups of the tooltips
    private String group;

	public TutorialTooltip(String id, String header, String text, IPoint2D position, Integer width,
			List<TooltipArrow> arrows, String group) {
		this.id = id;
		this.header = header;
		this.text = text;
		this.position = position;
		this.width = width;
		this.arrows = arrows;
		this.group = group;
	}

	public String getId() {
		return id;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public List<TooltipArrow> getArrows() {
		return arrows;
	}

	public String getText() {
		return text;
	}

	public IPoint2D getPosition() {
		return position;
	}

	public Integer getWidth() {
		return width;
	}

	public String getGroup() {
		return group;
	}

	@Override
	public String toString() {
		return "\n" + header +
				", " + text +
				", pos: [" + position.x() + "," + position.y() + "width" + width + "]" +
				", arrows: " + (arrows == null ? "null" : arrows.size()) +
				", group: " + group;
	}
}
