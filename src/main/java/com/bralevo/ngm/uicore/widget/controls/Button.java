/*
 * Text button with a grey background whose sizes come from cached text bounds plus text padding.
 * onTextDataInvalidated refreshes two caches, the whole text and its first character, before the
 * base handling runs. Minimum height uses the first character, preferred size uses the whole text,
 * and the maximum equals the preferred size.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class Button extends ButtonBase {

	private IPoint2D boundsText = new Point2D();
	private IPoint2D boundsFirstChar = new Point2D();
	
	public Button(final String text) {
		setBackground(new Background("#ccc"));
		setText(text);
	}
	
	public Button(){
		this("");
	}
	
	@Override
	protected void onTextDataInvalidated() {
		if (hasText()){
			// A wrap width of -1 means no wrapping, so the text is measured on one unbounded line.
			boundsText.set(getTextFormat().getBounds(getText(), getWrapWidth() == -1.0f ? Float.MAX_VALUE : getWrapWidth()));
			// The first character's height gives a one-line minimum height.
			boundsFirstChar.set(getTextFormat().getBounds(getText().substring(0, 1), Float.MAX_VALUE));
		} else {
			boundsText.set(Point2D.ZERO);
			boundsFirstChar.set(Point2D.ZERO);
		}
		super.onTextDataInvalidated();
	}

	@Override
	protected float computeMinHeight(final float width) {
		float pad = getTextPadding().height();
		// If text fitting enabled we cant calculate minHeight correctly
		if (!isTextFitEnabled() && hasText()) {
			pad += boundsFirstChar.y();
		}
		return pad;
	}

	@Override
	protected float computePrefWidth(final float height) {
		float pad = getTextPadding().width();
		// Without text the preferred width is the padding, but at least 1.
		return (!hasText()) ? Math.max(1f, pad) : boundsText.x() + pad;
	}

	@Override
	protected float computePrefHeight(final float width) {
		float pad = getTextPadding().height();
		if (hasText()) {
			// When no wrap width is set but a width is offered, the text is measured wrapped at
			// that width instead of using the cache.
			if (getWrapWidth() == -1 && width != -1) {
				pad += getTextFormat().getBounds(getText(), width).y();	
			} else {
				pad += boundsText.y();	
			}
		}
		return pad;
	}

	@Override
	protected float computeMaxWidth(final float height) {
		// Max equals pref, so a layout cannot grow the button past its content.
		return prefWidth(height);
	}

	@Override
	protected float computeMaxHeight(final float width) {
		return prefHeight(width);
	}
	
}
