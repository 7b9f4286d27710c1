/*
 * Plain enum of four constants with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum PersianFonts {
    zar,
    mitra,
    nazanin,
    yekan
}
