/*
 * Plain enum of seven constants with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum Translation {
    persian,
    simple_Persian_text,
    english,
    spanish,
    non,
    arabic,
    other
}
