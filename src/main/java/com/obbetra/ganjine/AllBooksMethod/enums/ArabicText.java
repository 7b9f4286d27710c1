/*
 * Plain enum of two constants with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum ArabicText {
    arabic,
    simpleArabic
}
