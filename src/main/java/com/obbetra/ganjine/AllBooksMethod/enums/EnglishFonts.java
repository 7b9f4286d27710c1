/*
 * Empty enum that declares no constants, so it has no values.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum EnglishFonts {
}
