/*
 * Declares an enum with no constants, so null is its only value.
 */
package com.obbetra.ganjine.enums;

public enum EnglishFonts {

	;
}
