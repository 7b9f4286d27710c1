/*
 * Plain enum of four constants, carrying no data beyond names.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum ArabicFonts {
    niloofar,
    arabtype,
    me_quran,
    NoorZar
}
