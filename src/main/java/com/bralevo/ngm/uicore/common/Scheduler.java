/*
 * Runs one-shot delayed actions on a timer and lets all pending actions be paused, resumed or
 * cancelled together. Each Task registers itself in tasks when built and removes itself when it
 * runs or is cancelled, so tasks holds only pending work. Pausing cancels the timer handles and
 * records pauseTime; resuming subtracts the time already waited from each task's remaining delay
 * and schedules it again. A task created while paused waits untouched until resume.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.Essentials;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.List;

/**
 * Class for scheduling actions with time interval
 *
 */
public class Scheduler {

	private final Timer timer = Essentials.createTimer();
	/**
	 * Identity-based list, so removal finds the exact Task object.
	 */
	private final List<Task> tasks = new IdentityArrayList<Task>();
	/**
	 * Shared by all tasks: written by pause() and Task.pause(), and read by Task.resume() to work
	 * out how long each task had already waited.
	 */
	private double pauseTime;
	private boolean paused;

	public Task schedule(int after, Runnable action) {
		return schedule(after, createAction(action));
	}

	public Task schedule(int after, Action action) {
		return new Task(after, action);
	}

	public void stop() {
		// Iterates a copy because cancel removes each task from tasks during the loop.
		List<Task> toStop = new IdentityArrayList<Task>();
		toStop.addAll(tasks);
		for (int i = 0, size = toStop.size(); i < size; i++) {
			Task t = toStop.get(i);
			t.cancel();
		}
		if (!tasks.isEmpty()) {
			// Cancel removes each task from tasks, so this warning fires only if a task was added
			// during stop.
			Logger.warn("Scheduler has active tasks after stop");
		}
	}

	public void pause() {
		pauseTime = now();
		paused = true;
		// Copied for the same reason as in stop.
		List<Task> toPause = new IdentityArrayList<Task>();
		toPause.addAll(tasks);
		for (int i = 0, size = toPause.size(); i < size; i++) {
			Task t = toPause.get(i);
			t.pause();
		}
	}

	public void resume() {
		paused = false;
		List<Task> toResume = new IdentityArrayList<Task>();
		toResume.addAll(tasks);
		for (int i = 0, size = toResume.size(); i < size; i++) {
			Task t = toResume.get(i);
			t.resume();
		}
	}

	double now() {
		return System.currentTimeMillis();
	}

	/**
	 * Adapts a plain Runnable; its cancel hook does nothing.
	 */
	static Action createAction(final Runnable action) {
		return new Action() {
			@Override public void run(Task owner) {
				action.run();
			}

			@Override public void cancel(Task owner) {}
		};
	}
	
	public class Task implements Runnable {
		boolean cancelled;
		Timer.Handle handle;
		double startTime;
		int remainTime;
		Action action;

		/**
		 * Registers, then schedules at once, so a delay of zero or less runs the action inside the
		 * constructor, before it returns.
		 */
		public Task(int when, Action action) {
			this.remainTime = when;
			this.action = action;
			tasks.add(this);
			schedule();
		}

		public void schedule() {
			if (!paused && !cancelled) {
				if (remainTime <= 0) {
					run();
				} else {
					// startTime marks when the current wait began; resume uses it to measure the
					// time already spent.
					startTime = now();
					handle = timer.after(remainTime, this);
				}
			}
		}

		@Override
		public void run() {
			if (!cancelled) {
				// Unregisters before running the action, so the action already sees this task gone
				// from tasks.
				handle = null;
				tasks.remove(this);
				action.run(this);
			}
		}

		public void cancel() {
			if (!cancelled) {
				cancelled = true;
				tasks.remove(this);
				// A pending timer is cancelled; otherwise (paused, created while paused, or
				// already run) the action's own cancel hook is called instead.
				if (handle != null) {
					handle.cancel();
					handle = null;
				} else {
					action.cancel(this);
				}
			}
		}

		public void pause() {
			// Only a task with a pending timer is paused; one that has run or never started keeps
			// a null handle and is left as is.
			if (!cancelled && handle != null) {
				handle.cancel();
				pauseTime = now();
				handle = null;
			}
		}

		public void resume() {
			if (!cancelled && handle == null) {
				// Subtracts the time already waited; for example, a 200 ms task started at 1000
				// and paused at 1150 resumes with 50 ms left. A startTime of 0 means the wait
				// never began, so the full delay is kept.
				if (startTime != 0) {
					remainTime -= (int) (pauseTime - startTime);
				}
				schedule();
			}
		}
	}

	public interface Action {
		void run(Task owner);
		void cancel(Task owner);
	}

	static Runnable logTime = new Runnable() {
		@Override public void run() {
			Logger.info("ACTION");
		}
	};

	/**
	 * Schedules five tasks while paused so none start before resume, then busy-waits 10 ms, pauses
	 * again and resumes one second later from a separate timer.
	 */
	private static void test() {
		Timer t = Essentials.createTimer();
		final Scheduler s = new Scheduler();
		s.pause();
		s.schedule(5, logTime);
		s.schedule(50, logTime);
		s.schedule(200, logTime);
		s.schedule(250, logTime);
		s.schedule(325, logTime);
		s.resume();
		lag(10);
		s.pause();
		t.after(1000, new Runnable() {
			@Override public void run() {
				s.resume();
			}
		});
	}

	// Busy-waits for the given number of milliseconds
	private static void lag(int ms) {
		long tm = System.currentTimeMillis();
		while (System.currentTimeMillis() - tm < ms);
	}

}
