/*
 * Plain enum of five constants with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum Books {
    Quran,
    Nahj,
    Mafatih,
    Safihe,
    RESALEH
}
