/*
 * Declares four constants, Persian, English, Arabic and Spanish, without behavior.
 */
package com.obbetra.ganjine.enums;

public enum Language {

	Persian,
	English,
	Arabic,
	Spanish
}
