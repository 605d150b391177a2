/*
 * Progress tracker interface with a Simple implementation that stores the latest done and total
 * pair and fires an optional finish handler.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.concurrent.Handler;

public interface Progress {
	
	public float getDone();

	public float getTotal();

	public void update(float done, float total);

	public static class Simple implements Progress {

		float done;
		float total;
		Handler<Void> onFinish;

		public Simple() {
		}

		public Simple(Handler<Void> onFinish) {
			this.onFinish = onFinish;
		}

		@Override
		public void update(float done, float total) {
			this.done = done;
			this.total = total;
			// Fires on every update where done equals total, not just the first, and also on
			// update(0, 0); a null handler skips the call.
			if (done == total && onFinish != null) {
				onFinish.handle(null);
			}
		}

		@Override
		public float getDone() {
			return done;
		}

		@Override
		public float getTotal() {
			return total;
		}

	}

}
