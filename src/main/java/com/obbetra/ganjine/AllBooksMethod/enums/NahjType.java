/*
 * Four constants whose ordinals are sent as intent category values, so their order matters.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum NahjType {
    SERMON,
    LETTER,
    HEKMAT,
    WISDOM,
}
