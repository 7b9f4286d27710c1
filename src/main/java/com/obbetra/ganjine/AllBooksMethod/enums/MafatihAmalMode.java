/*
 * Three constants, each storing an int code: DAILY 0, SELECTED 1, LASTVISTED 2, returned by
 * getValue.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

import java.io.Serializable;

public enum MafatihAmalMode implements Serializable {
    DAILY(0), SELECTED(1), LASTVISTED(2);

    private int mode;

    public int getValue() {
        return mode;
    }

    MafatihAmalMode(int mode) {
        this.mode = mode;

    }
}
