/*
 * Declares three constants: SERMON, LETTER and WISDOM.
 */
package com.obbetra.ganjine.enums;

public enum NahjType {

	SERMON,
	LETTER,
	WISDOM
}
