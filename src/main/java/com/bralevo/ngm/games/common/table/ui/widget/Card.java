package com.bralevo.ngm.games.common.table.ui.widget;

import java.util.Locale;

public class Card {

	/** Card suits enum */
	public enum Suit {
		CLUBS("C", "\u2663"),
		HEARTS("H", "\u2665"),
		SPADES("S", "\u2660"),
		DIAMONDS("D", "\u2666");

		private String label;
		private String sign;

		Suit(String label, String sign) {
			this.label = label;
			this.sign = sign;
		}

		/** Gets suit label */
		public String getLabel() {
			return label;
		}

		/** Gets suit unicode string sign */
		public String getSign() {
			return sign;
		}

		@Override
		public String toString() {
			// Lowercase constant name, so toString differs from the label that parse also accepts.
			return name().toLowerCase(Locale.ROOT);
		}

		/**
		 * Parses suit from string
		 *
		 * @param value suit name or label
		 * @return Suit enum value
		 */
		public static Suit parse(String value) {
			if (value != null && !value.isEmpty()) {
				value = value.toLowerCase(Locale.ROOT);
				for (Suit suit : values()) {
					// Matching ignores case and accepts either the name or the one-letter label;
					// signs are not accepted here.
					if (value.equals(suit.name().toLowerCase(Locale.ROOT))
							|| value.equals(suit.getLabel().toLowerCase())) {
						return suit;
					}
				}
			}
			return null;
		}

		/** Returns true for Diamonds and Hearts */
		public boolean isRed() {
			return this == HEARTS || this == DIAMONDS;
		}

		/** Returns true for Spades and Clubs */
		public boolean isBlack() {
			return !isRed();
		}

	}

	/** Card rank enum */
	public enum Rank {
		TWO("2"),
		THREE("3"),
		FOUR("4"),
		FIVE("5"),
		SIX("6"),
		SEVEN("7"),
		EIGHT("8"),
		NINE("9"),
		TEN("10"),
		J("J"),
		Q("Q"),
		K("K"),
		A("A");

		private String label;

		Rank(String label) {
			this.label = label;
		}

		/** Gets rank label (number or character) */
		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			// Both the name and the label work when parsing. For example, "j" matches J, and "10"
			// and "ten" match TEN.
			return label;
		}

		/**
		 * Parses rank from string
		 *
		 * @param value rank label
		 * @return Rank enum value
		 */
		public static Rank parse(String value) {
			if (value != null && !value.isEmpty()) {
				value = value.toLowerCase(Locale.ROOT);
				for (Rank rank : values()) {
					if (value.equals(rank.name().toLowerCase(Locale.ROOT))
							|| value.equals(rank.getLabel().toLowerCase())) {
						return rank;
					}
				}
			}
			return null;
		}

	}

	/** Card rank */
	private Rank rank;
	/** Card suit */
	private Suit suit;

	public Card() {
	}

	public Card(Rank rank, Suit suit) {
		set(rank, suit);
	}

	protected void set(Rank rank, Suit suit) {
		this.rank = rank;
		this.suit = suit;
	}

	/** Gets card rank */
	public Rank getRank() {
		return rank;
	}

	/** Gets card suit */
	public Suit getSuit() {
		return suit;
	}

	@Override
	public String toString() {
		return "[" + suit + " " + rank + "]";
	}

	/**
	 * Factory method for creating cart from string.
	 * Accepts rank and suit labels (signs), placed next to each other (in any order),
	 * example: "AH"
	 *
	 * @param value string to parse
	 * @return Card instance (if parsed successfully)
	 */
	public static Card valueOf(String value) {
		if (value != null && !value.isEmpty()) {
			value = value.toLowerCase(Locale.ROOT);

			Suit suit = null;
			for (Suit item : Suit.values()) {
				String lbl = item.getLabel().toLowerCase();
				// Suits are tried in declaration order, with the label as a prefix or suffix. The
				// first match is stripped, so "ah" gives Rank A, Suit HEARTS.
				if (value.startsWith(lbl)) {
					value = value.substring(lbl.length());
				} else if (value.startsWith(item.getSign())) {
					value = value.substring(item.getSign().length());
				} else if (value.endsWith(lbl)) {
					value = value.substring(0, value.length() - lbl.length());
				} else if (value.endsWith(item.getSign())) {
					value = value.substring(0, value.length() - item.getSign().length());
				} else {
					continue;
				}
				suit = item;
				break;
			}
			Rank rank = Rank.parse(value);

			// A partly parsed string still gives a Card, with null for the part that was not
			// recognised; null is returned only if neither part matches.
			return rank != null || suit != null ? new Card(rank, suit) : null;
		}
		return null;
	}

}
