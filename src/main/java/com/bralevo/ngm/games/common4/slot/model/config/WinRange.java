/*
 * Parses a threshold such as "<=10*tb" into an operator, an integer base value and a bet
 * multiplier, then tests wins against it. setup(String) removes a leading operator, looks for a
 * multiplier id anywhere in the rest, and takes the base from the parts split on '*'. getValue
 * multiplies the base by the multiplier's bet value at the moment of the call, so the threshold
 * follows bet changes.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.Configurable;

public class WinRange implements Configurable<JMNode> {

	public enum Operator {
		/**
		 * Declared before LESS because setup tests keys in declaration order; in the other order,
		 * "<=5" would match "<" and leave "=5", which no integer parse accepts.
		 */
		LESS_OR_EQUALS("<=") {
			@Override
			public boolean compare(long win, long range) {
				return win <= range;
			}

			@Override
			public <T> boolean compare(Comparable<T> left, T right) {
				return left.compareTo(right) <= 0;
			}
		},
		LESS("<") {
			@Override
			public boolean compare(long win, long range) {
				return win < range;
			}

			@Override
			public <T> boolean compare(Comparable<T> left, T right) {
				return left.compareTo(right) < 0;
			}
		};

		private String key;

		Operator(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}

		abstract public boolean compare(long win, long range);

		abstract public <T> boolean compare(Comparable<T> left, T right);

	}

	public enum Multiplier {
		/**
		 * DEFAULT has no id, and setup skips it while searching because contains(null) would throw
		 * NullPointerException.
		 */
		DEFAULT(null) {
			@Override
			public long getValue() {
				return 1L;
			}
		},
		LINE_BET("lb") {
			@Override
			public long getValue() {
				return SlotGame.engine().getBet().getBetPerLine();
			}
		},
		TOTAL_BET("tb") {
			@Override
			public long getValue() {
				return SlotGame.engine().getBet().getTotalBet();
			}
		};

		private String id;

		Multiplier(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		abstract public long getValue();

	}

	private int value;
	private Operator operator;
	private Multiplier multiplier;

	public WinRange() {
	}

	public WinRange(String val) {
		setup(val);
	}

	@Override
	public void setup(JMNode cfg) {
		// A node that is not a value yields null, and the range is left unchanged.
		JMValue value = JMHelper.asValue(cfg, null);
		if (value != null) {
			setup(value.asText());
		}
	}

	public void setup(String val) {
		for (Operator op : Operator.values()) {
			if (val.startsWith(op.getKey())) {
				setOperator(op);
				val = val.substring(op.getKey().length());
				break;
			}
		}
		// When no operator prefix is found, the operator is LESS; e.g. "50" means win < 50.
		if (getOperator() == null) {
			setOperator(Operator.LESS);
		}

		for (Multiplier mlt : Multiplier.values()) {
			if (mlt != Multiplier.DEFAULT && val.contains(mlt.getId())) {
				setMultiplier(mlt);
				break;
			}
		}
		if (getMultiplier() == null) {
			setMultiplier(Multiplier.DEFAULT);
		}

		// non-numeric parts (multiplier ids) are skipped
		for (String part : val.split("[*]+")) {
			try {
				setBaseValue(Integer.valueOf(part));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * E.g. base 3 with LINE_BET and a bet per line of 20 gives 60; DEFAULT multiplies by 1.
	 */
	public long getValue() {
		return getBaseValue() * getMultiplier().getValue();
	}

	public boolean compare(long win) {
		return getOperator().compare(win, getValue());
	}

	public int getBaseValue() {
		return value;
	}

	public void setBaseValue(int value) {
		this.value = value;
	}

	public Multiplier getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(Multiplier multiplier) {
		this.multiplier = multiplier;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

}
