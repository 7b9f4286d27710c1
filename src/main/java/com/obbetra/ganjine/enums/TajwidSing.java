/*
 * Maps integer codes onto seven sign constants and each sign onto a fixed opaque ARGB color.
 * getTajwidColor runs both lookups in turn.
 */
package com.obbetra.ganjine.enums;

public enum TajwidSing {

	Sali,
	Gholi,
	Mim,
	La,
	Jim,
	ThreeDots,
	Seen;

	public int getNumVal() {
		return numVal;
	}

	private int numVal;

	/**
	 * Codes 1750 to 1756 map to the constants in declaration order. Any other code, including 0,
	 * falls back to Sali instead of failing.
	 */
	static public TajwidSing getTajwidSingbyValue(int value) {
		TajwidSing sing;
		switch (value) {
			case 1750:
				sing = Sali;
				break;
			case 1751:
				sing = Gholi;
				break;
			case 1752:
				sing = Mim;
				break;
			case 1753:
				sing = La;
				break;
			case 1754:
				sing = Jim;
				break;
			case 1755:
				sing = ThreeDots;
				break;
			case 1756:
				sing = Seen;
				break;
			default:
				sing = Sali;
				break;
		}
		return sing;
	}

	/**
	 * The code is resolved first, so an unknown code gets Sali's 0xFF0C8439. For example, 1752
	 * gives Mim, which gives 0xFFA22222.
	 */
	public static int getTajwidColor(final int tajwid) {
		final TajwidSing tajwidSing = TajwidSing.getTajwidSingbyValue(tajwid);
		switch (tajwidSing) {
			case Sali:
				return 0xFF0C8439;
			case Gholi:
				return 0xFF021F15;
			case Mim:
				return 0xFFA22222;
			case La:
				return 0xFFD2CB01;
			case Jim:
				return 0xFFD38C04;
			case ThreeDots:
				return 0xFF24082E;
			case Seen:
				return 0xFF0065A1;
			default:
				return 0xFF41A111;
		}

	}
}
