/*
 * Declares two constants, arabic and simpleArabic, with no behavior.
 */
package com.obbetra.ganjine.enums;

public enum ArabicText {

	arabic,
	simpleArabic
}
