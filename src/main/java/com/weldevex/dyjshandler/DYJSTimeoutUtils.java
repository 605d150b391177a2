/*
 * Implements script setTimeout and clearTimeout on a one-thread scheduler: each handle is recorded
 * as pending, a task fires after the delay, and if the handle was not cleared meanwhile the
 * script's global timeoutCallback is called with it. The handle map is only touched while holding
 * this object's monitor, so set, clear and the alarm never interleave.
 */
package com.weldevex.dyjshandler;

import android.util.SparseIntArray;

import com.weldevex.org.mozilla.javascript.Context;
import com.weldevex.org.mozilla.javascript.Function;
import com.weldevex.org.mozilla.javascript.RhinoException;
import com.weldevex.org.mozilla.javascript.Scriptable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * this class is in use for storing settimeout/clear timeout objects of DYscript. we will keep
 * storage of timers with the related handle.
 */

public class DYJSTimeoutUtils {

	private ScheduledExecutorService mScheduler;
	private Scriptable mScope;
	// handle -> 0 while pending, -1 once cleared; missing handles read as -2
	private SparseIntArray mTimeoutHandles = new SparseIntArray();

	public DYJSTimeoutUtils(Scriptable scope) {
		mScope = scope;
		// One worker thread runs every timer, so callbacks run one at a time on that thread.
		mScheduler = Executors.newScheduledThreadPool(1);
	}

	private void callLater(final int handle, int ms) {
		Runnable task = new Runnable() {

			public void run() {
				DYJSTimeoutUtils.this.timeoutAlarm(handle);
			}
		};
		mScheduler.schedule(task, ms, TimeUnit.MILLISECONDS);
	}

	private void timeoutAlarm(int handle) {
		synchronized (this) {
			// A stored 0 calls the callback and -1 means cleared, so the entry is only dropped; an
			// absent handle reads as -2, meaning it already fired or was never set, and nothing
			// happens.
			if (-2 != mTimeoutHandles.get(handle, -2)) {
				int ms = mTimeoutHandles.get(handle);
				// Removing the entry before the call makes each handle fire at most once; if the
				// same handle is set twice before firing, the second task finds no entry and does
				// nothing.
				mTimeoutHandles.delete(handle);
				if (ms < 0) {
					mTimeoutHandles.delete(handle);
				} else {
					Function function = (Function) mScope.get("timeoutCallback", mScope);
					Object[] params = { handle };
					exec(function, params);
				}

			}
		}
	}

	public void JS_setTimeout(int milisseconds, int handle) {
		synchronized (this) {
			mTimeoutHandles.put(handle, 0);
			callLater(handle, milisseconds);
		}
	}

	public void JS_clearTimeout(int handle) {

		synchronized (this) {
			if (-2 != mTimeoutHandles.get(handle, -2)) {
				// Only known handles are marked, so clearing one that already fired or never
				// existed leaves no entry behind.
				mTimeoutHandles.put(handle, -1);
			}
		}
	}

	private Object exec(Function function, Object[] params) {
		Object ret = null;
		Context ctx = this.openJsContext();
		try {
			// Rhino errors thrown by the callback are swallowed and give null; Context.exit in
			// finally balances the Context.enter made when opening the context.
			ret = function.call(ctx, mScope, mScope, params);
		} catch (RhinoException e) {
		} finally {
			Context.exit();
		}
		return ret;
	}

	private Context openJsContext() {
		Context jsContext = Context.enter();
		// Level -1 makes Rhino interpret scripts instead of compiling them to JVM bytecode; the
		// wrap setting passes Java strings and numbers to scripts as JavaScript primitives, not
		// wrapped Java objects.
		jsContext.setOptimizationLevel(-1);
		jsContext.getWrapFactory().setJavaPrimitiveWrap(false);

		return jsContext;

	}

}
