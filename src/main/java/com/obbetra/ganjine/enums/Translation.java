/*
 * Declares six constants on one line; order fixes their ordinals.
 */
package com.obbetra.ganjine.enums;

public enum Translation
{
	persian, simplePersian, english, spanish , non ,arabic
}
