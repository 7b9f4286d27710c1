/*
 * Declares four constants; their declaration order fixes each ordinal.
 */
package com.obbetra.ganjine.enums;

public enum AppLanguage {

	persain,
	english,
	arabic,
	spain
}
