/*
 * Declares three constants, Search, BookMark and Note, with no fields or methods.
 */
package com.obbetra.ganjine.enums;

public enum AdapterMode {

	Search,
	BookMark,
	Note
}
