/*
 * Declares four constants with no fields or methods.
 */
package com.obbetra.ganjine.enums;

public enum MafatihType {

	Adeiye,
	Aamal,
	Ziyarat,
	Molhaghat
}
