/*
 * Maps integer keys to seven marker constants and each constant to an opaque ARGB color int.
 * getTajwidColor chains both lookups, so callers pass the raw key, not a constant.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum TajwidSing {

    Sali,
    Gholi,
    Mim,
    La,
    Jim,
    ThreeDots,
    Seen;

    private int numVal;

    public int getNumVal() {
        return this.numVal;
    }

    /**
     * Keys 1750 through 1756 each select one constant; every other key, negatives included, falls
     * back to Sali instead of failing.
     */
    public static TajwidSing getTajwidSingbyValue(int key) {
        switch (key) {
            case 1750:
                return Sali;
            case 1751:
                return Gholi;
            case 1753:
                return La;
            case 1754:
                return Jim;
            case 1755:
                return ThreeDots;
            case 1756:
                return Seen;
            case 1752:
                return Mim;
            default:
                return Sali;
        }
    }

    /**
     * Example: key 1752 resolves to Mim and yields 0xFFA22222, while an unknown key such as 0
     * resolves to Sali and yields 0xFF0C8439.
     */
    public static int getTajwidColor(int value) {

        TajwidSing tajwidSing = TajwidSing.getTajwidSingbyValue(value);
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
