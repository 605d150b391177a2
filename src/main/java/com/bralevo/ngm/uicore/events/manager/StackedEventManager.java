/*
 * Records interaction, tracking, key and enable/disable calls as command objects and replays them
 * in order against a wrapped manager when execute() is called. Commands go into one of two
 * buffers. execute() swaps them, so the filled buffer is replayed while calls arriving during the
 * replay land in the other one. Consecutive moves are merged, so only the latest is replayed.
 * Listeners registered as impatient bypass the queue: an event reaching one first flushes pending
 * commands and is then delivered directly, which keeps the order.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StackedEventManager extends EventManager {
	protected static Log logger = Logger.getLogger(StackedEventManager.class);
	/**
	 * Manager that receives every replayed or directly forwarded call; listener registration is
	 * also delegated to it.
	 */
	private EventManager real;
	/**
	 * Set at the end of each queued push; lets nextList() swap buffers.
	 */
	private boolean canSwitch;
	/**
	 * Marks that a swap happened; the next push() clears the new target buffer and forgets prev
	 * before adding.
	 */
	private boolean switched;
	/**
	 * Last command pushed, matching the final element of commands so a MOVE can overwrite that
	 * slot.
	 */
	private Cmd prev;
	private boolean first = true;
	private List<Cmd> firstBuffer;
	private List<Cmd> secondBuffer;
	/**
	 * Buffer currently receiving pushes; always one of the two buffers above.
	 */
	private List<Cmd> commands;

	public StackedEventManager(EventManager real) {
		this.real = real;
		this.firstBuffer = new ArrayList<>(10);
		this.secondBuffer = new ArrayList<>(10);
		this.commands = firstBuffer;
	}

	/**
	 * With canSwitch set, this redirects commands to the other buffer, flips first and returns the
	 * buffer just filled; e.g. with first true, commands becomes secondBuffer and firstBuffer is
	 * returned. Without canSwitch it returns the current buffer unchanged.
	 */
	protected List<Cmd> nextList() {
		List<Cmd> list;
		if (!canSwitch) {
			list = first ? firstBuffer : secondBuffer;
		} else {
			commands = first ? secondBuffer : firstBuffer;
			switched = true;
			first = !first;
			list = !first ? firstBuffer : secondBuffer;
		}
		return list;
	}

	/**
	 * When not stacking, the command runs on the real manager immediately. Otherwise a MOVE right
	 * after a MOVE replaces the last entry, so START, MOVE a, MOVE b is stored as START, MOVE b;
	 * anything else is appended.
	 */
	protected void push(Cmd cmd) {
		if (!isStacking()) {
			cmd.execute(real);
		} else {
			canSwitch = false;
			// First push after a swap: drop leftovers and prev so a MOVE merge never reaches into
			// the list being replayed.
			if (switched) {
				commands.clear();
				prev = null;
				switched = false;
			}
			if (prev != null && cmd.interaction() == Cmd.MOVE && prev.interaction() == Cmd.MOVE) {
				commands.set(commands.size() - 1, cmd);
				prev = cmd;
				canSwitch = true;
			} else {
				prev = cmd;
				commands.add(cmd);
				canSwitch = true;
			}
		}
	}

	protected final void push(int interaction, InteractionEvent event) {
		push(new EventCmd(interaction, event));
	}

	/**
	 * Replays the filled buffer on the real manager in order, then clears it. Calls made during
	 * the replay go to the other buffer after the swap, so the list being iterated keeps its size.
	 */
	@Override
	public void execute() {
		if (!firstBuffer.isEmpty() || !secondBuffer.isEmpty()) {
			List<Cmd> cmdlist = nextList();
			for (int i = 0, size = cmdlist.size(); i < size; i++) {
				Cmd cmd = cmdlist.get(i);
				cmd.execute(real);
			}
			cmdlist.clear();
		}
	}

	/**
	 * Discards pending commands without replaying them, but sends the real manager one
	 * onInteractionCancel() per buffered START; e.g. START, MOVE, START yields two cancels.
	 */
	public void cancel() {
		if (!firstBuffer.isEmpty() || !secondBuffer.isEmpty()) {
			List<Cmd> cmdlist = nextList();
			for (int i = 0; i < cmdlist.size(); i++) {
				Cmd cmd = cmdlist.get(i);
				if (cmd.interaction() == Cmd.START) {
					real.onInteractionCancel();
				}
			}
			cmdlist.clear();
		}
	}

	@Override
	public Collection<InteractionListener> getListeners() {
		return this.real.getListeners();
	}

	@Override
	public void registerListener(InteractionListener listener) {
		// Impatient listeners are also kept locally so incoming events can be checked against them
		// before queuing.
		if (listener.isImpatient()) {
			impatients.add(listener);
		}
		this.real.registerListener(listener);
	}

	@Override
	public void unregisterListener(InteractionListener listener) {
		impatients.remove(listener);
		this.real.unregisterListener(listener);
	}

	@Override
	public void unregisterAll() {
		impatients.clear();
		this.real.unregisterAll();
	}

	private Set<InteractionListener> impatients = new HashSet<>();

	/**
	 * Ignored while disabled. If the event hit-tests any impatient listener, queued commands are
	 * flushed first so order is kept, then the event goes straight to the real manager; otherwise
	 * it is queued as START. The move, end and custom handlers follow the same pattern.
	 */
	@Override
	public void onInteractionStart(InteractionEvent event) {
		if (!isDisabled()) {
			if (!impatients.isEmpty()) {
				boolean impatient = false;
				for (InteractionListener l : impatients) {
					if (l.hitTest(event)) {
						impatient = true;
						break;
					}
				}
				if (impatient) {
					// Off during the flush so any call made back into this manager runs at once
					// instead of being queued.
					setStacking(false);
					execute();
					this.real.onInteractionStart(event);
					setStacking(true);
					return;
				}
			}
			push(Cmd.START, event);
		}
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		if (!isDisabled()) {
			if (!impatients.isEmpty()) {
				boolean impatient = false;
				for (InteractionListener l : impatients) {
					if (l.hitTest(event)) {
						impatient = true;
						break;
					}
				}
				if (impatient) {
					setStacking(false);
					execute();
					this.real.onInteractionMove(event);
					setStacking(true);
					return;
				}
			}
			push(Cmd.MOVE, event);
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		if (!isDisabled()) {
			if (!impatients.isEmpty()) {
				boolean impatient = false;
				for (InteractionListener l : impatients) {
					if (l.hitTest(event)) {
						impatient = true;
						break;
					}
				}
				if (impatient) {
					setStacking(false);
					execute();
					this.real.onInteractionEnd(event);
					setStacking(true);
					return;
				}
			}
			push(Cmd.END, event);
		}
	}

	@Override
	public boolean isEventReachable(InteractionEvent event, InteractionListener target) {
		return this.real.isEventReachable(event, target);
	}

	/**
	 * Queued with a null event; EventCmd replays it as onInteractionCancel().
	 */
	@Override
	public void onInteractionCancel() {
		if (!isDisabled()) {
			push(Cmd.CANCEL, null);
		}
	}

	@Override
	public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
		if (!isDisabled()) {
			push(new TrackCmd(pointer, time, x, y, interactionStarted));
		}
	}

	@Override
	public void onInteractionCustomEvent(InteractionEvent event) {
		if (!isDisabled()) {
			if (!impatients.isEmpty()) {
				boolean impatient = false;
				for (InteractionListener l : impatients) {
					if (l.hitTest(event)) {
						impatient = true;
						break;
					}
				}
				if (impatient) {
					setStacking(false);
					execute();
					this.real.onInteractionCustomEvent(event);
					setStacking(true);
					return;
				}
			}
			push(Cmd.CUSTOM, event);
		}
	}

	/**
	 * Key events take the direct path when any impatient listener is keyboard-trackable, without a
	 * hit test.
	 */
	@Override
	public void onInteractionKey(KeyEvent event) {
		if (!isDisabled()) {
			if (!impatients.isEmpty()) {
				boolean impatient = false;
				for (InteractionListener l : impatients) {
					if (l.isKeyboardTrackable()) {
						impatient = true;
						break;
					}
				}
				if (impatient) {
					setStacking(false);
					execute();
					this.real.onInteractionKey(event);
					setStacking(true);
					return;
				}
			}
			push(new KeyCmd(event));
		}
	}

	/**
	 * While stacking, disabling drops all queued commands and queues DISABLE, and enabling queues
	 * ENABLE, so the real manager changes state in step with the replay. super.setDisabled() runs
	 * in both cases, so this manager's own handlers start or stop ignoring input at once.
	 */
	@Override
	public void setDisabled(boolean value) {
		if (isStacking()) {
			Cmd cmd = ENABLE;
			if (value) {
				// clear stacked commands if there is disable command
				commands.clear();
				cmd = DISABLE;
			}
			push(cmd);
		} else {
			this.real.setDisabled(value);
		}
		super.setDisabled(value);
	}
	/**
	 * When true, push() queues commands; turned off only while an impatient event is delivered.
	 */
	private boolean stacking = true;

	private boolean isStacking() {
		return stacking;
	}

	private void setStacking(boolean stacking) {
		this.stacking = stacking;
	}
	/**
	 * DISABLE inside this anonymous class resolves to the inherited int constant Cmd.DISABLE,
	 * which hides this field of the same name; ENABLE below works the same way.
	 */
	private final Cmd DISABLE = new Cmd() {
		@Override
		protected int interaction() {
			return DISABLE;
		}

		@Override
		public void execute(EventManager mgr) {
			mgr.setDisabled(true);
		}
	};
	private final Cmd ENABLE = new Cmd() {
		@Override
		protected int interaction() {
			return ENABLE;
		}

		@Override
		public void execute(EventManager mgr) {
			mgr.setDisabled(false);
		}
	};

	/**
	 * Queued call replayed against a manager; interaction() gives its kind code, used by the MOVE
	 * merge, cancel() and toString().
	 */
	static abstract class Cmd {

		static final int START = 0;
		static final int END = 1;
		static final int MOVE = 2;
		static final int CUSTOM = 3;
		static final int CANCEL = 4;
		static final int TRACK = 5;
		static final int KEY = 6;
		static final int DISABLE = 10;
		static final int ENABLE = 11;

		public abstract void execute(EventManager mgr);

		protected abstract int interaction();

		@Override
		public String toString() {
			String s;
			switch (interaction()) {
				case START:
					s = "START";						break;
				case END:
					s =  "END";							break;
				case MOVE:
					s =  "MOVE";						break;
				case CUSTOM:
					s =  "CUSTOM";						break;
				case CANCEL:
					s =  "CANCEL";						break;
				case TRACK:
					s =  "TRACK";						break;
				case KEY:
					s =  "KEY";							break;
				case DISABLE:
					s =  "DISABLE";						break;
				case ENABLE:
					s =  "ENABLE";						break;
				default:
					s =  "Cmd #" + interaction() + "}";
			}
			return s;
		}
	}

	/**
	 * Used for START, END, MOVE, CUSTOM and CANCEL; any other code makes execute() do nothing.
	 */
	static class EventCmd extends Cmd {
		private int interaction;
		private InteractionEvent event;

		EventCmd(int interaction, InteractionEvent event) {
			this.interaction = interaction;
			this.event = event;
		}

		@Override
		protected int interaction() {
			return interaction;
		}

		@Override
		public void execute(EventManager mgr) {
			switch (interaction) {
				case Cmd.START:
					mgr.onInteractionStart(event);
					break;
				case Cmd.END:
					mgr.onInteractionEnd(event);
					break;
				case Cmd.MOVE:
					mgr.onInteractionMove(event);
					break;
				case Cmd.CUSTOM:
					mgr.onInteractionCustomEvent(event);
					break;
				case Cmd.CANCEL:
					mgr.onInteractionCancel();
					break;
			}
		}
	}

	static class TrackCmd extends Cmd {
		private Pointer p;
		private double time;
		private float x;
		private float y;
		private boolean iStarted;

		TrackCmd(Pointer p, double time, float x, float y, boolean iStarted) {
			this.p = p;
			this.time = time;
			this.x = x;
			this.y = y;
			this.iStarted = iStarted;
		}

		@Override
		protected int interaction() {
			return TRACK;
		}

		@Override
		public void execute(EventManager mgr) {
			mgr.onInteractionTrack(p, time, x, y, iStarted);
		}
	}

	static class KeyCmd extends Cmd {
		private KeyEvent event;

		KeyCmd(KeyEvent event) {
			this.event = event;
		}

		@Override
		protected int interaction() {
			return KEY;
		}

		@Override
		public void execute(EventManager mgr) {
			mgr.onInteractionKey(event);
		}
	}
}
