/*
 * Declares four book constants; their declaration order fixes each ordinal.
 */
package com.obbetra.ganjine.enums;

public enum Books {

	Quran,
	Nahj,
	Mafatih,
	Safihe
}
