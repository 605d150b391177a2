package com.bralevo.gameplatform.event.regulation;

/**
 * Tells whether the limit regulation panel is shown.
 */
public class SpainPanelVisibilityEvent {

    /**
     * True when the limit regulation panel is shown.
     */
    private boolean mIsVisible;

    public SpainPanelVisibilityEvent(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
