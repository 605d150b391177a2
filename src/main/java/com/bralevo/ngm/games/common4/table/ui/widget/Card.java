/*
 * Models a playing card as a rank and a suit, either of which may be null, and parses short text
 * into one. valueOf lower-cases the input and takes a suit from a full suit name or letter, or
 * from a letter or sign at the start or end. It then matches whatever text remains against the
 * ranks.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import java.util.Locale;

public class Card {

	private Rank rank;
	private Suit suit;

	public Card() {}

	public Card(Rank rank, Suit suit) {
		set(rank, suit);
	}

	/**
	 * Either argument may be null, because valueOf builds cards that have only a rank or only a
	 * suit.
	 */
	protected void set(Rank rank, Suit suit) {
		this.rank = rank;
		this.suit = suit;
	}

	public Rank getRank() {
		return rank;
	}

	public Suit getSuit() {
		return suit;
	}

	@Override
	public String toString() {
		return "[" + suit + " " + rank + "]";
	}

	/**
	 * Example: "hA" becomes "ha", the hearts letter "h" is stripped from the front, and "a" parses
	 * to A. Null or empty input returns null.
	 */
	public static Card valueOf(String value) {
		Card card = null;
		if (value != null && !value.isEmpty()) {
			String text = value.toLowerCase(Locale.ROOT);
			Suit suit = Suit.parse(text);
			// A whole-text match such as "hearts" or "h" leaves nothing for the rank. The empty
			// text then matches no prefix or suffix below, so this suit is kept.
			if (suit != null) {
				text = "";
			}
			// Suits are tried in declaration order, and the first whose letter or sign begins or
			// ends the text wins. For "10s", clubs and hearts fail, spades' "s" ends the text, and
			// "10" is left for the rank.
			for (Suit item : Suit.values()) {
				final String lbl = item.getLabel().toLowerCase();
				if (text.startsWith(lbl)) {
					text = text.substring(lbl.length());
					suit = item;
					break;
				} else if (text.startsWith(item.getSign())) {
					text = text.substring(item.getSign().length());
					suit = item;
					break;
				}  else if (text.endsWith(lbl)) {
					text = text.substring(0, text.length() - lbl.length());
					suit = item;
					break;
				} else if (text.endsWith(item.getSign())) {
					text = text.substring(0, text.length() - item.getSign().length());
					suit = item;
					break;
				}
			}
			final Rank rank = Rank.parse(text);
			// "10" alone gives a card with a null suit, and "hearts" alone gives one with a null
			// rank.
			if (rank != null || suit != null) {
				card = new Card(rank, suit);
			}
		}
		return card;
	}

	public enum Suit {

		CLUBS	 ("C", "♣"),
		HEARTS	 ("H", "♥"),
		SPADES	 ("S", "♠"),
		DIAMONDS ("D", "♦")
		;

		private String label;
		private String sign;

		private Suit(String label, String sign) {
			this.label = label;
			this.sign = sign;
		}

		public String getLabel() {
			return label;
		}

		public String getSign() {
			return sign;
		}

		@Override
		public String toString() {
			// Card.toString uses this lower-case name, e.g. "[spades 10]".
			return name().toLowerCase(Locale.ROOT);
		}

		/**
		 * Matches the enum name or the one-letter label, ignoring case. The sign is not accepted
		 * here.
		 */
		public static Suit parse(String value) {
			if (value != null && !value.isEmpty()) {
				final String s = value.toLowerCase(Locale.ROOT);
				for (Suit item : values()) {
					if (s.equals(item.name().toLowerCase(Locale.ROOT)) ||
							s.equals(item.getLabel().toLowerCase())) {
						return item;
					}
				}
			}
			return null;
		}

		public boolean isRed() {
			return (this == HEARTS) || (this == DIAMONDS);
		}

		public boolean isBlack() {
			return !isRed();
		}

	}

	public enum Rank {

		TWO	 ("2"),
		THREE("3"),
		FOUR ("4"),
		FIVE ("5"),
		SIX	 ("6"),
		SEVEN("7"),
		EIGHT("8"),
		NINE ("9"),
		TEN  ("10"),
		J	 ("J"),
		Q	 ("Q"),
		K	 ("K"),
		A	 ("A");
		;

		private String label;

		private Rank(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			return label;
		}

		/**
		 * Matches the enum name or the label, so "ten" and "10" both give TEN, and "j" gives J.
		 */
		public static Rank parse(String value) {
			if (value != null && !value.isEmpty()) {
				final String s = value.toLowerCase(Locale.ROOT);
				for (Rank item : values()) {
					if (s.equals(item.name().toLowerCase(Locale.ROOT)) ||
							s.equals(item.getLabel().toLowerCase())) {
						return item;
					}
				}
			}
			return null;
		}

	}

}
