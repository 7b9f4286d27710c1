/*
 * Plain enum of three constants, with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum AdapterMode {
    Search,
    BookMark,
    Note,
}
