package com.bralevo.nativeclient.games.event.adapter;

/**
 * Holds loading progress as a whole percent; any fraction from the source event has already been
 * dropped.
 */
public class LoadingResourceEventAdapter {
	/**
	 * Resources loading progress.
	 *
	 * @see com.bralevo.ngm.uicore.events.common.ProgressEvent
	 */
	private int percent;

	/**
	 * The value is stored as given, with no range check.
	 */
	public LoadingResourceEventAdapter(int percent) {
		this.percent = percent;
	}

	/**
	 * Returns loading percentage.
	 */
	public int getPercent() {
		return percent;
	}
}
