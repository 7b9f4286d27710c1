/*
 * Declares four font constants with no fields or methods.
 */
package com.obbetra.ganjine.enums;

public enum PersianFonts
{
	zar,
	mitra,
	nazanin,
	yekan
}
