/*
 * Declares four font constants with no fields or methods.
 */
package com.obbetra.ganjine.enums;

public enum ArabicFonts
{
	niloofar,
	arabtype,
	me_quran,
	NoorZar
}
